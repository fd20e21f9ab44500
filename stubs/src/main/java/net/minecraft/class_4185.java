// Stand-in for Minecraft's ButtonWidget (Yarn: client.gui.widget.ButtonWidget): a widget that runs its press action.
package net.minecraft;

public class class_4185 extends class_339 {
    private static final class_2960 WIDGETS_TEXTURE = new class_2960("textures/gui/widgets.png");
    private static final class_327 FONT = new class_327();
    protected final class_4241 field_22767;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25306() {
        field_22767.onPress(this);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    /** Enter, keypad enter or space press a focused, active button. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22763 || !field_22764 || !method_25370()) return false;
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
            // Unlike Minecraft, pressing plays no click sound.
            method_25306();
            return true;
        }
        return false;
    }

    /** The button face from the widgets texture (v 46 inactive, 66 normal, 86 hovered) and the centred message. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int v = !field_22763 ? 46 : method_25405(mouseX, mouseY) ? 86 : 66;
        context.method_25302(WIDGETS_TEXTURE, method_46426(), method_46427(), 0, v, field_22758, field_22759);
        String text = method_25369().getString();
        context.method_51433(FONT, text, method_46426() + (field_22758 - FONT.method_1727(text)) / 2, method_46427() + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0, true);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
