// Stand-in for Minecraft's ParticleEffect (Yarn: particle.ParticleEffect): what a spawned particle is.
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
