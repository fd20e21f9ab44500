// Stand-in for Minecraft's TooltipContext (Yarn: client.item.TooltipContext).
package net.minecraft;

public interface class_1836 {
    /** BASIC */
    class_1836 field_41070 = () -> false;
    /** ADVANCED */
    class_1836 field_41071 = () -> true;

    /** isAdvanced */
    boolean method_8035();
}
