// Stand-in for JourneyMap's MapImage: an icon texture with its drawn size, tint and anchor.
package journeymap.client.api.model;

import net.minecraft.class_2960;

public class MapImage {
    private final class_2960 imageLocation;
    private double displayWidth, displayHeight, anchorX, anchorY;
    private int color = 0xFFFFFF;

    /** Drawn at the texture's size until told otherwise. */
    public MapImage(class_2960 imageLocation, int textureWidth, int textureHeight) {
        this.imageLocation = imageLocation;
        this.displayWidth = textureWidth;
        this.displayHeight = textureHeight;
    }

    public MapImage setDisplayWidth(double displayWidth) {
        this.displayWidth = displayWidth;
        return this;
    }

    public MapImage setDisplayHeight(double displayHeight) {
        this.displayHeight = displayHeight;
        return this;
    }

    public MapImage setColor(int color) {
        this.color = color;
        return this;
    }

    /** Anchors the image at its centre, for its current display size. */
    public MapImage centerAnchors() {
        this.anchorX = displayWidth / 2;
        this.anchorY = displayHeight / 2;
        return this;
    }

    public class_2960 getImageLocation() { return imageLocation; }

    public double getDisplayWidth() { return displayWidth; }

    public double getDisplayHeight() { return displayHeight; }

    public int getColor() { return color; }
}
