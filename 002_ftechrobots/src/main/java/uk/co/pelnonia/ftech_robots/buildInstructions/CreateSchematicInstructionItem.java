/*
 * Adds nothing beyond passing its settings to AbstractBuildInstructionsItem.
 */
package uk.co.pelnonia.ftech_robots.buildInstructions;

import net.minecraft.class_1792;

public class CreateSchematicInstructionItem extends AbstractBuildInstructionsItem {
    public CreateSchematicInstructionItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
