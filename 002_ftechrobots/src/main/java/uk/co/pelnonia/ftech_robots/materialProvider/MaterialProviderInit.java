/*
 * Sets up the material provider's block, block entity and menu by passing constructor factories to
 * `AbstractMachineInit` under the `f_tech_robots` namespace and the `material_provider` name.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_2591;
import net.minecraft.class_4970;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineInit;

public class MaterialProviderInit extends AbstractMachineInit<MaterialProviderBlock, MaterialProviderBlockEntity, MaterialProviderScreenHandler, MaterialProviderScreen> {

    public MaterialProviderInit() {
        super("f_tech_robots", "material_provider");
    }

    @Override
    protected MaterialProviderBlock createBlock(class_4970.class_2251 properties) {
        return new MaterialProviderBlock(properties);
    }

    @Override
    protected class_2591.class_5559<MaterialProviderBlockEntity> createBlockEntityFactory() {
        // Both factories are constructor references. The menu factory uses the screen handler's
        // constructor that reads from a buffer.
        return MaterialProviderBlockEntity::new;
    }

    @Override
    protected MenuRegistry.ExtendedMenuTypeFactory<MaterialProviderScreenHandler> createMenuFactory() {
        return MaterialProviderScreenHandler::new;
    }
}
