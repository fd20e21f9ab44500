// Stand-in for Minecraft's DataTracker (Yarn: entity.data.DataTracker).
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final class_1297 trackedEntity;
    private final Map<Integer, Object> entries = new LinkedHashMap<>();

    public class_2945(class_1297 trackedEntity) { this.trackedEntity = trackedEntity; }

    /** Ids follow on from the highest id any superclass registered, as the host's do. */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        int id = -1;
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            Integer last = LAST_IDS.get(c);
            if (last != null) { id = last; break; }
        }
        LAST_IDS.put(entityClass, ++id);
        return new class_2940<>(id, handler);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (entries.containsKey(key.method_12713())) throw new IllegalArgumentException("Duplicate id value for " + key.method_12713() + "!");
        entries.put(key.method_12713(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!entries.containsKey(key.method_12713())) throw new IllegalArgumentException("Unregistered tracked data " + key.method_12713() + " for " + trackedEntity);
        return (T) entries.get(key.method_12713());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        method_12789(key);
        entries.put(key.method_12713(), value);
    }

    /** The client copy takes the server entity's values, as the tracker's update packets give them. */
    public void copyFrom(class_2945 other) { entries.putAll(other.entries); }
}
