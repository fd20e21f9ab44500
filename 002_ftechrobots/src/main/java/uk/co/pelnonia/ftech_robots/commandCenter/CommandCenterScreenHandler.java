/*
 * Sets up the command center's menu on both sides and, when it is opened on the server, reports
 * robot statuses to the opening player in chat. The client uses the buffer constructor, which
 * resolves the block entity from a position read off the packet and creates a fresh property
 * store. Both paths then meet in the four-argument constructor, which registers with the shared
 * machine handler.
 */
package uk.co.pelnonia.ftech_robots.commandCenter;

import java.util.Objects;

import net.minecraft.class_1661;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineBlockEntity;
import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class CommandCenterScreenHandler extends AbstractMachineScreenHandler {
	/**
	 * The block position is the first value read from buf, so whatever opens the menu must write
	 * it first; the block entity is then looked up in the player's own world.
	 */
	public CommandCenterScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
		this(
				syncId,
				playerInventory,
				playerInventory.field_7546.method_37908().method_8321(buf.method_10811()),
				new class_3919(TestMachineBlockEntity.getPropertyDelegateSize())
		);
	}
	public CommandCenterScreenHandler(
			int syncId,
			class_1661 playerInventory,
			class_2586 blockEntity,
			class_3913 propertyDelegate
	) {
		super(
				F_TechRobots.COMMAND_CENTER.getMenu(),
				syncId,
				playerInventory,
				blockEntity,
				propertyDelegate
		);

		//List robots and their statuses to the player

		if(!Objects.requireNonNull(blockEntity.method_10997()).method_8608()){
			//Server side only
			if(blockEntity instanceof CommandCenterBlockEntity commandCenterBlockEntity) {
				// A block entity with no world makes requireNonNull throw here; otherwise header,
				// statuses and footer go out as separate messages in that order, and other block
				// entity types get nothing.
				playerInventory.field_7546.method_43496(class_2561.method_43470(
						"---- Robot statuses ----"
				));
				commandCenterBlockEntity.listRobotStatuses(playerInventory.field_7546);
				playerInventory.field_7546.method_43496(class_2561.method_43470(
						"----------------------"
				));
			}
		}
	}
}
