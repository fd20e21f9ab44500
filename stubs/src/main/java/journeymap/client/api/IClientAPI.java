// Stand-in for JourneyMap's IClientAPI: what a plugin may show on the map and which events it gets.
package journeymap.client.api;

import java.util.EnumSet;

import journeymap.client.api.display.DisplayType;
import journeymap.client.api.display.Displayable;
import journeymap.client.api.event.ClientEvent;

public interface IClientAPI {
    /** The plugin of modId gets these event types from now on. */
    void subscribe(String modId, EnumSet<ClientEvent.Type> types);

    /** False when the player has hidden this mod's displays of that type. */
    boolean playerAccepts(String modId, DisplayType type);

    /** Shows the displayable, replacing one with the same mod, type and id. */
    void show(Displayable displayable) throws Exception;

    void remove(Displayable displayable);

    void removeAll(String modId, DisplayType type);
}
