// Stand-in for Minecraft's AbstractPlantPartBlock (Yarn: block.AbstractPlantPartBlock): a plain block type the mod tells apart with instanceof.
package net.minecraft;

public abstract class class_4863 extends class_2248 {
    protected class_4863(class_4970.class_2251 settings) { super(settings); }
}
