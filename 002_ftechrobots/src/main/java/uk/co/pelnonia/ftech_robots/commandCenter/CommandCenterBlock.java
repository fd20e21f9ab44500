/*
 * Defines the command center machine block. It creates a CommandCenterBlockEntity for each placed
 * block and gets its ticker by passing the command center's own block entity type to the inherited
 * checkType. In method_9536, when world.method_8608() is false, it cleans up everything tied to
 * the position before the superclass runs: the robots, the chunk ticket, the stored controller
 * position and an item drop.
 */
package uk.co.pelnonia.ftech_robots.commandCenter;

import net.minecraft.class_1264;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlock;
import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.StateSaverAndLoader;

public class CommandCenterBlock extends AbstractMachineBlock {

    public CommandCenterBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2464 method_9604(class_2680 blockState) {
        return class_2464.field_11456;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return checkType(world, type, F_TechRobots.COMMAND_CENTER.getBlockEntity());
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CommandCenterBlockEntity(pos, state);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if(!world.method_8608()) {
            class_2586 blockEntity = world.method_8321(pos);
            // Robots are only killed when the entity at pos is a CommandCenterBlockEntity; a
            // missing or other entity is skipped, but the cleanup below still runs.
            if(blockEntity instanceof CommandCenterBlockEntity) {
                ((CommandCenterBlockEntity) blockEntity).killRobots();
            }

            ((class_3218)world).method_14178().method_17300(
                F_TechRobots.COMMAND_CENTER_TICKET_TYPE,
                new class_1923(pos),
                3,
                pos
            );

            // Before this, the ticket type, the chunk containing pos, level 3 and pos go to
            // method_17300. The shared state is read under the key "f_tech_robots", built with
            // createFromNbt when stored data exists and with the constructor otherwise.
            StateSaverAndLoader fTechRobotsState = ((class_3218)world)
                .method_17983()
                .method_17924(
                    StateSaverAndLoader::createFromNbt,
                    StateSaverAndLoader::new,
                    "f_tech_robots"
                );

            // Removes every stored position whose method_19455 distance to pos is 0, so duplicate
            // entries for this position are removed as well.
            fTechRobotsState.controllerBlockPoses.removeIf(x -> x.method_19455(pos) == 0);

            fTechRobotsState.method_80();

            // Drops a one-element list holding a single item of the command center block, whatever
            // the entity held.
            class_1264.method_17349(
                world,
                pos,
                class_2371.method_10213(1, new class_1799(F_TechRobots.COMMAND_CENTER.getBlock().method_8389()))
            );
        }

        // The superclass runs last, after the cleanup, and also runs when method_8608() is true.
        super.method_9536(state, world, pos, newState, moved);
    }
}
