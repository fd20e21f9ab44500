// Stand-in for the pathing library's MoveTowardsFuncParams: the entity and the block it should move to next.
package f_baritone.api.movementSettionsFunc;

import net.minecraft.class_1309;
import net.minecraft.class_2338;

public record MoveTowardsFuncParams(class_1309 entity, class_2338 pos) {
}
