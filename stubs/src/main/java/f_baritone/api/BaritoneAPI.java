// Stand-in for the pathing library's BaritoneAPI: the entry point to its provider.
package f_baritone.api;

public final class BaritoneAPI {
    private static final IBaritoneProvider PROVIDER = new IBaritoneProvider() { };

    public static IBaritoneProvider getProvider() { return PROVIDER; }
}
