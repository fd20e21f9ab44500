// Stand-in for Minecraft's PlayerInventory (Yarn: entity.player.PlayerInventory).
package net.minecraft;

import java.util.List;

/** Slots 0-8 hotbar, 9-35 main, 36-39 armor, 40 off hand, as in Minecraft. */
public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> lists = List.of(field_7547, field_7548, field_7544);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** getMainHandStack */
    public class_1799 method_7391() {
        return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037;
    }

    /** insertStack: merges into matching main stacks, then empty main slots; leaves the rest in stack. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        int before = stack.method_7947();
        // Minecraft first tops up the selected hotbar stack and then the off hand before the main
        // slots; this merges only into main slots, in index order.
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 here = field_7547.get(i);
            if (!here.method_7960() && class_1799.method_31577(here, stack)) {
                int moved = Math.min(stack.method_7947(), Math.min(method_5444(), here.method_7914()) - here.method_7947());
                if (moved > 0) {
                    here.method_7933(moved);
                    stack.method_7934(moved);
                }
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7971(Math.min(method_5444(), stack.method_7914())));
            }
        }
        return stack.method_7947() < before;
    }

    /** offerOrDrop: inserts, and the player drops what does not fit. */
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) {
            field_7546.method_7328(stack, false);
        }
    }

    /** updateItems: ticks every stack (Item.inventoryTick), selected for the held hotbar slot. */
    public void method_7381() {
        for (class_2371<class_1799> list : lists) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).method_7917(field_7546.method_37908(), field_7546, i, list == field_7547 && i == field_7545);
            }
        }
    }

    @Override
    public int method_5439() {
        return 41;
    }

    @Override
    public class_1799 method_5438(int slot) {
        for (class_2371<class_1799> list : lists) {
            if (slot >= 0 && slot < list.size()) {
                return list.get(slot);
            }
            slot -= list.size();
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        for (class_2371<class_1799> list : lists) {
            if (slot >= 0 && slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        return stack.method_7960() || amount <= 0 ? class_1799.field_8037 : stack.method_7971(amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    /**
     * Empty here, whereas Minecraft's PlayerInventory counts each change in a change counter.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // The player argument is ignored; Minecraft also refuses any player more than 8 blocks
        // from the inventory's owner.
        return !field_7546.method_31481();
    }

    @Override
    public void method_5448() {
        for (int i = 0; i < method_5439(); i++) {
            method_5447(i, class_1799.field_8037);
        }
    }

    /** writeNbt: each non-empty slot with its "Slot" byte (main 0-35, armor 100-103, off hand 150). */
    public class_2499 method_7384(class_2499 out) {
        for (int i = 0; i < method_5439(); i++) {
            class_1799 stack = method_5438(i);
            if (!stack.method_7960()) {
                class_2487 nbt = new class_2487();
                nbt.method_10566("Slot", class_2481.method_23233((byte) (i < 36 ? i : i < 40 ? i - 36 + 100 : 150)));
                out.add(stack.method_7953(nbt));
            }
        }
        return out;
    }

    /** readNbt */
    public void method_7397(class_2499 in) {
        method_5448();
        for (int i = 0; i < in.size(); i++) {
            class_2487 nbt = in.method_10602(i);
            int slot = nbt.method_10550("Slot") & 255;
            int index = slot < 36 ? slot : slot >= 100 && slot < 104 ? slot - 100 + 36 : slot == 150 ? 40 : -1;
            class_1799 stack = class_1799.method_7915(nbt);
            if (index >= 0 && !stack.method_7960()) {
                method_5447(index, stack);
            }
        }
    }
}
