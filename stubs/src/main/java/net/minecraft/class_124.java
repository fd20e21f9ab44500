// Stand-in for Minecraft's Formatting (Yarn: util.Formatting): the text colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1054("YELLOW"),
    field_1060("GREEN"),
    field_1078("BLUE"),
    field_1080("GRAY");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
