/*
 * Builds the material provider's screen handler either from raw extra data or from a ready block
 * entity and property delegate. Both paths end in the second constructor, which binds the handler
 * to F_TechRobots.MATERIAL_PROVIDER's screen handler type.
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
    public MaterialProviderScreenHandler(int syncId, class_1661 playerInventory, class_2540 extraData) {
        // The value method_10811 reads from the extra data locates the block entity in the
        // player's world. The property delegate is a fresh class_3919 sized by
        // TestMachineBlockEntity.getPropertyDelegateSize().
        this(syncId, playerInventory,
                playerInventory.field_7546.method_37908().method_8321(extraData.method_10811()),
                new class_3919(TestMachineBlockEntity.getPropertyDelegateSize()));
    }

    public MaterialProviderScreenHandler(int syncId, class_1661 playerInventory, class_2586 blockEntity, class_3913 propertyDelegate) {
        super(F_TechRobots.MATERIAL_PROVIDER.getScreenHandler(), syncId, playerInventory, blockEntity, propertyDelegate);
    }
}
