// The console's map view: drives the JourneyMap plugin through the recording client API.
package host;

import java.io.PrintStream;

final class MapView {
    private MapView() { }

    static void run(Host host, String action, PrintStream out) {
        throw new UnsupportedOperationException("map " + action + " is not in the host yet");
    }
}
