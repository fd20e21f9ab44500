// Stand-in for Minecraft's NbtOps (Yarn: nbt.NbtOps): lets codecs read and write NBT.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {
    }

    @Override public class_2520 createInt(int v) { return class_2497.method_23247(v); }
    @Override public class_2520 createLong(long v) { return class_2503.method_23251(v); }
    @Override public class_2520 createDouble(double v) { return class_2489.method_23241(v); }
    @Override public class_2520 createBoolean(boolean v) { return class_2481.method_23234(v); }
    @Override public class_2520 createString(String v) { return class_2519.method_23256(v); }

    @Override
    public class_2520 createList(List<class_2520> values) {
        // Always an NbtList here; Minecraft's NbtOps writes a list of bytes, ints or longs as the
        // matching array tag instead.
        class_2499 list = new class_2499();
        list.addAll(values);
        return list;
    }

    @Override
    public class_2520 createMap(Map<String, class_2520> values) {
        class_2487 c = new class_2487();
        values.forEach(c::method_10566);
        return c;
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 e) {
        return e instanceof class_2514 n ? DataResult.success(n.method_10702()) : DataResult.error(() -> "Not a number: " + e);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 e) {
        return e instanceof class_2519 s ? DataResult.success(s.method_10714()) : DataResult.error(() -> "Not a string: " + e);
    }

    @Override
    public DataResult<List<class_2520>> getList(class_2520 e) {
        return e instanceof class_2499 l ? DataResult.success(new ArrayList<>(l)) : DataResult.error(() -> "Not a list: " + e);
    }

    @Override
    public DataResult<Map<String, class_2520>> getMap(class_2520 e) {
        if (!(e instanceof class_2487 c)) return DataResult.error(() -> "Not a compound: " + e);
        Map<String, class_2520> m = new LinkedHashMap<>();
        for (String k : c.method_10541()) m.put(k, c.method_10580(k));
        return DataResult.success(m);
    }
}
