// Stand-in for Minecraft's DrawContext (Yarn: client.gui.DrawContext): records what is drawn, at screen positions after its matrix stack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class class_332 {
    /**
     * One drawing call: kind is text, texture, fill, item or tooltip; what is the text, texture id, item id
     * or tooltip lines; x, y (and w, h where given) are screen pixels after the matrix; scale is the
     * matrix's x scale at the call.
     */
    public record Op(String kind, String what, int x, int y, int w, int h, int color, float scale) {
        @Override
        public String toString() {
            String size = w > 0 || h > 0 ? " " + w + "x" + h : "";
            String col = kind.equals("text") || kind.equals("fill") ? String.format(" #%06X", color & 0xFFFFFF) : "";
            String sc = scale != 1.0F ? " scale " + scale : "";
            return kind + " " + what + " at " + x + "," + y + size + col + sc;
        }
    }

    /** Everything drawn, in order. */
    public final List<Op> recorded = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    private void record(String kind, String what, int x, int y, int w, int h, int color) {
        Matrix4f m = matrices.method_23760().method_23761();
        Vector4f p = m.transform(new Vector4f(x, y, 0, 1));
        float scale = m.m00();
        recorded.add(new Op(kind, what, Math.round(p.x), Math.round(p.y), Math.round(w * scale), Math.round(h * scale), color, scale));
    }

    /** Returns the x just after the text (one more with a shadow). */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        record("text", "\"" + text + "\"" + (shadow ? " shadow" : ""), x, y, 0, 0, color);
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    /** Region (u, v, width, height) of a texture of the given size. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        record("texture", texture + " uv " + (int) u + "," + (int) v + " of " + textureWidth + "x" + textureHeight, x, y, width, height, 0);
    }

    /** Region of a 256x256 texture. */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        method_25290(texture, x, y, u, v, width, height, 256, 256);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", "rect", Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        record("item", class_7923.field_41178.method_10221(stack.method_7909()) + " x" + stack.method_7947(), x, y, 16, 16, 0);
    }

    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        if (lines.isEmpty()) return;
        record("tooltip", lines.stream().map(class_2561::getString).collect(Collectors.joining(" | ", "[", "]")), x, y, 0, 0, 0);
    }
}
