// Stand-in for Minecraft's Item (Yarn: item.Item).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_1792 implements class_1935 {
    /** Block items by their block, filled by class_1747's constructor; read by the block's asItem. */
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;
    private final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getMaxCount */
    public int method_7882() {
        return maxCount;
    }

    /** getMaxDamage */
    public int method_7841() {
        return maxDamage;
    }

    /** getTranslationKey: "item.<namespace>.<path>" from the item registry id. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        // An unregistered item gives "item.unregistered" here; Minecraft's item registry answers
        // with its default id instead.
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832();
    }

    /** getName(ItemStack) */
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(method_7876());
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Always passes, whereas Minecraft's Item.use starts eating when the item is food.
        return class_1271.method_22430(user.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public boolean method_31565(class_1799 stack, class_1735 slot, class_5536 clickType, class_1657 player) {
        return false;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? getClass().getSimpleName() : id.method_12832();
    }

    /** Settings */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;

        /** maxCount */
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** maxDamage: a damageable item stacks to one. */
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }
    }
}
