/*
 * Pairs a position with a block state, which can also be built from a block identifier through the
 * class_7923.field_41175 registry.
 */
package uk.co.pelnonia.ftech_robots.models;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class BlockPosAndState {
    public class_2338 blockPos;
    public class_2680 blockState;

    public BlockPosAndState(class_2338 blockPos, class_2680 blockState) {
        this.blockPos = blockPos;
        this.blockState = blockState;
    }

    public BlockPosAndState(class_2338 blockPos, class_2960 blockIdentifier) {
        this.blockPos = blockPos;
        // Takes the state that method_9564 gives for the looked-up block, so only that one state
        // can come from an identifier.
        this.blockState = class_7923.field_41175.method_10223(blockIdentifier).method_9564();
    }

    public class_2338 getBlockPos() {
        return blockPos;
    }

    public class_2680 getBlockState() {
        return blockState;
    }

    public class_2960 getBlockIdentifier() {
        // Derived from the state's block alone, so two states of one block give the same
        // identifier.
        return class_7923.field_41175.method_10221(blockState.method_26204());
    }
}
