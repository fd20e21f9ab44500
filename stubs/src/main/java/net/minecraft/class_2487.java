// Stand-in for Minecraft's NbtCompound (Yarn: nbt.NbtCompound): named NBT values, plus file save and load for the host.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * Keeps keys in insertion order, so method_10541, toString and write list them in the order
     * they were put; Minecraft's NbtCompound keeps its entries in a HashMap, which has no such
     * order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    public Set<String> method_10541() { return entries.keySet(); }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public class_2520 method_10580(String key) { return entries.get(key); }
    public void method_10551(String key) { entries.remove(key); }

    /**
     * A null value throws NullPointerException here; Minecraft's NbtCompound throws
     * IllegalArgumentException instead.
     */
    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, java.util.Objects.requireNonNull(value));
    }

    public void method_10569(String key, int v) { entries.put(key, class_2497.method_23247(v)); }
    public void method_10544(String key, long v) { entries.put(key, class_2503.method_23251(v)); }
    public void method_10549(String key, double v) { entries.put(key, class_2489.method_23241(v)); }
    public void method_10548(String key, float v) { entries.put(key, class_2494.method_23244(v)); }
    public void method_10556(String key, boolean v) { entries.put(key, class_2481.method_23234(v)); }
    public void method_10582(String key, String v) { entries.put(key, class_2519.method_23256(v)); }
    /** Kept as the UUID's string form. */
    public void method_25927(String key, UUID v) { method_10582(key, v.toString()); }

    private Number number(String key) {
        return entries.get(key) instanceof class_2514 n ? n.method_10702() : 0;
    }

    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public double method_10574(String key) { return number(key).doubleValue(); }
    public float method_10583(String key) { return number(key).floatValue(); }
    public boolean method_10577(String key) { return number(key).byteValue() != 0; }

    /** Whether key holds an element of that type id (99: any number). */
    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        return e != null && (e.method_10711() == type || type == 99 && e instanceof class_2514);
    }

    /** The list under key if its elements have that type id, else a new empty one (not stored). */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.get(0).method_10711() == type)) return l;
        return new class_2499();
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }

    /**
     * Reads back the string that the UUID setter stores, so an absent or non-string key makes
     * UUID.fromString fail; Minecraft's NbtCompound stores a UUID as an array of four ints and
     * reads that array here instead.
     */
    public UUID method_25926(String key) {
        return UUID.fromString(method_10558(key));
    }

    /** The compound under key, or a new empty one (not stored) when absent. */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override
    public class_2487 method_10707() {
        return method_10553();
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }

    /** Host helper: saves nbt to file in this stand-in's own binary form. */
    public static void write(class_2487 nbt, File file) {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            writeElement(out, nbt);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host helper: loads a compound saved by write. */
    public static class_2487 read(File file) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (readElement(in) instanceof class_2487 c) return c;
            throw new IOException("Not a compound: " + file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void writeElement(DataOutput out, class_2520 e) throws IOException {
        out.writeByte(e.method_10711());
        if (e instanceof class_2487 c) {
            out.writeInt(c.entries.size());
            for (Map.Entry<String, class_2520> en : c.entries.entrySet()) {
                out.writeUTF(en.getKey());
                writeElement(out, en.getValue());
            }
        } else if (e instanceof class_2499 l) {
            out.writeInt(l.size());
            for (class_2520 x : l) writeElement(out, x);
        } else if (e instanceof class_2519 s) {
            out.writeUTF(s.method_10714());
        } else if (e instanceof class_2514 n) {
            switch (e.method_10711()) {
                case 1 -> out.writeByte(n.method_10702().byteValue());
                case 3 -> out.writeInt(n.method_10702().intValue());
                case 4 -> out.writeLong(n.method_10702().longValue());
                case 5 -> out.writeFloat(n.method_10702().floatValue());
                case 6 -> out.writeDouble(n.method_10702().doubleValue());
                default -> throw new IOException("Unknown NBT type " + e.method_10711());
            }
        } else {
            throw new IOException("Unknown NBT element " + e);
        }
    }

    private static class_2520 readElement(DataInput in) throws IOException {
        byte type = in.readByte();
        switch (type) {
            case 10 -> {
                class_2487 c = new class_2487();
                for (int i = in.readInt(); i > 0; i--) {
                    String key = in.readUTF();
                    c.entries.put(key, readElement(in));
                }
                return c;
            }
            case 9 -> {
                class_2499 l = new class_2499();
                for (int i = in.readInt(); i > 0; i--) l.add(readElement(in));
                return l;
            }
            case 8 -> { return class_2519.method_23256(in.readUTF()); }
            case 1 -> { return class_2481.method_23233(in.readByte()); }
            case 3 -> { return class_2497.method_23247(in.readInt()); }
            case 4 -> { return class_2503.method_23251(in.readLong()); }
            case 5 -> { return class_2494.method_23244(in.readFloat()); }
            case 6 -> { return class_2489.method_23241(in.readDouble()); }
            default -> throw new IOException("Unknown NBT type " + type);
        }
    }
}
