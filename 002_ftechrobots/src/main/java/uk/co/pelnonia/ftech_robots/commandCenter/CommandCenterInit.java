package uk.co.pelnonia.ftech_robots.commandCenter;

import dev.architectury.registry.menu.MenuRegistry;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5601;
import net.minecraft.class_5616;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineInit;

/**
 * Registers the command center under "f_tech_robots" with the name "command_center". On the client
 * it also adds the base and rack model layers and the block entity renderer that reads them.
 */
public class CommandCenterInit extends AbstractMachineInit<CommandCenterBlock, CommandCenterBlockEntity, CommandCenterScreenHandler, CommandCenterScreen> {

    public static final class_5601 MODEL_COMMAND_CENTER_LAYER = new class_5601(new class_2960("f_tech_robots", "command_center"), "main");
    public static final class_5601 MODEL_COMMAND_CENTER_RACK_LAYER = new class_5601(new class_2960("f_tech_robots", "command_center_rack"), "main");

    public CommandCenterInit() {
        super("f_tech_robots", "command_center");
    }

    @Override
    protected CommandCenterBlock createBlock(class_4970.class_2251 properties) {
        return new CommandCenterBlock(properties);
    }

    @Override
    protected class_2591.class_5559<CommandCenterBlockEntity> createBlockEntityFactory() {
        return CommandCenterBlockEntity::new;
    }

    @Override
    protected MenuRegistry.ExtendedMenuTypeFactory<CommandCenterScreenHandler> createMenuFactory() {
        // The buffer-taking constructor finds the block entity from the position in the opening
        // data.
        return CommandCenterScreenHandler::new;
    }

    @Override
    public void registerClientExtras() {
        EntityModelLayerRegistry.registerModelLayer(MODEL_COMMAND_CENTER_LAYER, CommandCenterModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(MODEL_COMMAND_CENTER_RACK_LAYER, CommandCenterArmModel::getTexturedModelData);
        class_5616.method_32144(getBlockEntity(), CommandCenterBlockEntityRenderer::new);
    }
}
