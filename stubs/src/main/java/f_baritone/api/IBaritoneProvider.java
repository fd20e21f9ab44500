// Stand-in for the pathing library's IBaritoneProvider: makes the per-entity pathing component and finds it again.
package f_baritone.api;

import dev.onyxstudios.cca.api.v3.component.ComponentFactory;
import f_baritone.Baritone;
import net.minecraft.class_1309;

public interface IBaritoneProvider {
    /** The factory to register for IBaritone.KEY on each entity class that paths. */
    default <E extends class_1309> ComponentFactory<E, IBaritone> componentFactory() { return Baritone::new; }

    /** The entity's component; it must have been attached (see componentFactory). */
    default IBaritone getBaritone(class_1309 entity) { return IBaritone.KEY.get(entity); }
}
