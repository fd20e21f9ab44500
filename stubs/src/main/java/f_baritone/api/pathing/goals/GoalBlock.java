// Stand-in for the pathing library's GoalBlock: reached when the entity stands in that block.
package f_baritone.api.pathing.goals;

import net.minecraft.class_2338;

public class GoalBlock implements Goal {
    public final int x, y, z;

    public GoalBlock(class_2338 pos) {
        this.x = pos.method_10263();
        this.y = pos.method_10264();
        this.z = pos.method_10260();
    }

    @Override
    public boolean isInGoal(int x, int y, int z) { return x == this.x && y == this.y && z == this.z; }

    @Override
    public class_2338 getGoalPos() { return new class_2338(x, y, z); }
}
