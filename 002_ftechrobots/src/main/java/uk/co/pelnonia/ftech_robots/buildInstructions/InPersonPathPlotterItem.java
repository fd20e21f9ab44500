/*
 * Takes each point from the clicked block, or from the player's position for a use in the air. On
 * the second point it asks DynamicPath for the blocks between the two points. Each block's
 * position and state becomes one instruction, written to the stack with the first point as the
 * starting position.
 */
package uk.co.pelnonia.ftech_robots.buildInstructions;

import java.util.ArrayList;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_robots.dynamicPaths.DynamicPath;
import uk.co.pelnonia.ftech_robots.models.BlockPosAndState;

/**
 * Two-point item whose instructions are the blocks of the DynamicPath between the two points.
 */
public class InPersonPathPlotterItem extends AbstractInPersonTwoPointItem {
    public InPersonPathPlotterItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    @Nullable class_2338 getFirstPos(class_1799 itemStack, class_1937 world, class_1657 playerEntity, @Nullable class_2338 usedOnBlockPos) {
        return usedOnBlockPos != null ? usedOnBlockPos : playerEntity.method_24515();
    }

    @Override
    @Nullable class_2338 getSecondPos(class_1799 itemStack, class_1937 world, class_1657 playerEntity, @Nullable class_2338 usedOnBlockPos, class_2338 firstPos) {
        // firstPos is not used, so the second point is never checked against the first.
        return usedOnBlockPos != null ? usedOnBlockPos : playerEntity.method_24515();
    }

    @Override
    boolean setBuildInstructions(class_1799 itemStack, class_1937 world, class_1657 playerEntity, class_2338 firstPos, class_2338 secondPos) {
        // DynamicPath needs a sideways step, so two points in one column give no path.
        if (firstPos.method_10263() == secondPos.method_10263() && firstPos.method_10260() == secondPos.method_10260()) {
            // For example, (5,64,5) and (5,70,5) return here. Nothing is written, and no "set"
            // message is sent.
            return false;
        }
        ArrayList<BlockPosAndState> instructions = new ArrayList<>();
        // Each entry of the path's block map becomes one instruction, in that map's iteration
        // order.
        new DynamicPath(world, firstPos, secondPos).getBlocks().forEach((pos, state) -> instructions.add(new BlockPosAndState(pos, state)));

        // The first point is the starting position, whereas the area filler uses the player's
        // position.
        new BuildInstructions(itemStack, world).setInstructionsAndWrite(instructions, world, firstPos);
        return true;
    }
}
