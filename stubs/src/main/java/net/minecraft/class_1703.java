// Stand-in for Minecraft's ScreenHandler (Yarn: screen.ScreenHandler).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    @Nullable
    private final class_3917<?> type;
    private final List<class_3913> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    /** getType */
    public class_3917<?> method_17358() {
        if (type == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return type;
    }

    protected static void method_17359(class_1263 inventory, int expectedSize) {
        if (inventory.method_5439() < expectedSize) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expectedSize);
        }
    }

    /**
     * Minecraft's addSlot also records a tracked copy of the slot's stack for syncing to the
     * client; nothing is tracked here.
     */
    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** addProperties */
    protected void method_17360(class_3913 delegate) {
        properties.add(delegate);
    }

    /** setProperty: id counts across the added delegates in order. */
    public void method_7606(int id, int value) {
        for (class_3913 delegate : properties) {
            if (id < delegate.method_17389()) {
                delegate.method_17391(id, value);
                return;
            }
            id -= delegate.method_17389();
        }
    }

    /** The values of every added delegate in order, as setProperty counts them (host sync). */
    public int[] getPropertyValues() {
        List<Integer> values = new ArrayList<>();
        for (class_3913 delegate : properties) {
            for (int i = 0; i < delegate.method_17389(); i++) {
                values.add(delegate.method_17390(i));
            }
        }
        return values.stream().mapToInt(Integer::intValue).toArray();
    }

    /** getCursorStack */
    public class_1799 method_34255() {
        return cursorStack;
    }

    /** setCursorStack */
    public void method_34254(class_1799 stack) {
        this.cursorStack = stack;
    }

    public abstract boolean method_7597(class_1657 player);

    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    /**
     * PICKUP with button 0 (left) or 1 (right), slot -999 dropping the cursor stack; QUICK_MOVE
     * calls quickMove while it keeps moving the same item; SWAP trades the slot's stack with the
     * player's inventory slot button (hotbar 0-8, 40 the off hand).
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (actionType == class_1713.field_7791) {
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 other = player.method_31548().method_5438(button);
            if (slot.method_7674(player) && (other.method_7960() || slot.method_7680(other))) {
                player.method_31548().method_5447(button, slot.method_7677());
                slot.method_48931(other);
            }
            return;
        }
        if (actionType == class_1713.field_7794) {
            if (slotIndex < 0) {
                return;
            }
            class_1735 slot = field_7761.get(slotIndex);
            if (!slot.method_7674(player)) {
                return;
            }
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && slot.method_7677().method_31574(moved.method_7909())) {
                moved = method_7601(player, slotIndex);
            }
            return;
        }
        // Minecraft also handles the THROW, CLONE, QUICK_CRAFT and PICKUP_ALL action types; this
        // stub's action types stop at PICKUP, QUICK_MOVE and SWAP.
        if (actionType != class_1713.field_7790 || (button != 0 && button != 1)) {
            return;
        }
        boolean left = button == 0;
        class_1799 cursor = cursorStack;
        if (slotIndex == -999) {
            if (!cursor.method_7960()) {
                player.method_7328(left ? cursor : cursor.method_7971(1), true);
                if (left || cursor.method_7960()) {
                    cursorStack = class_1799.field_8037;
                }
            }
            return;
        }
        if (slotIndex < 0) {
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 slotStack = slot.method_7677();
        class_5536 clickType = left ? class_5536.field_27013 : class_5536.field_27014;
        // The cursor stack's item may take the click over (Item.onStackClicked).
        if (cursor.method_31579(slot, clickType, player)) {
            return;
        }
        if (slotStack.method_7960()) {
            if (!cursor.method_7960()) {
                cursorStack = slot.method_32756(cursor, left ? cursor.method_7947() : 1);
            }
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                int n = left ? slotStack.method_7947() : (slotStack.method_7947() + 1) / 2;
                cursorStack = slot.method_32753(n, Integer.MAX_VALUE, player);
            } else if (slot.method_7680(cursor)) {
                if (class_1799.method_31577(slotStack, cursor)) {
                    cursorStack = slot.method_32756(cursor, left ? cursor.method_7947() : 1);
                } else if (cursor.method_7947() <= slot.method_7676(cursor)) {
                    cursorStack = slotStack;
                    slot.method_48931(cursor);
                }
            } else if (class_1799.method_31577(slotStack, cursor)) {
                class_1799 taken = slot.method_32753(slotStack.method_7947(), cursor.method_7914() - cursor.method_7947(), player);
                cursor.method_7933(taken.method_7947());
            }
        }
        if (cursorStack.method_7960()) {
            cursorStack = class_1799.field_8037;
        }
        slot.method_7668();
    }

    /**
     * Moves stack into slots [startIndex, endIndex): first onto matching stacks, then into empty
     * slots, respecting each slot's filter and limits; true if anything moved.
     */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int k = 0; k < endIndex - startIndex && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? endIndex - 1 - k : startIndex + k);
                class_1799 here = slot.method_7677();
                if (!slot.method_7680(stack)) {
                    continue;
                }
                if (pass == 0 && !here.method_7960() && class_1799.method_31577(here, stack)) {
                    int n = Math.min(stack.method_7947(), slot.method_7676(stack) - here.method_7947());
                    if (n > 0) {
                        stack.method_7934(n);
                        here.method_7933(n);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && here.method_7960()) {
                    slot.method_48931(stack.method_7971(slot.method_7676(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** On the server, the cursor stack goes back to the player (or drops). */
    public void method_7595(class_1657 player) {
        // Minecraft drops the cursor stack outright when the player is dead or disconnected; here
        // it is offered to the inventory first in every case.
        if (!player.method_37908().method_8608() && !cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }
}
