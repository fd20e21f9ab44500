/*
 * Client screen for the command center that reuses the shared machine screen, supplying the
 * "command_center" key.
 */
package uk.co.pelnonia.ftech_robots.commandCenter;

import net.minecraft.class_1661;
import net.minecraft.class_2561;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreen;
import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;

public class CommandCenterScreen extends AbstractMachineScreen {
	public CommandCenterScreen(
			AbstractMachineScreenHandler handler,
			class_1661 inventory,
			class_2561 title
	) {
		// Handler, player inventory and title pass through unchanged; only the fixed key is added
		// here.
		super(handler, inventory, title, "command_center");
	}
}
