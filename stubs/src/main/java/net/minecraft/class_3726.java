// Stand-in for Minecraft's ShapeContext (Yarn: block.ShapeContext): who asks for a shape; the stand-in only has the absent context.
package net.minecraft;

public interface class_3726 {
    static class_3726 method_16194() { return Absent.INSTANCE; }

    enum Absent implements class_3726 { INSTANCE }
}
