package uk.co.pelnonia.ftech_robots.buildInstructions;

import net.minecraft.class_1792;

/**
 * A blank until a receiver prints transmitted instructions onto it (its instructions_uuid).
 */
public class PrintableBuildInstructionsItem extends AbstractBuildInstructionsItem {
    public PrintableBuildInstructionsItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
