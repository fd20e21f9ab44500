// Stand-in for Minecraft's BlockRenderType (Yarn: block.BlockRenderType).
package net.minecraft;

public enum class_2464 {
    field_11456,  // ENTITYBLOCK_ANIMATED: drawn by its block entity renderer only
    field_11458   // MODEL
}
