/*
 * Builds the material provider's menu. The client-side constructor reads the block position from
 * the opening buffer, looks up the block entity in the player's world, and creates a property
 * delegate of fixed size. Both constructors pass these values on to `AbstractMachineScreenHandler`
 * with the registered material provider menu type.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import net.minecraft.class_1661;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineBlockEntity;
import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class MaterialProviderScreenHandler extends AbstractMachineScreenHandler {
    public MaterialProviderScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // The property delegate size is taken from `TestMachineBlockEntity` rather than from the
        // material provider. The block entity lookup can give null if nothing is at the position
        // that was read.
        this(syncId, playerInventory, playerInventory.field_7546.method_37908().method_8321(buf.method_10811()), new class_3919(TestMachineBlockEntity.getPropertyDelegateSize()));
    }

    public MaterialProviderScreenHandler(int syncId, class_1661 playerInventory, class_2586 blockEntity, class_3913 propertyDelegate) {
        super(F_TechRobots.MATERIAL_PROVIDER.getMenu(), syncId, playerInventory, blockEntity, propertyDelegate);
    }
}
