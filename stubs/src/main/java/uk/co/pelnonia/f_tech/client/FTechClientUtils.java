// Stand-in for the base mod's client helpers: the slot frame texture and the generic panel background.
package uk.co.pelnonia.f_tech.client;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public class FTechClientUtils {
    public static final class_2960 GUI_SLOT_TEXTURE = new class_2960("f_tech_core", "textures/gui/slot.png");
    private static final class_2960 GUI_BACKGROUND_TEXTURE = new class_2960("f_tech_core", "textures/gui/generic_background.png");

    // The panel texture stretched over the given area.
    public static void drawGenericGuiBackground(class_332 context, int x, int y, int width, int height) {
        context.method_25290(GUI_BACKGROUND_TEXTURE, x, y, 0.0F, 0.0F, width, height, width, height);
    }
}
