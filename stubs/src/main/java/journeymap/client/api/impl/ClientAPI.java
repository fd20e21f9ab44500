// Stand-in for JourneyMap's client API: records what plugins show, and delivers the events the host fires.
package journeymap.client.api.impl;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import journeymap.client.api.IClientAPI;
import journeymap.client.api.IClientPlugin;
import journeymap.client.api.display.DisplayType;
import journeymap.client.api.display.Displayable;
import journeymap.client.api.event.ClientEvent;

public final class ClientAPI implements IClientAPI {
    private final List<IClientPlugin> plugins = new ArrayList<>();
    private final Map<String, EnumSet<ClientEvent.Type>> subscriptions = new HashMap<>();
    /** What is on the map now, in the order shown, keyed by mod id, type and id. */
    public final Map<String, Displayable> shown = new LinkedHashMap<>();
    /** Display types the player has hidden. */
    public final Set<DisplayType> hidden = EnumSet.noneOf(DisplayType.class);

    /** Host: takes a journeymap entrypoint and initializes it. */
    public void register(IClientPlugin plugin) {
        plugins.add(plugin);
        plugin.initialize(this);
    }

    /** Host: delivers the event to each plugin subscribed to its type. */
    public void fire(ClientEvent event) {
        for (IClientPlugin plugin : plugins) {
            EnumSet<ClientEvent.Type> types = subscriptions.get(plugin.getModId());
            if (types != null && types.contains(event.type)) plugin.onEvent(event);
        }
    }

    @Override
    public void subscribe(String modId, EnumSet<ClientEvent.Type> types) { subscriptions.put(modId, EnumSet.copyOf(types)); }

    @Override
    public boolean playerAccepts(String modId, DisplayType type) { return !hidden.contains(type); }

    @Override
    public void show(Displayable d) { shown.put(key(d), d); }

    @Override
    public void remove(Displayable d) { shown.remove(key(d)); }

    @Override
    public void removeAll(String modId, DisplayType type) {
        shown.values().removeIf(d -> d.getModId().equals(modId) && d.getDisplayType() == type);
    }

    private static String key(Displayable d) { return d.getModId() + "/" + d.getDisplayType() + "/" + d.getId(); }
}
