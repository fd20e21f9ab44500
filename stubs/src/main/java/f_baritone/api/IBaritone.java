// Stand-in for the pathing library's IBaritone: one entity's pathing, a component ticked with the entity.
package f_baritone.api;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import dev.onyxstudios.cca.api.v3.component.tick.ServerTickingComponent;
import f_baritone.api.process.ICustomGoalProcess;
import net.minecraft.class_2960;

public interface IBaritone extends ServerTickingComponent {
    ComponentKey<IBaritone> KEY = new ComponentKey<>(new class_2960("f_baritone", "core"), IBaritone.class);

    /** This entity's own settings. */
    Settings settings();

    ICustomGoalProcess getCustomGoalProcess();
}
