// Stand-in for Minecraft's TextFieldWidget (Yarn: client.gui.widget.TextFieldWidget): an editable line of text with a cursor and selection.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor, selectionEnd;
    private boolean editable = true;
    private boolean focusUnlocked = true;
    private int editableColor = 0xE0E0E0;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = selectionEnd = this.text.length();
        changed();
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            changed();
        }
        cursor = Math.min(cursor, text.length());
        selectionEnd = Math.min(selectionEnd, text.length());
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    /** When locked, focus can be given but not taken away. */
    public void method_1856(boolean focusUnlocked) {
        this.focusUnlocked = focusUnlocked;
    }

    @Override
    public void method_25365(boolean focused) {
        if (focusUnlocked || focused) super.method_25365(focused);
    }

    /** Replaces the selection (or inserts at the cursor) with the text, cut to the space left. */
    private void write(String s) {
        int start = Math.min(cursor, selectionEnd), end = Math.max(cursor, selectionEnd);
        int room = maxLength - text.length() + (end - start);
        if (s.length() > room) s = s.substring(0, Math.max(0, room));
        text = text.substring(0, start) + s + text.substring(end);
        cursor = selectionEnd = start + s.length();
        changed();
    }

    private void erase(int offset) {
        if (cursor != selectionEnd) {
            write("");
            return;
        }
        int target = Math.max(0, Math.min(text.length(), cursor + offset));
        int start = Math.min(cursor, target), end = Math.max(cursor, target);
        if (start == end) return;
        text = text.substring(0, start) + text.substring(end);
        cursor = selectionEnd = start;
        changed();
    }

    private void moveCursor(int position) {
        cursor = selectionEnd = Math.max(0, Math.min(text.length(), position));
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!editable || !method_25370() || !field_22764 || chr < 32 || chr == 127) return false;
        write(Character.toString(chr));
        return true;
    }

    /** Backspace, Delete, arrows, Home, End and Ctrl+A; other keys are not taken. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || !field_22764) return false;
        boolean ctrl = (modifiers & 2) != 0;
        // Only these keys are handled, unlike Minecraft, which also has copy, cut and paste, word
        // jumps, and Shift to extend the selection.
        switch (keyCode) {
            case 65 -> {
                if (!ctrl) return false;
                cursor = text.length();
                selectionEnd = 0;
            }
            case 259 -> { if (editable) erase(-1); }
            case 261 -> { if (editable) erase(1); }
            case 262 -> moveCursor(cursor + 1);
            case 263 -> moveCursor(cursor - 1);
            case 268 -> moveCursor(0);
            case 269 -> moveCursor(text.length());
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22764 || button != 0) return false;
        boolean inside = mouseX >= method_46426() && mouseX < method_46426() + field_22758 && mouseY >= method_46427() && mouseY < method_46427() + field_22759;
        if (focusUnlocked) method_25365(inside);
        // The cursor column is the click's offset past the 4-pixel inset divided by a fixed 6
        // pixels per character, unlike Minecraft, which measures the characters with the text
        // renderer.
        if (inside) moveCursor(Math.max(0, (int) (mouseX - method_46426() - 4)) / 6);
        return inside;
    }

    /** Border (white when focused), black box, then the text in the editable colour with a shadow. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x - 1, y - 1, x + field_22758 + 1, y + field_22759 + 1, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        // Unlike Minecraft, no cursor, selection highlight or horizontal scrolling is drawn, and
        // the whole text is drawn even past the box's edge.
        context.method_51433(textRenderer, text, x + 4, y + (field_22759 - 8) / 2, editable ? editableColor : 0x707070, true);
    }
}
