// Stand-in for JourneyMap's DisplayType: the kinds of things a plugin shows.
package journeymap.client.api.display;

public enum DisplayType { Marker }
