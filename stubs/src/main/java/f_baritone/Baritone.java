// Stand-in for the pathing library's per-entity pathing: a straight line, one block at a time.
package f_baritone;

import f_baritone.api.IBaritone;
import f_baritone.api.Settings;
import f_baritone.api.movementSettionsFunc.MoveTowardsFuncParams;
import f_baritone.api.pathing.goals.Goal;
import f_baritone.api.process.ICustomGoalProcess;
import net.minecraft.class_1309;
import net.minecraft.class_2338;

/**
 * Each server tick while pathing: if the entity's block is in the goal, the goal is cleared; otherwise
 * moveTowardsFunc is called once with the next block on the straight line from the entity's block to the
 * goal's block (every axis steps by round(d / n), n the largest axis distance). No obstacles are considered.
 */
public final class Baritone implements IBaritone, ICustomGoalProcess {
    private final class_1309 entity;
    private final Settings settings = new Settings();
    private Goal goal;
    private boolean pathing;

    public Baritone(class_1309 entity) { this.entity = entity; }

    @Override
    public Settings settings() { return settings; }

    @Override
    public ICustomGoalProcess getCustomGoalProcess() { return this; }

    @Override
    public void setGoal(Goal goal) {
        this.goal = goal;
        this.pathing = false;
    }

    @Override
    public void setGoalAndPath(Goal goal) {
        this.goal = goal;
        this.pathing = goal != null;
    }

    @Override
    public Goal getGoal() { return goal; }

    @Override
    public void serverTick() {
        if (goal == null || !pathing) return;
        class_2338 at = entity.method_24515();
        if (goal.isInGoal(at.method_10263(), at.method_10264(), at.method_10260())) {
            setGoal(null);
            return;
        }
        class_2338 to = goal.getGoalPos();
        int dx = to.method_10263() - at.method_10263(), dy = to.method_10264() - at.method_10264(), dz = to.method_10260() - at.method_10260();
        double n = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
        class_2338 next = at.method_10069((int) Math.round(dx / n), (int) Math.round(dy / n), (int) Math.round(dz / n));
        settings.moveTowardsFunc.get().apply(new MoveTowardsFuncParams(entity, next));
    }
}
