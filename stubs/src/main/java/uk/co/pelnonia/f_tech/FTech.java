// Stand-in for the base mod's initializer: registers the base items the mod uses (the robotic drill).
package uk.co.pelnonia.f_tech;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import uk.co.pelnonia.f_tech.drills.RoboticDrillItem;

public class FTech {
    public static RoboticDrillItem ROBOTIC_DRILL;

    // Safe to call more than once; the first call registers f_tech:robotic_drill.
    public static void bootstrap() {
        if (ROBOTIC_DRILL == null) {
            ROBOTIC_DRILL = class_2378.method_10230(class_7923.field_41178, new class_2960("f_tech", "robotic_drill"),
                    new RoboticDrillItem(new class_1792.class_1793().method_7895(1024), 8.0f));
        }
    }
}
