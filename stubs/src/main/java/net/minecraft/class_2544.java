// Stand-in for Minecraft's WallBlock (Yarn: block.WallBlock): a plain block type the mod tells apart with instanceof.
package net.minecraft;

public class class_2544 extends class_2248 {
    public class_2544(class_4970.class_2251 settings) { super(settings); }
}
