// Stand-in for Minecraft's Entity (Yarn: entity.Entity): position plus velocity, no physics beyond that.
package net.minecraft;

import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps only position, rotation, velocity, a removal reason and a small NBT form.
 */
public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public enum class_5529 { field_26998, field_26999, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    public final class_5819 field_5974 = class_5819.method_43047();
    public float field_5982;
    protected final class_2945 field_6011;
    public int field_6012;
    protected UUID field_6021 = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean noGravity, sneaking;
    private class_5529 removalReason;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_6011 = new class_2945(this);
        method_5693();
        EntityComponentFactoryRegistry.attach(this);
    }

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return field_6021; }
    public void method_5826(UUID uuid) { this.field_6021 = uuid; }
    public class_2945 method_5841() { return field_6011; }

    protected abstract void method_5693();
    protected abstract void method_5652(class_2487 nbt);
    protected abstract void method_5749(class_2487 nbt);

    /**
     * Unlike Minecraft's Entity, whose tick moves nothing by itself, this tick adds -0.04 to the
     * vertical velocity unless gravity is off, then moves by the whole velocity. A fall is stopped
     * only when the block at the new position is not air. For example, from y 64.2 at -0.5 into a
     * solid block at 63, y becomes 64 and all velocity is zeroed.
     */
    public void method_5773() {
        field_6012++;
        field_5982 = yaw;
        if (!noGravity) velocity = velocity.method_1031(0, -0.04, 0);
        if (velocity.method_1027() > 0) {
            double nx = x + velocity.field_1352, ny = y + velocity.field_1351, nz = z + velocity.field_1350;
            // Nothing falls through a solid block: that is all the collision the stand-in has.
            if (!noGravity && velocity.field_1351 < 0 && !world.method_8320(class_2338.method_49637(nx, ny, nz)).method_26215()) {
                ny = Math.floor(ny) + 1;
                velocity = new class_243(0, 0, 0);
            }
            method_5814(nx, ny, nz);
        }
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public class_243 method_33571() { return new class_243(x, y + method_5751(), z); }
    public float method_5751() { return type.method_18386().field_18068 * 0.85f; }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_20620(double x, double y, double z) { method_5814(x, y, z); }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }
    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public float method_36455() { return pitch; }

    public class_238 method_5829() {
        class_4048 d = type.method_18386();
        return new class_238(x - d.field_18067 / 2, y, z - d.field_18067 / 2, x + d.field_18067 / 2, y + d.field_18068, z + d.field_18067 / 2);
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { this.velocity = velocity.method_1031(x, y, z); }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public void method_5702(class_2183.class_2184 anchor, class_243 target) {
        double dx = target.field_1352 - x, dz = target.field_1350 - z;
        double dy = target.field_1351 - (anchor == class_2183.class_2184.field_9851 ? method_33571().field_1351 : y);
        double h = Math.sqrt(dx * dx + dz * dz);
        pitch = (float) -Math.toDegrees(Math.atan2(dy, h));
        yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); }
    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5733() { return false; }
    public boolean method_5807() { return false; }
    public boolean method_5753() { return false; }
    public boolean method_5757() { return false; }
    public boolean method_5675() { return true; }
    public boolean method_5810() { return true; }
    public boolean method_5822() { return true; }
    public void method_5697(class_1297 other) { }
    public float method_49476() { return 0.6f; }
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public Iterable<class_1799> method_5661() { return Collections.emptyList(); }
    public void method_5673(class_1304 slot, class_1799 stack) { }

    /**
     * Plays at the entity's block position with a fixed category, where Minecraft's Entity uses
     * its exact coordinates and its own sound category.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_8396(null, method_24515(), sound, class_3419.field_15254, volume, pitch);
    }

    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world.method_8608()) return null;
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    public boolean method_5805() { return removalReason == null; }
    public boolean method_31481() { return removalReason != null; }
    public void method_5650(class_5529 reason) { this.removalReason = reason; }
    public void method_31472() { method_5650(class_5529.field_26999); }
    // setRemoved: marks the entity removed without running remove (the client's copy, when the server's goes).
    public void method_31745(class_5529 reason) { this.removalReason = reason; }
    public void method_5768() { method_5650(class_5529.field_26998); }

    /** Saves the entity as the host does: type, UUID, position, rotation, age, then the entity's own data. */
    public class_2487 method_5647(class_2487 nbt) {
        // Unlike Minecraft's Pos, Motion and Rotation lists, the position goes under X, Y and Z,
        // and neither pitch nor velocity is saved, so both reset on load.
        nbt.method_10582("id", class_7923.field_41177.method_10221(type).toString());
        nbt.method_25927("UUID", field_6021);
        nbt.method_10549("X", x);
        nbt.method_10549("Y", y);
        nbt.method_10549("Z", z);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10569("Age", field_6012);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        field_6021 = nbt.method_25926("UUID");
        method_5814(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"));
        yaw = nbt.method_10583("Yaw");
        field_6012 = nbt.method_10550("Age");
        method_5749(nbt);
    }

    @Override
    public String toString() {
        return class_7923.field_41177.method_10221(type) + String.format(" at %.2f %.2f %.2f", x, y, z);
    }
}
