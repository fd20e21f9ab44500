// Stand-in for Minecraft's EntityPredicates (Yarn: predicate.entity.EntityPredicates).
package net.minecraft;

import java.util.function.Predicate;

public class class_1301 {
    public static Predicate<class_1297> method_5911(class_1297 entity) {
        return other -> other != entity && other.method_5805() && other.method_5810();
    }
}
