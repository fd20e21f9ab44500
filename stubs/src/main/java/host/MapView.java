// The console's map view: drives the JourneyMap plugin through the recording client API.
package host;

import java.io.PrintStream;
import journeymap.client.api.display.Displayable;
import journeymap.client.api.display.MarkerOverlay;
import journeymap.client.api.event.ClientEvent;
import journeymap.client.api.model.MapImage;

final class MapView {
    private MapView() { }

    /** start and stop fire the mapping events on the plugins; show lists what they show now. */
    static void run(Host host, String action, PrintStream out) {
        // These events are fired here only by the console's start and stop commands, unlike
        // JourneyMap, which fires them itself when its own mapping starts or stops.
        switch (action) {
            case "start" -> {
                Client.MAP_API.fire(new ClientEvent(ClientEvent.Type.MAPPING_STARTED));
                out.println("Mapping started");
            }
            case "stop" -> {
                Client.MAP_API.fire(new ClientEvent(ClientEvent.Type.MAPPING_STOPPED));
                out.println("Mapping stopped");
            }
            case "show" -> {
                if (Client.MAP_API.shown.isEmpty()) out.println("No markers");
                for (Displayable d : Client.MAP_API.shown.values()) out.println(describe(d));
            }
            default -> throw new IllegalArgumentException("map takes start, stop or show");
        }
    }

    private static String describe(Displayable d) {
        if (!(d instanceof MarkerOverlay marker)) return d.getDisplayType() + " " + d.getModId() + "/" + d.getId();
        MapImage icon = marker.getIcon();
        return "Marker " + marker.getModId() + "/" + marker.getId() + " \"" + String.valueOf(marker.getTitle()).replace("\n", " | ")
                + "\" at " + marker.getPoint().method_23854()
                + (marker.getDimension() == null ? "" : " in " + marker.getDimension().method_29177())
                + ", icon " + icon.getImageLocation() + " " + (int) icon.getDisplayWidth() + "x" + (int) icon.getDisplayHeight()
                + String.format(" #%06X", icon.getColor());
    }
}
