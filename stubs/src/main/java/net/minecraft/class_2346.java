// Stand-in for Minecraft's FallingBlock (Yarn: block.FallingBlock): a plain block type the mod tells apart with instanceof.
package net.minecraft;

public class class_2346 extends class_2248 {
    public class_2346(class_4970.class_2251 settings) { super(settings); }
}
