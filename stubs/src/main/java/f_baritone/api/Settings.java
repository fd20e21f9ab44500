// Stand-in for the pathing library's Settings: the settings the mod sets, each a mutable value.
package f_baritone.api;

import java.util.function.Function;

import f_baritone.api.movementSettionsFunc.MoveTowardsFuncParams;

public final class Settings {
    public final Setting<Boolean> allowBreak = new Setting<>(true);
    public final Setting<Boolean> allowPlace = new Setting<>(true);
    public final Setting<Boolean> allowSprint = new Setting<>(true);
    public final Setting<Boolean> assumeStep = new Setting<>(false);
    public final Setting<Boolean> allowParkour = new Setting<>(false);
    public final Setting<Boolean> allowInventory = new Setting<>(false);
    public final Setting<Boolean> allowDownward = new Setting<>(true);
    public final Setting<Boolean> allowSwimming = new Setting<>(true);
    public final Setting<Boolean> okIfWater = new Setting<>(false);
    public final Setting<Integer> maxFallHeightNoWater = new Setting<>(3);
    public final Setting<Long> primaryTimeoutMS = new Setting<>(500L);
    /** Moves the entity one step toward params.pos(); true when it handled the step. The default does nothing. */
    public final Setting<Function<MoveTowardsFuncParams, Boolean>> moveTowardsFunc = new Setting<>(params -> false);

    public static final class Setting<T> {
        public T value;

        Setting(T value) { this.value = value; }

        public T get() { return value; }

        public void set(T value) { this.value = value; }
    }
}
