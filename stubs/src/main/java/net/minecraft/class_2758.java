// Stand-in for Minecraft's IntProperty (Yarn: state.property.IntProperty): integer values from min to max.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class class_2758 extends class_2769<Integer> {
    private final List<Integer> values;

    protected class_2758(String name, int min, int max) {
        super(name, Integer.class);
        if (min < 0 || max <= min) throw new IllegalArgumentException("bad range for " + name + ": " + min + ".." + max);
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) list.add(i);
        this.values = Collections.unmodifiableList(list);
    }

    public static class_2758 method_11867(String name, int min, int max) {
        return new class_2758(name, min, max);
    }

    @Override
    public Collection<Integer> method_11898() { return values; }

    @Override
    public Optional<Integer> method_11900(String text) {
        try {
            Integer v = Integer.valueOf(text);
            return values.contains(v) ? Optional.of(v) : Optional.empty();
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
