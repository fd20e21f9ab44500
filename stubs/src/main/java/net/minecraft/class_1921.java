// Stand-in for Minecraft's RenderLayer (Yarn: client.render.RenderLayer): a named layer with its texture, no GPU state.
package net.minecraft;

import java.util.Objects;

public final class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23577() {
        return new class_1921("solid", class_1059.field_5275);
    }

    public static class_1921 method_23581() {
        return new class_1921("cutout", class_1059.field_5275);
    }

    public static class_1921 method_23572(class_2960 texture) {
        return new class_1921("entity_solid", texture);
    }

    public static class_1921 method_23576(class_2960 texture) {
        return new class_1921("entity_cutout", texture);
    }

    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    public static class_1921 method_23026(class_2960 texture) {
        return new class_1921("eyes", texture);
    }

    public static class_1921 method_23592(class_2960 texture, boolean translucent) {
        return new class_1921(translucent ? "beacon_beam_translucent" : "beacon_beam", texture);
    }

    /**
     * Minecraft reuses one cached layer per name and texture and compares by identity; this stub
     * builds a new layer on every call and compares by name and texture.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 l && l.name.equals(name) && l.texture.equals(texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
