// Stand-in for the base mod's sample machine block entity; the mod uses only its inherited getPropertyDelegateSize.
package uk.co.pelnonia.f_tech.machines.test_machine;

import net.minecraft.class_2338;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;

public abstract class TestMachineBlockEntity extends AbstractMachineBlockEntity {
    protected TestMachineBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state, new int[]{0}, new int[]{1}, 0, 0, 0, false);
    }
}
