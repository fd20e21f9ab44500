/*
 * Reuses AbstractMachineScreen unchanged, except that both hooks return false, so the base screen
 * is told to show neither energy nor progress.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import net.minecraft.class_1661;
import net.minecraft.class_2561;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreen;
import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;

public class MaterialProviderScreen extends AbstractMachineScreen {
    public MaterialProviderScreen(
            AbstractMachineScreenHandler abstractMachineScreenHandler,
            class_1661 playerInventory,
            class_2561 title
    ) {
        super(
            abstractMachineScreenHandler,
            playerInventory,
            title
        );
    }

    /**
     * Both overrides are constants, so no handler state can switch the energy or progress display
     * back on.
     */
    @Override
    protected boolean showEnergy() {
        return  false;
    }

    @Override
    protected boolean showProgress() {
        return  false;
    }
}
