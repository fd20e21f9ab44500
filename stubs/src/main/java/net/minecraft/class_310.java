// Stand-in for Minecraft's MinecraftClient (Yarn: client.MinecraftClient): the client's world, player and screen, single-threaded.
package net.minecraft;

public class class_310 {
    /** Scaled window size every screen opens at (a 1920x1080 window at GUI scale 3). */
    private static final int SCALED_WIDTH = 640, SCALED_HEIGHT = 360;
    private static class_310 instance;

    public class_638 field_1687; // world
    public class_1657 field_1724; // player
    public class_437 field_1755; // currentScreen
    public final class_327 field_1772 = new class_327(); // textRenderer
    private final class_918 itemRenderer = new class_918();

    /** The host makes one per client start; the newest one is the instance. */
    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    /** The host runs everything on one thread, so queued work runs at once. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Removes the old screen, then opens the new one (null closes). */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, SCALED_WIDTH, SCALED_HEIGHT);
    }
}
