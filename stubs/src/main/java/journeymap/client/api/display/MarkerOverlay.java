// Stand-in for JourneyMap's MarkerOverlay: an icon at a block, with a title, in one dimension.
package journeymap.client.api.display;

import journeymap.client.api.model.MapImage;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5321;

public class MarkerOverlay extends Displayable {
    private final class_2338 point;
    private final MapImage icon;
    private class_5321<class_1937> dimension;
    private String title;

    public MarkerOverlay(String modId, String markerId, class_2338 point, MapImage icon) {
        super(modId, markerId);
        this.point = point;
        this.icon = icon;
    }

    public MarkerOverlay setDimension(class_5321<class_1937> dimension) {
        this.dimension = dimension;
        return this;
    }

    public MarkerOverlay setTitle(String title) {
        this.title = title;
        return this;
    }

    public class_2338 getPoint() { return point; }

    public MapImage getIcon() { return icon; }

    public class_5321<class_1937> getDimension() { return dimension; }

    public String getTitle() { return title; }

    @Override
    public DisplayType getDisplayType() { return DisplayType.Marker; }
}
