// Stand-in for Minecraft's TagKey (Yarn: registry.tag.TagKey): a named tag; its members are a plain set the host fills.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;
    private final Set<T> members = new HashSet<>();

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    /** Host helper: puts a value in this tag. */
    public void add(T value) {
        members.add(value);
    }

    /** Host helper: whether the value is in this tag. */
    public boolean contains(Object value) {
        return members.contains(value);
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.method_29177() + " / " + id + "]";
    }
}
