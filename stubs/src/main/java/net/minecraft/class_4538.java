// Stand-in for Minecraft's WorldView (Yarn: world.WorldView).
package net.minecraft;

public interface class_4538 extends class_1920 {
    boolean method_8608();

    int method_31600();

    int method_31607();

    default boolean method_31601(int y) { return y < method_31607() || y >= method_31600(); }
}
