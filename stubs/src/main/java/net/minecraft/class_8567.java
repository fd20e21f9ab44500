// Stand-in for Minecraft's LootContextParameterSet (Yarn: loot.context.LootContextParameterSet): only its Builder, which a block's drops read.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_8567 {
    private class_8567() { }

    public static class class_8568 {
        private final class_3218 world;  // the world the drops are rolled in
        private final Map<class_169<?>, Object> parameters = new HashMap<>();

        public class_8568(class_3218 world) { this.world = world; }

        public <T> class_8568 method_51874(class_169<T> parameter, T value) {
            parameters.put(parameter, value);
            return this;
        }

        public <T> class_8568 method_51877(class_169<T> parameter, T value) {
            if (value == null) parameters.remove(parameter); else parameters.put(parameter, value);
            return this;
        }

    }
}
