// Stand-in for Minecraft's AbstractBlock (Yarn: block.AbstractBlock): per-block behaviour with vanilla defaults, its Settings and AbstractBlockState.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class class_4970 {
    protected final class_2251 settings;

    public class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public abstract class_1792 method_8389();

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9549(state, world, pos, context);
    }

    public class_265 method_25959(class_2680 state, class_1922 world, class_2338 pos) {
        return method_9549(state, world, pos, class_3726.method_16194());
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    public boolean method_9526(class_2680 state) {
        return false;
    }

    public int method_9505(class_2680 state, class_1922 world, class_2338 pos) {
        if (state.method_26216(world, pos)) return 15;
        return method_9530(state, world, pos, class_3726.method_16194()).isFullCube() ? 1 : 0;
    }

    public float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        return method_9549(state, world, pos, class_3726.method_16194()).isFullCube() ? 0.2f : 1.0f;
    }

    public boolean method_9516(class_2680 state, class_1922 world, class_2338 pos, class_10 type) {
        switch (type) {
            case field_48:
                return !state.method_26227().method_15769();
            default:
                return !method_9549(state, world, pos, class_3726.method_16194()).isFullCube();
        }
    }

    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    // The world drops a block entity whose block is replaced by another block.
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    // No loot tables: a block drops its own item, once.
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        List<class_1799> drops = new ArrayList<>();
        class_1792 item = method_8389();
        if (item != class_2246.field_10124.method_8389()) drops.add(new class_1799(item));
        return drops;
    }

    public static class class_2251 {
        float hardness;
        float resistance;
        class_2498 soundGroup = class_2498.field_11544;
        class_3620 mapColor = class_3620.field_16008;
        boolean opaque = true;
        boolean collidable = true;
        boolean air;
        boolean replaceable;

        private class_2251() { }

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_9632(float strength) {
            this.hardness = strength;
            this.resistance = strength;
            return this;
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }

        public class_2251 method_31710(class_3620 color) {
            this.mapColor = color;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_2251 method_9634() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        public class_2251 method_26250() {
            this.air = true;
            return this;
        }

        public class_2251 method_51371() {
            this.replaceable = true;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        public class_2248 method_26204() { return field_24739; }

        public boolean method_27852(class_2248 block) { return field_24739 == block; }

        public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(field_24739); }

        public boolean method_26215() { return field_24739.settings.air; }

        public boolean method_45474() { return field_24739.settings.replaceable; }

        public boolean method_26225() { return field_24739.settings.opaque; }

        public boolean method_26216(class_1922 world, class_2338 pos) {
            return method_26225() && field_24739.method_9530(asBlockState(), world, pos, class_3726.method_16194()).isFullCube();
        }

        public boolean method_51367() {
            return method_26220(null, new class_2338(0, 0, 0)).isSolidShape();
        }

        public float method_26214(class_1922 world, class_2338 pos) { return field_24739.settings.hardness; }

        public boolean method_26184(class_4538 world, class_2338 pos) {
            return field_24739.method_9558(asBlockState(), world, pos);
        }

        public List<class_1799> method_26189(class_8567.class_8568 builder) {
            return field_24739.method_9560(asBlockState(), builder);
        }

        /**
         * Always the empty fluid in this stub, unlike Minecraft, where a waterlogged state or a
         * fluid block gives its fluid.
         */
        public class_3610 method_26227() { return class_3610.EMPTY; }

        public class_2498 method_26231() { return field_24739.settings.soundGroup; }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return field_24739.method_9549(asBlockState(), world, pos, class_3726.method_16194());
        }

        // the block's onUse at the hit position
        public class_1269 method_55781(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return field_24739.method_9534(asBlockState(), world, hit.method_17777(), player, hand, hit);
        }

        private class_2680 asBlockState() { return (class_2680) this; }
    }
}
