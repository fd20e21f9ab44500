// Stand-in for Minecraft's OverlayTexture (Yarn: client.render.OverlayTexture): packed overlay coordinates only.
package net.minecraft;

public class class_4608 {
    /** u 0 (no white flash), v 10 (not hurt). */
    public static final int field_21444 = method_23625(0, 10);

    public static int method_23625(int u, int v) {
        return u | v << 16;
    }

    public static int method_23210(float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F);
    }

    public static int method_23212(boolean hurt) {
        return hurt ? 3 : 10;
    }
}
