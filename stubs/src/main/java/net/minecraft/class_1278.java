// Stand-in for Minecraft's SidedInventory (Yarn: inventory.SidedInventory).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1278 extends class_1263 {
    boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir);
}
