/*
 * Draws the material provider GUI with the energy and progress displays turned off. It draws the
 * title at three-quarter scale and the player inventory label at normal size.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_332;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreen;
import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;

public class MaterialProviderScreen extends AbstractMachineScreen {

    public MaterialProviderScreen(class_1703 handler, class_1661 inventory, class_2561 title) {
        super((AbstractMachineScreenHandler) handler, inventory, title, "material_provider");
    }

    @Override
    protected boolean showEnergy() {
        return false;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Both title coordinates are divided by the scale, so the text lands at the same place
        // after scaling. For example, x = 8 becomes (int)(8 / 0.75) = 10, which draws at 10 × 0.75
        // = 7.5.
        float scale = 0.75f;

        context.method_51448().method_22903();
        context.method_51448().method_22905(scale, scale, 1f);
        context.method_51439(
                field_22793,
                field_22785,
                (int)(field_25267/scale),
                (int)(field_25268/scale),
                0x404040,
                false
        );
        // The pop undoes the scaling, so the inventory label below is drawn at full size.
        context.method_51448().method_22909();

        context.method_51439(
                field_22793,
                field_29347,
                field_25269,
                field_25270,
                0x404040,
                false
        );
    }
}
