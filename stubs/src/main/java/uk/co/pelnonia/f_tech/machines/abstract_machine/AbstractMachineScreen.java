// Stand-in for the base mod's machine screen: panel, slot frames, title, and the energy and progress bars.
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import uk.co.pelnonia.f_tech.client.FTechClientUtils;

public class AbstractMachineScreen extends class_465<AbstractMachineScreenHandler> {
    private static final class_2960 MACHINE_TEXTURE = new class_2960("f_tech_core", "textures/gui/container/abstract_machine.png");
    // The machine's own panel art, named after the screen.
    protected final class_2960 _backgroundTexture;

    public AbstractMachineScreen(AbstractMachineScreenHandler handler, class_1661 inventory, class_2561 title, String name) {
        super(handler, inventory, title);
        _backgroundTexture = new class_2960("f_tech_core", "textures/gui/container/" + name + ".png");
    }

    protected boolean showEnergy() {
        return true;
    }

    protected boolean showProgress() {
        return true;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25302(_backgroundTexture, field_2776, field_2800, 0, 0, field_2792, field_2779);
        for (class_1735 slot : field_2797.field_7761) {
            context.method_25290(FTechClientUtils.GUI_SLOT_TEXTURE, field_2776 + slot.field_7873 - 1, field_2800 + slot.field_7872 - 1, 0.0F, 0.0F, 18, 18, 18, 18);
        }

        // Energy fills a 6x52 bar upwards at the right; progress fills a 22x6 bar left to right.
        int energy = field_2797._propertyDelegate.method_17390(2);
        int maxEnergy = field_2797._propertyDelegate.method_17390(3);
        if (showEnergy()) {
            int filled = maxEnergy > 0 ? (int) (52L * energy / maxEnergy) : 0;
            context.method_25302(MACHINE_TEXTURE, field_2776 + 162, field_2800 + 18, 177, 1, 6, 52);
            context.method_25302(MACHINE_TEXTURE, field_2776 + 162, field_2800 + 70 - filled, 195, 53 - filled, 6, filled);
        }
        int progress = field_2797._propertyDelegate.method_17390(0);
        int maxProgress = field_2797._propertyDelegate.method_17390(1);
        if (showProgress()) {
            int filled = maxProgress > 0 ? 22 * progress / maxProgress : 0;
            context.method_25302(MACHINE_TEXTURE, field_2776 + 134, field_2800 + 8, 177, 211, 22, 6);
            context.method_25302(MACHINE_TEXTURE, field_2776 + 134, field_2800 + 8, 177, 218, filled, 6);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }
}
