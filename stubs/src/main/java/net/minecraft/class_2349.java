// Stand-in for Minecraft's FenceGateBlock (Yarn: block.FenceGateBlock): a plain block type the mod tells apart with instanceof.
package net.minecraft;

public class class_2349 extends class_2248 {
    public class_2349(class_4970.class_2251 settings) { super(settings); }
}
