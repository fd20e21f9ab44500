// Stand-in for Minecraft's Registry (Yarn: registry.Registry): objects by Identifier, in registration order.
package net.minecraft;

import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    boolean method_10250(class_2960 id);

    Set<class_2960> method_10235();

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2370<V>) registry).add(id, value);
        return value;
    }
}
