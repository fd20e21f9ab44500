// Stand-in for JourneyMap's ClientEvent: an event sent to subscribed plugins.
package journeymap.client.api.event;

public class ClientEvent {
    public final Type type;

    public ClientEvent(Type type) { this.type = type; }

    public enum Type { MAPPING_STARTED, MAPPING_STOPPED }
}
