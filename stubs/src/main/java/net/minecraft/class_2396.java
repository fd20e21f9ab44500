// Stand-in for Minecraft's ParticleType (Yarn: particle.ParticleType): a named kind of particle.
package net.minecraft;

public class class_2396<T extends class_2394> {
    private final class_2960 id;

    class_2396(String path) {
        this.id = new class_2960("minecraft", path);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
