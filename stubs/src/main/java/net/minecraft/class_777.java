// Stand-in for Minecraft's BakedQuad (Yarn: client.render.model.BakedQuad): packed vertex data of one quad with its face and sprite.
package net.minecraft;

public class class_777 {
    protected final int[] field_4175;
    protected final class_2350 field_4178;
    protected final class_1058 field_4176;

    public class_777(int[] vertexData, int colorIndex, class_2350 face, class_1058 sprite, boolean shade) {
        this.field_4175 = vertexData;
        this.field_4178 = face;
        this.field_4176 = sprite;
    }

}
