// Stand-in for Minecraft's BlockRenderView (Yarn: world.BlockRenderView).
package net.minecraft;

public interface class_1920 extends class_1922 {
}
