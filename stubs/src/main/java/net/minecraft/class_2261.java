// Stand-in for Minecraft's PlantBlock (Yarn: block.PlantBlock): a plain block type the mod tells apart with instanceof.
package net.minecraft;

public class class_2261 extends class_2248 {
    public class_2261(class_4970.class_2251 settings) { super(settings); }
}
