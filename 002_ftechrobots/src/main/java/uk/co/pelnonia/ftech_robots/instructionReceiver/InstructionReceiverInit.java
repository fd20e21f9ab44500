/*
 * Registers the receiver under the id pair f_tech_robots and instruction_receiver by giving
 * AbstractMachineInit three factories: one for the block, one for its block entity and one for its
 * menu.
 */
package uk.co.pelnonia.ftech_robots.instructionReceiver;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_2591;
import net.minecraft.class_4970;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineInit;

public class InstructionReceiverInit extends AbstractMachineInit<InstructionReceiverBlock, InstructionReceiverBlockEntity, InstructionReceiverScreenHandler, InstructionReceiverScreen> {
    
    public InstructionReceiverInit() {
        super("f_tech_robots", "instruction_receiver");
    }

    @Override
    protected InstructionReceiverBlock createBlock(class_4970.class_2251 properties) {
        return new InstructionReceiverBlock(properties);
    }

    @Override
    protected class_2591.class_5559<InstructionReceiverBlockEntity> createBlockEntityFactory() {
        return InstructionReceiverBlockEntity::new;
    }

    @Override
    protected MenuRegistry.ExtendedMenuTypeFactory<InstructionReceiverScreenHandler> createMenuFactory() {
        // Resolves to the constructor taking a class_2540, which rebuilds the handler from a
        // position read out of the buffer.
        return InstructionReceiverScreenHandler::new;
    }
}
