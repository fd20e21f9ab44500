// Stand-in for the pathing library's ICustomGoalProcess: holds the goal and whether to path to it.
package f_baritone.api.process;

import f_baritone.api.pathing.goals.Goal;

public interface ICustomGoalProcess {
    /** Sets the goal without starting to path; null clears it. */
    void setGoal(Goal goal);

    /** Sets the goal and starts pathing to it. */
    void setGoalAndPath(Goal goal);

    /** The current goal, null once reached or cleared. */
    Goal getGoal();
}
