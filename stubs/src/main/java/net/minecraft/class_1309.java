// Stand-in for Minecraft's LivingEntity (Yarn: entity.LivingEntity).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    /** Default attribute containers by entity type, filled by FabricDefaultAttributeRegistry. */
    public static final Map<class_1299<?>, class_5132> DEFAULT_ATTRIBUTES = new HashMap<>();

    public float field_6241;
    public float field_6283;
    private final Map<Object, class_1293> effects = new HashMap<>();
    private float health;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 attributes = DEFAULT_ATTRIBUTES.get(type);
        health = attributes == null ? 20f : (float) attributes.method_26863(class_5134.field_23716);
    }

    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23719);
    }

    @Override
    protected void method_5693() { }

    @Override
    protected void method_5652(class_2487 nbt) { nbt.method_10548("Health", health); }

    @Override
    protected void method_5749(class_2487 nbt) { if (nbt.method_10545("Health")) health = nbt.method_10583("Health"); }


    public abstract Iterable<class_1799> method_5661();
    public abstract class_1799 method_6118(class_1304 slot);
    public abstract void method_5673(class_1304 slot, class_1799 stack);
    public abstract class_1306 method_6068();

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    @Override
    public void method_5773() {
        // The 0.91 below also scales vertical speed, which Minecraft's travel damps by 0.98. It
        // applies on the ground too, with no block slipperiness.
        super.method_5773();
        // A living entity's velocity fades in the air, as the host's travel() does.
        method_18799(method_18798().method_1021(0.91));
        field_6283 = method_36454();
        method_6070();
        // Effects here only count down and expire; none acts on the entity.
        effects.values().removeIf(e -> e.tickDown() <= 0);
    }

    protected void method_6070() { }
    protected float method_6107() { return 1f; }
    public float method_6017() { return 1f; }
    public boolean method_6094() { return false; }
    protected void method_16078() { }
    protected int method_23329(float fallDistance, float damageMultiplier) { return Math.max(0, (int) Math.ceil((fallDistance - 3f) * damageMultiplier)); }
    protected void method_23328() { }

    protected float method_6031(float bodyRotation, float headRotation) {
        field_6283 = bodyRotation;
        return headRotation;
    }

    /**
     * Replaces any effect of the same name and always returns true, where Minecraft's version
     * upgrades an existing one and can refuse.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }


    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if (reason == class_1297.class_5529.field_26998 && !method_37908().method_8608()) method_16078();
        super.method_5650(reason);
    }
}
