/*
 * Plugs the miner command center's block, block entity and menu constructors into the shared
 * machine setup base class, under namespace "f_tech_robots" and id "miner_command_center"; the
 * base class decides when each factory is called.
 */
package uk.co.pelnonia.ftech_robots.minerCommandCenter;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_2591;
import net.minecraft.class_4970;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineInit;

public class MinerCommandCenterInit extends AbstractMachineInit<
    MinerCommandCenterBlock,
    MinerCommandCenterBlockEntity,
    MinerCommandCenterScreenHandler,
    MinerCommandCenterScreen
> {
    public MinerCommandCenterInit() {
        // Both strings go only to the base class; the packet id in MinerConfigC2SPacket uses the
        // same "f_tech_robots" namespace.
        super("f_tech_robots", "miner_command_center");
    }

    @Override
    protected MinerCommandCenterBlock createBlock(class_4970.class_2251 properties) {
        return new MinerCommandCenterBlock(properties);
    }

    @Override
    protected class_2591.class_5559<MinerCommandCenterBlockEntity> createBlockEntityFactory() {
        return MinerCommandCenterBlockEntity::new;
    }

    @Override
    protected MenuRegistry.ExtendedMenuTypeFactory<MinerCommandCenterScreenHandler> createMenuFactory() {
        // The menu factory is the constructor that reads the block position from the opened menu's
        // buffer.
        return MinerCommandCenterScreenHandler::new;
    }
}
