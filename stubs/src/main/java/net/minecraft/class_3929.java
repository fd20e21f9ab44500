// Stand-in for Minecraft's HandledScreens (Yarn: client.gui.screen.ingame.HandledScreens): screen providers by screen handler type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new LinkedHashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate registration for screen handler type " + type);
        }
    }

    /**
     * Host side: builds the registered screen for the handler, makes the handler the client player's
     * current one, and shows the screen on the client. Returns null (and prints why) when the type has
     * no screen.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_437 open(class_3917<?> type, class_1703 handler, class_1661 inventory, class_2561 title) {
        class_3930 provider = PROVIDERS.get(type);
        if (provider == null) {
            System.out.println("No screen registered for screen handler type " + type);
            return null;
        }
        class_437 screen = provider.create(handler, inventory, title);
        class_310 client = class_310.method_1551();
        if (client != null) {
            if (client.field_1724 != null) client.field_1724.field_7512 = handler;
            client.method_1507(screen);
        }
        return screen;
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
