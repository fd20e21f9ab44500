// Stand-in for Minecraft's ParticleTypes (Yarn: particle.ParticleTypes): the particles the mod spawns.
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    public static final class_2400 field_11204 = new class_2400("cloud");
    public static final class_2400 field_11207 = new class_2400("end_rod");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2396<class_2388> field_35434 = new class_2396<>("block_marker");
}
