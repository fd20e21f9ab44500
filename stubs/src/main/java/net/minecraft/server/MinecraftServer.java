// Stand-in for Minecraft's MinecraftServer: its worlds, players, tick count and save folder. The
// host launcher drives its ticks.
package net.minecraft.server;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final File saveDirectory;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private int ticks;

    public MinecraftServer(File saveDirectory) { this.saveDirectory = saveDirectory; }

    public void addWorld(class_3218 world) { worlds.put(world.method_27983(), world); }
    public Iterable<class_3218> method_3738() { return worlds.values(); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public class_3324 method_3760() { return playerManager; }
    public int method_3780() { return ticks; }
    public void incrementTicks() { ticks++; }
    public void setTicks(int ticks) { this.ticks = ticks; }

    /** The host runs on one thread, so a task runs at once. */
    public void execute(Runnable task) { task.run(); }
}
