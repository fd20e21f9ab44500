/*
 * Provides the command center block: it creates the command center block entity and connects its
 * ticker through the machine base's checkType, using the registered command center block entity
 * type. Its render type leaves drawing to the block entity renderer. When a different block
 * replaces it on the server, it makes the block entity remove its robot and release its chunk
 * ticket. It then drops one command center item before the base class finishes the removal.
 */
package uk.co.pelnonia.ftech_robots.minerCommandCenter;

import net.minecraft.class_1264;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlock;
import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class MinerCommandCenterBlock extends AbstractMachineBlock {
    public MinerCommandCenterBlock(class_4970.class_2251 settings) {
        super(settings, -1, 1, 0, 0, -1, 1);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
            class_1937 world, class_2680 state, class_2591<T> type) {
        return checkType(
                world,
                type,
                F_TechRobots.MINER_COMMAND_CENTER.getBlockEntity()
        );
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MinerCommandCenterBlockEntity(pos, state);
    }

    @Override
    public void method_9536(
            class_2680 state, class_1937 world,
            class_2338 pos, class_2680 newState, boolean moved
    ) {
        // Skipped on the client and when the new state is still this block, so a plain state
        // change keeps the robot and drops nothing.
        if (!world.method_8608() && !state.method_27852(newState.method_26204())) {
            class_2586 blockEntity = world.method_8321(pos);

            if (blockEntity instanceof MinerCommandCenterBlockEntity minerCommandCenter) {
                // Both calls run while the block entity can still be found at this position,
                // before super.method_9536 runs below.
                minerCommandCenter.killRobot();
                minerCommandCenter.removeChunkTicket();
            }

            class_1264.method_17349(
                    world, pos, class_2371.method_10213(
                            1, new class_1799(
                                    F_TechRobots.MINER_COMMAND_CENTER.getBlock().method_8389()
                            )
                    )
            );
        }

        // Runs in every case, including on the client and for same-block state changes.
        super.method_9536(state, world, pos, newState, moved);
    }
}
