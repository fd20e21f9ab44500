// Stand-in for Minecraft's State (Yarn: state.State): an owner plus one value per property, linked to its sibling states.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class class_2688<O, S> {
    protected final O field_24739;
    private final Map<class_2769<?>, Comparable<?>> entries;
    // every state of the same owner, by its property values; set by the state manager
    Map<Map<class_2769<?>, Comparable<?>>, S> table;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.field_24739 = owner;
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
        return property.method_11902().cast(value);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + field_24739);
        if (!property.method_11898().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + field_24739 + ", it is not an allowed value");
        Map<class_2769<?>, Comparable<?>> key = new LinkedHashMap<>(entries);
        key.put(property, value);
        return table.get(key);
    }

    // "[name=value,...]", empty when there are no properties
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected String propertiesString() {
        if (entries.isEmpty()) return "";
        return entries.entrySet().stream()
                .map(e -> e.getKey().method_11899() + "=" + ((class_2769) e.getKey()).method_11901((Comparable) e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
