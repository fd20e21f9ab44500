// Stand-in for Minecraft's BlockState (Yarn: block.BlockState): one state of a block; its codec writes "ns:path[prop=value,...]".
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Map;

public class class_2680 extends class_4970.class_4971 {
    /**
     * Vanilla encodes block states as a map of Name and Properties; this stub encodes a single
     * string instead.
     */
    public static final Codec<class_2680> field_24734 = Codec.STRING.flatXmap(class_2680::parse, state -> DataResult.success(state.toString()));

    int rawId;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        super(block, entries);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static DataResult<class_2680> parse(String text) {
        int bracket = text.indexOf('[');
        String id = bracket < 0 ? text : text.substring(0, bracket);
        class_2248 block = class_7923.field_41175.method_10223(new class_2960(id));
        if (block == null || !class_7923.field_41175.method_10221(block).equals(new class_2960(id))) {
            return DataResult.error(() -> "Unknown block: " + id);
        }
        class_2680 state = block.method_9564();
        if (bracket >= 0) {
            if (!text.endsWith("]")) return DataResult.error(() -> "Bad block state: " + text);
            String inner = text.substring(bracket + 1, text.length() - 1);
            if (!inner.isEmpty()) {
                for (String pair : inner.split(",")) {
                    int eq = pair.indexOf('=');
                    class_2769 property = eq < 0 ? null : block.field_10647.method_11663(pair.substring(0, eq));
                    if (property == null) return DataResult.error(() -> "Bad property in " + text + ": " + pair);
                    java.util.Optional<Comparable> value = property.method_11900(pair.substring(eq + 1));
                    if (value.isEmpty()) return DataResult.error(() -> "Bad value in " + text + ": " + pair);
                    state = (class_2680) state.method_11657(property, value.get());
                }
            }
        }
        return DataResult.success(state);
    }

    @Override
    public String toString() {
        // Vanilla prints Block{id} before the properties; this stub prints the bare id, which the
        // codec reuses.
        return class_7923.field_41175.method_10221(field_24739) + propertiesString();
    }
}
