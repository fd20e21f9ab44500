// Stand-in for the pathing library's Goal: the blocks an entity is trying to reach.
package f_baritone.api.pathing.goals;

import net.minecraft.class_2338;

public interface Goal {
    boolean isInGoal(int x, int y, int z);

    /** The block the path heads for (the library's IGoalRenderPos). */
    class_2338 getGoalPos();
}
