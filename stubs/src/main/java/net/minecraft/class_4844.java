// Stand-in for Minecraft's Uuids (Yarn: util.Uuids): the UUID codec.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.UUID;

public final class class_4844 {
    private class_4844() {}

    /** Encoded as the UUID's string form. */
    public static final Codec<UUID> field_40825 = Codec.STRING.flatXmap(s -> {
        try {
            return DataResult.success(UUID.fromString(s));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Not a UUID: " + s);
        }
    }, u -> DataResult.success(u.toString()));
}
