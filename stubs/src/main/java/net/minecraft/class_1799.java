// Stand-in for Minecraft's ItemStack (Yarn: item.ItemStack).
package net.minecraft;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class class_1799 {
    /**
     * Static mixin methods injected at HEAD of canCombine, each taking (class_1799, class_1799,
     * CallbackInfoReturnable<Boolean>); the launcher fills this from the mixin config.
     */
    public static final List<Method> CAN_COMBINE_HEAD_HOOKS = new ArrayList<>();

    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    /** Round-trips through writeNbt/fromNbt; the host's only format is NbtOps. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 input) {
            if ((Object) ops != class_2509.field_11560) {
                return DataResult.error(() -> "ItemStack codec works over NbtOps only");
            }
            return DataResult.success((T) input.method_7953(new class_2487()));
        }

        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            if (!(input instanceof class_2487 nbt)) {
                return DataResult.error(() -> "Not an item stack compound: " + input);
            }
            return DataResult.success(method_7915(nbt));
        }
    };

    @Nullable
    private final class_1792 item;
    private int count;
    @Nullable
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** The air block's item, which every empty stack holds. */
    private static class_1792 air() {
        return class_2246.field_10124.method_8389();
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == air() || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? air() : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** split: takes up to amount into a new stack. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_7972();
        part.method_7939(taken);
        method_7934(taken);
        return part;
    }

    public int method_7914() {
        return item == null ? 64 : item.method_7882();
    }

    /**
     * Minecraft also returns false for an empty stack and for one whose tag sets "Unbreakable";
     * this stub checks only the item's maximum damage.
     */
    public boolean method_7963() {
        return item != null && item.method_7841() > 0;
    }

    public int method_7919() {
        return nbt == null ? 0 : nbt.method_10550("Damage");
    }

    public int method_7936() {
        return item == null ? 0 : item.method_7841();
    }

    @Nullable
    public class_2487 method_7969() {
        return nbt;
    }

    public class_2487 method_7948() {
        if (nbt == null) {
            nbt = new class_2487();
        }
        return nbt;
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) {
            copy.nbt = nbt.method_10553();
        }
        return copy;
    }

    /** Writes id (registry id string), Count (byte) and, if present, tag. */
    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        out.method_10566("Count", class_2481.method_23233((byte) method_7947()));
        if (nbt != null) {
            out.method_10566("tag", nbt.method_10553());
        }
        return out;
    }

    public static class_1799 method_7915(class_2487 in) {
        try {
            class_1792 item = class_7923.field_41178.method_10223(new class_2960(in.method_10558("id")));
            class_1799 stack = new class_1799(item, in.method_10550("Count"));
            if (in.method_10545("tag")) {
                // Minecraft also hands the tag to the item's NBT post-processing and re-sets the
                // damage of a damageable item; this stub copies the tag unchanged.
                stack.nbt = in.method_10562("tag").method_10553();
            }
            return stack.method_7960() ? field_8037 : stack;
        } catch (RuntimeException e) {
            return field_8037;
        }
    }

    /**
     * Runs the HEAD hooks first; a hook that sets a value decides. Otherwise two stacks combine
     * when they hold the same item and equal NBT.
     */
    public static boolean method_31577(class_1799 stack, class_1799 otherStack) {
        for (Method hook : CAN_COMBINE_HEAD_HOOKS) {
            CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("canCombine", true);
            try {
                hook.setAccessible(true);
                hook.invoke(null, stack, otherStack, cir);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (cir.isCancelled()) {
                return Boolean.TRUE.equals(cir.getReturnValue());
            }
        }
        if (!stack.method_31574(otherStack.method_7909())) {
            return false;
        }
        return stack.method_7960() && otherStack.method_7960() || Objects.equals(stack.nbt, otherStack.nbt);
    }

    /** useOnBlock */
    public class_1269 method_7981(class_1838 context) {
        // Minecraft first refuses a player who may not modify the world and cannot place on the
        // block, and afterwards counts the item-used statistic; this stub does neither.
        return method_7960() ? class_1269.field_5811 : item.method_7884(context);
    }

    /** onStackClicked: lets this stack's item react to being clicked onto a slot. */
    public boolean method_31579(class_1735 slot, class_5536 clickType, class_1657 player) {
        return !method_7960() && item.method_31565(this, slot, clickType, player);
    }

    /** inventoryTick */
    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) {
        // Minecraft also counts down the stack's pickup animation timer here; this stub keeps no
        // such timer.
        if (!method_7960()) {
            item.method_7888(this, world, entity, slot, selected);
        }
    }

    /** getName */
    public class_2561 method_7964() {
        // Minecraft first returns a custom name stored under the tag's "display" compound; this
        // stub always asks the item.
        return method_7909().method_7864(this);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }

    /** setDamage: kept under "Damage", as getDamage reads it. */
    public void method_7974(int damage) {
        method_7948().method_10569("Damage", Math.max(0, damage));
    }
}
