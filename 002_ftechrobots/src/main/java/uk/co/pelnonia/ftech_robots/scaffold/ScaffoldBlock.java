/*
 * Defines a solid scaffold block whose every shape query returns the full unit cube. It needs no
 * supporting block and always drops exactly one scaffold item. Each neighbour update re-runs the
 * placement check and turns the block into air if that check fails.
 */
package uk.co.pelnonia.ftech_robots.scaffold;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_10;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_8567;

import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class ScaffoldBlock extends class_2248
{
    public ScaffoldBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * Returns false for every path type, unlike the layered variant, which lets one type through
     * below height 3.
     */
    public boolean method_9516(class_2680 state, class_1922 world, class_2338 pos, class_10 type) {
        return false;
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // outline of a full block
        return class_259.method_1077();
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // collision of a full block
        return class_259.method_1077();
    }

    public class_265 method_25959(class_2680 state, class_1922 world, class_2338 pos) {
        return class_259.method_1077();
    }

    public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // hitbox is the same as a full block
        return class_259.method_1077();
    }

    public boolean method_9526(class_2680 state) {
        return true;
    }

    public int method_9505(class_2680 state, class_1922 world, class_2338 pos) {
        return 0;
    }

    public float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        return 1.0f;
    }

    /**
     * Needs no support from neighbouring blocks, and the neighbour-update check below reaches this
     * same answer through the block state.
     */
    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    /**
     * Returning air instead of the state removes the block; otherwise the default update result is
     * kept.
     */
    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        if (!state.method_26184(world, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    /**
     * The loot builder is ignored, so tool and enchantments never change the drop of one scaffold
     * item, which matches what each layered part gives back.
     */
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {

        return Collections.singletonList(new class_1799(F_TechRobots.SCAFFOLD_ITEM, 1));
    }
}
