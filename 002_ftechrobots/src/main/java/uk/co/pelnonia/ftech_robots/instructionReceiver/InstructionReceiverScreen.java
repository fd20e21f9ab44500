/*
 * Client screen for the receiver, drawn by AbstractMachineScreen under the name
 * instruction_receiver with its energy and progress parts switched off; the handler cast throws
 * ClassCastException unless it is an AbstractMachineScreenHandler.
 */
package uk.co.pelnonia.ftech_robots.instructionReceiver;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreen;
import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;

public class InstructionReceiverScreen extends AbstractMachineScreen {
    
    public InstructionReceiverScreen(class_1703 handler, class_1661 inventory, class_2561 title) {
        super((AbstractMachineScreenHandler)handler, inventory, title, "instruction_receiver");
    }

    @Override
    protected boolean showEnergy() {
        return false;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }
}
