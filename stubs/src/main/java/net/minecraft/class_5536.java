// Stand-in for Minecraft's ClickType (Yarn: util.ClickType): which mouse button clicked a slot.
package net.minecraft;

public enum class_5536 {
    field_27013, field_27014
}
