// Stand-in for Minecraft's WorldRenderer (Yarn: client.render.WorldRenderer): only the light lookup.
package net.minecraft;

public class class_761 {
    /**
     * Packs sky light in bits 20-23 and block light in bits 4-7. Rule of the stand-in world: it has no
     * light engine, so every position has full sky light 15 and block light 0.
     */
    public static int method_23794(class_1920 world, class_2338 pos) {
        int sky = 15;
        int block = 0;
        return sky << 20 | block << 4;
    }
}
