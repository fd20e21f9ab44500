// Stand-in for Cardinal Components' ComponentKey: names one kind of component and finds it on a provider.
package dev.onyxstudios.cca.api.v3.component;

import java.util.NoSuchElementException;
import java.util.Optional;

import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry;
import net.minecraft.class_2960;

public final class ComponentKey<C extends Component> {
    public final class_2960 id;
    public final Class<C> componentClass;

    public ComponentKey(class_2960 id, Class<C> componentClass) {
        this.id = id;
        this.componentClass = componentClass;
    }

    /** The provider's component; throws when none is attached. */
    public C get(Object provider) {
        return maybeGet(provider).orElseThrow(() -> new NoSuchElementException(provider + " has no component " + id));
    }

    public Optional<C> maybeGet(Object provider) {
        return Optional.ofNullable(componentClass.cast(EntityComponentFactoryRegistry.componentOf(provider, this)));
    }
}
