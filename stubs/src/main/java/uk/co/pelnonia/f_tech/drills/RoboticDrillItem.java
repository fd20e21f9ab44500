// Stand-in for the base mod's robotic drill: a damageable tool robots mine with, with its breaking time and wear.
package uk.co.pelnonia.f_tech.drills;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2680;

public class RoboticDrillItem extends class_1792 {
    private final float _speed;

    public RoboticDrillItem(class_1792.class_1793 settings, float speed) {
        super(settings);
        _speed = speed;
    }

    /** Ticks to break a block of this hardness; -1 when it cannot be broken (negative hardness). */
    public int getBreakingTicks(class_2680 state, float hardness, class_1799 drill) {
        if (hardness < 0) {
            return -1;
        }
        return (int) Math.ceil(hardness * 30.0f / _speed);
    }

    /** One point of wear per block; false once the drill is worn out. */
    public boolean damageAfterMining(class_1799 drill) {
        if (!drill.method_7963()) {
            return true;
        }
        drill.method_7974(drill.method_7919() + 1);
        return drill.method_7919() < drill.method_7936();
    }
}
