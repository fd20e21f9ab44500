// Stand-in for Minecraft's ItemEntity (Yarn: entity.ItemEntity): falls, and a player within reach picks it up.
package net.minecraft;

public class class_1542 extends class_1297 {
    public static final class_1299<class_1542> TYPE = class_2378.method_10230(class_7923.field_41177, new class_2960("item"),
            new class_1299<>((type, world) -> new class_1542(type, world), class_1311.field_17715, class_4048.method_18385(0.25f, 0.25f)));

    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay = 10;

    private class_1542(class_1299<class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(TYPE, world);
        method_5814(x, y, z);
        this.stack = stack;
    }


    @Override
    protected void method_5693() { }

    @Override
    public void method_5773() {
        super.method_5773();
        // Unlike Minecraft's ItemEntity, this tick never despawns the item or merges it with
        // nearby ones, and pickup is a distance test against each player rather than hitbox
        // contact.
        if (method_37908().method_8608() || pickupDelay-- > 0) return;
        for (class_1657 player : method_37908().getPlayers()) {
            if (player.method_5858(this) < 2.25) {
                player.method_31548().method_7394(stack);
                if (stack.method_7960()) {
                    method_31472();
                    return;
                }
            }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) { nbt.method_10566("Item", stack.method_7953(new class_2487())); }

    @Override
    protected void method_5749(class_2487 nbt) { stack = class_1799.method_7915(nbt.method_10562("Item")); }

    @Override
    public String toString() { return super.toString() + " holding " + stack; }
}
