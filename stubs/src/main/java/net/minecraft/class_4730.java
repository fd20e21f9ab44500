// Stand-in for Minecraft's SpriteIdentifier (Yarn: client.util.SpriteIdentifier): an atlas id plus a texture id.
package net.minecraft;

public class class_4730 {
    private final class_2960 atlas;
    private final class_2960 texture;

    public class_4730(class_2960 atlas, class_2960 texture) {
        this.atlas = atlas;
        this.texture = texture;
    }

    public class_1058 method_24148() {
        return new class_1058(atlas, texture);
    }

    @Override
    public String toString() {
        return "SpriteIdentifier{" + atlas + ", " + texture + "}";
    }
}
