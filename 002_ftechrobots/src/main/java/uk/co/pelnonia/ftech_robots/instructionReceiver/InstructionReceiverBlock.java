/*
 * Defines the receiver as a machine block: the constructor hands the settings and six zero
 * arguments to AbstractMachineBlock, method_9604 returns one fixed class_2464 constant for every
 * state, and method_10123 makes a new InstructionReceiverBlockEntity for each position.
 */
package uk.co.pelnonia.ftech_robots.instructionReceiver;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlock;
import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class InstructionReceiverBlock extends AbstractMachineBlock {
    public InstructionReceiverBlock(class_4970.class_2251 settings) {
        super(settings, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Passes the requested type and the receiver's registered block-entity type to checkType,
        // so the result depends on whether the two match.
        return checkType(world, type, F_TechRobots.INSTRUCTION_RECEIVER.getBlockEntity());
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new InstructionReceiverBlockEntity(pos, state);
    }
}
