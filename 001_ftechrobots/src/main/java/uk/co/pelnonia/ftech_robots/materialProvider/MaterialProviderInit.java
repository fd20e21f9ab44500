/*
 * Supplies AbstractMachineInit with the material provider's four pieces, under the names
 * "f_tech_robots" and "material_provider". These are a block made from the given settings, a block
 * entity factory, a screen handler type, and the screen paired with that type.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_3929;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineInit;

public class MaterialProviderInit extends AbstractMachineInit<
        MaterialProviderBlock,
        MaterialProviderBlockEntity,
        MaterialProviderScreenHandler,
        MaterialProviderScreen> {
    public MaterialProviderInit() {
        super("f_tech_robots","material_provider");
    }

    @Override
    protected MaterialProviderBlock createBlock(FabricBlockSettings blockSettings) {
        return new MaterialProviderBlock(blockSettings);
    }

    @Override
    protected FabricBlockEntityTypeBuilder.Factory<MaterialProviderBlockEntity> createBlockEntityFactory() {
        return MaterialProviderBlockEntity::new;
    }

    @Override
    protected ExtendedScreenHandlerType<MaterialProviderScreenHandler> createScreenHandler() {
        // ExtendedScreenHandlerType takes the constructor that reads class_2540 extra data. Each
        // handler it creates therefore goes through MaterialProviderScreenHandler's three-argument
        // constructor, which resolves the block entity from that data.
        return new ExtendedScreenHandlerType<>(MaterialProviderScreenHandler::new);
    }

    @Override
    protected void registerScreen(ExtendedScreenHandlerType<MaterialProviderScreenHandler> screenHandler) {
        class_3929.method_17542(screenHandler, MaterialProviderScreen::new);
    }
}
