// Stand-in for Cardinal Components' entity component registry, plus the host's part: attaching and ticking components.
package dev.onyxstudios.cca.api.v3.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import dev.onyxstudios.cca.api.v3.component.Component;
import dev.onyxstudios.cca.api.v3.component.ComponentFactory;
import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import dev.onyxstudios.cca.api.v3.component.tick.ServerTickingComponent;
import net.minecraft.class_1297;

public final class EntityComponentFactoryRegistry {
    /** The registry handed to every cardinal-components-entity entrypoint. */
    public static final EntityComponentFactoryRegistry INSTANCE = new EntityComponentFactoryRegistry();

    private record Registration(Class<?> target, ComponentKey<?> key, ComponentFactory<Object, ?> factory) { }

    private final List<Registration> registrations = new ArrayList<>();
    private static final Map<Object, Map<ComponentKey<?>, Component>> COMPONENTS = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public <C extends Component, E extends class_1297> void registerFor(Class<E> target, ComponentKey<C> key, ComponentFactory<E, ? extends C> factory) {
        registrations.add(new Registration(target, key, (ComponentFactory<Object, ?>) (ComponentFactory<?, ?>) factory));
    }

    /** Host: gives a new entity a component from each registration whose class it is an instance of. */
    public static void attach(class_1297 entity) {
        Map<ComponentKey<?>, Component> components = new LinkedHashMap<>();
        for (Registration r : INSTANCE.registrations) {
            if (r.target().isInstance(entity)) components.put(r.key(), r.factory().createComponent(entity));
        }
        if (!components.isEmpty()) COMPONENTS.put(entity, components);
    }

    /** Host: after each entity tick; steps the entity's server-ticking components when it is in a server world. */
    public static void tickAll(class_1297 entity) {
        Map<ComponentKey<?>, Component> components = COMPONENTS.get(entity);
        if (components == null || entity.method_37908().method_8608()) return;
        for (Component c : List.copyOf(components.values())) {
            if (c instanceof ServerTickingComponent ticking) ticking.serverTick();
        }
    }

    public static Component componentOf(Object provider, ComponentKey<?> key) {
        Map<ComponentKey<?>, Component> components = COMPONENTS.get(provider);
        return components == null ? null : components.get(key);
    }
}
