// Stand-in for Minecraft's StatusEffectInstance (Yarn: entity.effect.StatusEffectInstance).
package net.minecraft;

public class class_1293 {
    private final String type;
    private int duration;

    /**
     * The amplifier, ambient and particle flags are dropped here.
     */
    public class_1293(String type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.type = type;
        this.duration = duration;
    }

    public String method_5579() { return type; }
    int tickDown() { return duration == -1 ? 1 : --duration; }
}
