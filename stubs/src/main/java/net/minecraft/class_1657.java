// Stand-in for Minecraft's PlayerEntity (Yarn: entity.player.PlayerEntity). The client's player is a
// plain instance of this class in the client world.
package net.minecraft;

import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

public class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = class_2378.method_10230(class_7923.field_41177, new class_2960("player"),
            new class_1299<>((type, world) -> new class_1657(world), class_1311.field_17715, class_4048.method_18385(0.6f, 1.8f)));
    /** Where chat messages to a player go; the console prints them at once. */
    public static Consumer<String> CHAT = line -> System.out.println("[chat] " + line);

    private final class_1661 inventory = new class_1661(this);
    public final class_1723 field_7498;
    public class_1703 field_7512;
    private boolean creative;

    public class_1657(class_1937 world) {
        super(TYPE, world);
        field_7498 = new class_1723(inventory);
        field_7512 = field_7498;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        inventory.method_7381();
    }

    public class_1661 method_31548() { return inventory; }
    public boolean method_7337() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    public void method_7353(class_2561 message, boolean overlay) { CHAT.accept(message.getString()); }

    public void method_43496(class_2561 message) { method_7353(message, false); }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // retainOwnership is ignored and the item gets no velocity, unlike Minecraft's dropItem,
        // which throws it forward, sets a 40-tick pickup delay and, with retainOwnership, records
        // the thrower.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_33571().field_1351 - 0.3, method_23321(), stack.method_7972());
        if (!method_37908().method_8608()) method_37908().method_8649(item);
        return item;
    }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    public void method_7346() {
        if (field_7512 != field_7498) field_7512.method_7595(this);
        field_7512 = field_7498;
    }

    @Override
    public Iterable<class_1799> method_5661() { return List.of(); }

    /**
     * Only the main hand is served; in Minecraft the off hand and armor slots answer here too,
     * while in this stub they read empty and ignore equipping.
     */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.method_7391() : class_1799.field_8037;
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.method_5447(inventory.field_7545, stack);
    }

    @Override
    public class_1306 method_6068() { return class_1306.field_6183; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        nbt.method_10556("Creative", creative);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.method_7397(nbt.method_10554("Inventory", 10));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        creative = nbt.method_10577("Creative");
    }
}
