// Stand-in for Minecraft's Element (Yarn: client.gui.Element): something that takes mouse and keyboard input.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean method_25400(char chr, int modifiers) {
        return false;
    }

    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }

    void method_25365(boolean focused);

    boolean method_25370();
}
