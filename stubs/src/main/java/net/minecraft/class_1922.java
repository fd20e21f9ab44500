// Stand-in for Minecraft's BlockView (Yarn: world.BlockView).
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    class_2586 method_8321(class_2338 pos);

    /** Steps along the ray until it enters a block with a collision shape. */
    default class_3965 method_17742(class_3959 context) {
        class_243 from = context.method_17750(), to = context.method_17747();
        class_243 delta = to.method_1020(from);
        int steps = Math.max(1, (int) Math.ceil(delta.method_1033() / 0.05));
        class_243 previous = from;
        for (int i = 1; i <= steps; i++) {
            class_243 point = from.method_1019(delta.method_1021((double) i / steps));
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            class_2680 state = method_8320(pos);
            // Unlike Minecraft's exact walk against the context's chosen shape, this samples every
            // 0.05 blocks, stops in any cell with collision, and reports one fixed side.
            if (!state.method_26215() && !state.method_26220(this, pos).method_1110()) {
                class_243 inside = point, outside = previous;
                for (int j = 0; j < 20; j++) {
                    class_243 middle = inside.method_1019(outside).method_1021(0.5);
                    if (class_2338.method_49637(middle.field_1352, middle.field_1351, middle.field_1350).equals(pos)) inside = middle; else outside = middle;
                }
                return new class_3965(inside, class_2350.field_11036, pos, false);
            }
            previous = point;
        }
        return class_3965.method_17778(to, class_2350.field_11036, class_2338.method_49637(to.field_1352, to.field_1351, to.field_1350));
    }
}
