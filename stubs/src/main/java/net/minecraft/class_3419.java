// Stand-in for Minecraft's SoundCategory (Yarn: sound.SoundCategory).
package net.minecraft;

public enum class_3419 {
    field_15245("blocks"),
    field_15254("neutral");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    /**
     * Minecraft's enum gives this lowercase name from getName, and its toString is the constant's
     * own name.
     */
    @Override
    public String toString() {
        return name;
    }
}
