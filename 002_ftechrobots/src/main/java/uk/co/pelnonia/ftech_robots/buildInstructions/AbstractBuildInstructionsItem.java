/*
 * An item base class that shows the stack's pending build instructions as block particles. This
 * happens while the item is selected on the server, once every 40 counts of method_8510.
 * highlightBlock is a separate helper that marks the corners of one block.
 */
package uk.co.pelnonia.ftech_robots.buildInstructions;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import uk.co.pelnonia.ftech_robots.models.BlockPosAndState;

public abstract class AbstractBuildInstructionsItem extends class_1792 {
    public AbstractBuildInstructionsItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        // Runs only when selected is set and method_8608 is false. BuildInstructions reads stored
        // instructions only for a server world, and the cast below needs one.
        if (selected && !world.method_8608()) {
            // Skips every count not divisible by 40. For example, it draws at 80 and 120 and
            // returns at once from 81 to 119, which keeps the list load and particle spawns rare.
            if (world.method_8510() % 40 != 0) {
                return;
            }

            // The stored list is read again on every pass. Null means the stack holds no
            // instructions.
            List<BlockPosAndState> blocksToChange = new BuildInstructions(stack, world).getInstructions();

            if (blocksToChange == null) {
                return;
            }

            for (BlockPosAndState blockToChange : blocksToChange) {
                class_243 pos = blockToChange.blockPos.method_46558();

                // Entries whose target state passes method_26215 get no particle; only the other
                // target states are drawn.
                if (blockToChange.blockState.method_26215()) {
                    continue;
                }

                ((class_3218) world).method_14199(
                        new class_2388(class_2398.field_35434, blockToChange.blockState),
                        pos.field_1352, pos.field_1351, pos.field_1350,
                        1,
                        0, 0, 0, 0
                );
            }
        }
    }

    /**
     * Spawns one particle at each of the eight corners of the block's unit cube. For blockPos (3,
     * 64, 5) the points run from (3, 64, 5) to (4, 65, 6). It needs a server world and reads no
     * instructions.
     */
    public void highlightBlock(class_3218 serverWorld, class_2338 blockPos) {
        for (int x = 0; x <= 1; ++x) {
            for (int y = 0; y <= 1; ++y) {
                for (int z = 0; z <= 1; ++z) {
                    serverWorld.method_14199(
                            class_2398.field_11207,
                            blockPos.method_10263() + x, blockPos.method_10264() + y, blockPos.method_10260() + z,
                            1,
                            0, 0, 0, 0
                    );
                }
            }
        }
    }
}
