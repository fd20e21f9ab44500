// Stand-in for the pathing library's GoalNear: reached within range blocks (straight-line distance) of a block.
package f_baritone.api.pathing.goals;

import net.minecraft.class_2338;

public class GoalNear implements Goal {
    private final int x, y, z, rangeSq;

    public GoalNear(class_2338 pos, int range) {
        this.x = pos.method_10263();
        this.y = pos.method_10264();
        this.z = pos.method_10260();
        this.rangeSq = range * range;
    }

    @Override
    public boolean isInGoal(int x, int y, int z) {
        int dx = x - this.x, dy = y - this.y, dz = z - this.z;
        return dx * dx + dy * dy + dz * dz <= rangeSq;
    }

    @Override
    public class_2338 getGoalPos() { return new class_2338(x, y, z); }
}
