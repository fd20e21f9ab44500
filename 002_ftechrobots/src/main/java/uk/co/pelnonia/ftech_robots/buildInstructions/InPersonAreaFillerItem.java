/*
 * Lets a player mark two corners and turns the box between them into a fill job, with one
 * instruction per block position in the box, corners included, all using one stored block state.
 * Each corner is the block the item was used on or, with no block, the player's own position. The
 * fill block is kept in the stack's NBT under "fill_block_state". Clicking the held item onto a
 * slot changes the fill block, and if both corners are already set, the instructions are rebuilt
 * at once with the new block.
 */
package uk.co.pelnonia.ftech_robots.buildInstructions;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_5536;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_robots.models.BlockPosAndState;

public class InPersonAreaFillerItem extends AbstractInPersonTwoPointItem {
    public InPersonAreaFillerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    @Nullable class_2338 getFirstPos(class_1799 itemStack, class_1937 world, class_1657 playerEntity, @Nullable class_2338 usedOnBlockPos) {
        // A targeted block wins; otherwise the corner falls back to the block position the player
        // stands in.
        if (usedOnBlockPos != null) {
            return usedOnBlockPos;
        }

        return playerEntity.method_24515();
    }

    @Override
    @Nullable class_2338 getSecondPos(class_1799 itemStack, class_1937 world, class_1657 playerEntity, @Nullable class_2338 usedOnBlockPos, class_2338 firstPos) {
        // firstPos is not used, so the second corner is chosen the same way as the first.
        if (usedOnBlockPos != null) {
            return usedOnBlockPos;
        }

        return playerEntity.method_24515();
    }

    @Override
    boolean setBuildInstructions(class_1799 itemStack, class_1937 world, class_1657 playerEntity, class_2338 firstPos, class_2338 secondPos) {
        class_2680 blockState = getFillBlockState(itemStack);

        ArrayList<BlockPosAndState> instructions = new ArrayList<>();

        // The loops cover the inclusive box whatever order the corners come in. Corners (4,63,5)
        // and (2,63,3) give x and z from 2 to 4 and y of 63 only, so 3×1×3 = 9 entries, ordered by
        // x, then y, then z. The list grows with the box volume and has no cap.
        for (int x = Math.min(firstPos.method_10263(), secondPos.method_10263()); x <= Math.max(firstPos.method_10263(), secondPos.method_10263()); ++x) {
            for (int y = Math.min(firstPos.method_10264(), secondPos.method_10264()); y <= Math.max(firstPos.method_10264(), secondPos.method_10264()); ++y) {
                for (int z = Math.min(firstPos.method_10260(), secondPos.method_10260()); z <= Math.max(firstPos.method_10260(), secondPos.method_10260()); ++z) {
                    instructions.add(new BlockPosAndState(
                        new class_2338(x, y, z),
                        blockState
                    ));
                }
            }
        }

        // The list goes to BuildInstructions along with the player's position; the method then
        // reports success in every case.
        new BuildInstructions(itemStack, world).setInstructionsAndWrite(
            instructions,
            world,
            playerEntity.method_24515()
        );

        return true;
    }

    private class_2680 getFillBlockState(class_1799 itemStack) {
        class_2487 nbtCompound = itemStack.method_7948();

        // Fallback state used when no fill block has been stored yet.
        class_2680 blockState = class_2246.field_10124.method_9564();

        if (nbtCompound.method_10545("fill_block_state")) {
            // Decoding uses the block-state codec; a stored value it can't read throws instead of
            // falling back.
            Optional<class_2680> decodedBlockState = class_2680.field_24734.parse(class_2509.field_11560, nbtCompound.method_10580("fill_block_state")).result();

            if (decodedBlockState.isEmpty()) {
                throw new RuntimeException("Failed to read blockState to NBT");
            }

            blockState = decodedBlockState.get();
        }

        return blockState;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);

        class_2680 blockState = getFillBlockState(stack);

        // The block's translated name is added after the superclass lines, so the tooltip names
        // the fallback block when none is set.
        tooltip.add(class_2561.method_43470("Fill block: ").method_10852(class_2561.method_43471(blockState.method_26204().method_9539())).method_27692(class_124.field_1060));
    }

    @Override
    public boolean method_31565(class_1799 itemStack, class_1735 slot, class_5536 clickType, class_1657 player) {
        // Any other click type returns false and leaves the click to the default handling.
        if (clickType != class_5536.field_27014) {
            return false;
        }

        class_2680 blockState = class_2246.field_10124.method_9564();

        // A slot without a block item, including an empty slot, resets the fill block to the
        // fallback. The clicked stack itself is left as it is.
        if (slot.method_7677().method_7909() instanceof class_1747 blockItem) {
            blockState = blockItem.method_7711().method_9564();
        }


        class_2487 nbtCompound = itemStack.method_7948();

        // Encoded with the same codec that getFillBlockState decodes with, so the stored value
        // reads back as the same state.
        Optional<class_2520> blockStateNbt = class_2680.field_24734.encodeStart(class_2509.field_11560, blockState).result();
        if (blockStateNbt.isEmpty()) {
            throw new RuntimeException("Failed to write blockState to NBT");
        }
        nbtCompound.method_10566("fill_block_state", blockStateNbt.get());

        player.method_5783(class_3417.field_26979, 1.0F, 1.0F);

        class_2338 firstPosition = getFirstPosition(itemStack);
        class_2338 secondPosition = getSecondPosition(itemStack);

        // The job is rebuilt only when both corners are already stored, so a new block takes
        // effect without setting the corners again.
        if (firstPosition != null && secondPosition != null) {
            setBuildInstructions(
                itemStack,
                player.method_37908(),
                player,
                firstPosition,
                secondPosition
            );
        }

        // Returning true consumes the click.
        return true;
    }
}
