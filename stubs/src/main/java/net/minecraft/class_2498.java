// Stand-in for Minecraft's BlockSoundGroup (Yarn: sound.BlockSoundGroup): the sounds a block makes, with volume and pitch.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = of("stone");   // STONE
    public static final class_2498 field_11547 = of("wood");    // WOOD
    public static final class_2498 field_11529 = of("gravel");  // GRAVEL
    public static final class_2498 field_11535 = of("grass");   // GRASS
    public static final class_2498 field_11526 = of("sand");    // SAND
    public static final class_2498 field_11537 = of("glass");   // GLASS
    public static final class_2498 field_11533 = new class_2498(1.0f, 1.5f, sound("metal", "break"), sound("metal", "place"), sound("metal", "hit"));  // METAL

    private final float volume;
    private final float pitch;
    private final class_3414 breakSound;
    private final class_3414 placeSound;
    private final class_3414 hitSound;

    /**
     * Takes no step or fall sound, unlike Minecraft's BlockSoundGroup, whose constructor also
     * takes those two.
     */
    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 placeSound, class_3414 hitSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
    }

    private static class_2498 of(String name) {
        return new class_2498(1.0f, 1.0f, sound(name, "break"), sound(name, "place"), sound(name, "hit"));
    }

    private static class_3414 sound(String name, String action) {
        return class_3414.method_47908(new class_2960("minecraft", "block." + name + "." + action));
    }

    public float method_10597() { return volume; }

    public float method_10599() { return pitch; }



    public class_3414 method_10596() { return hitSound; }
}
