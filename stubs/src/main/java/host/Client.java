// The host's client side: the MinecraftClient, menus opened from the server's opening data, the
// screens, the renderers and the map plugin, all kept in step with the server.
package host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import journeymap.client.api.IClientPlugin;
import journeymap.client.api.impl.ClientAPI;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.fabric.impl.Loopback;
import net.minecraft.class_1297;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_4185;
import net.minecraft.class_437;

final class Client {
    static final ClientAPI MAP_API = new ClientAPI();

    private Client() { }

    static void initializeMapPlugin(IClientPlugin plugin) {
        MAP_API.register(plugin);
    }

    /** Makes the client for a newly started server: its world, its player and the loopback connection. */
    static void start(Host host) {
        class_310 client = new class_310();
        client.field_1687 = host.clientWorld;
        client.field_1724 = host.clientPlayer;
        Loopback.server = host.server;
        Loopback.player = host.player;
        Loopback.client = client;
        class_3222.SCREEN_OPENER = (player, handler, title, openingData) -> {
            class_2540 buf = PacketByteBufs.create();
            if (openingData != null) openingData.accept(buf);
            class_3917<?> type = handler.method_17358();
            class_1703 clientHandler = type instanceof ExtendedScreenHandlerType<?> extended
                    ? extended.create(handler.field_7763, host.clientPlayer.method_31548(), Loopback.copy(buf))
                    : type.create(handler.field_7763, host.clientPlayer.method_31548());
            host.clientPlayer.field_7512 = clientHandler;
            syncMenu(host);
            class_3929.open(type, clientHandler, host.clientPlayer.method_31548(), title);
        };
    }

    static void stop(Host host) {
        class_310.method_1551().method_1507(null);
    }

    /** Copies the open menu's slots, cursor and properties to the client's copy of it. */
    static void syncMenu(Host host) {
        class_1703 server = host.player.field_7512, client = host.clientPlayer.field_7512;
        if (server == host.player.field_7498) {
            if (client != host.clientPlayer.field_7498) closeClient(host);
            return;
        }
        if (client == null || client.field_7763 != server.field_7763) return;
        for (int i = 0; i < Math.min(server.field_7761.size(), client.field_7761.size()); i++) {
            client.field_7761.get(i).method_48931(server.field_7761.get(i).method_7677().method_7972());
        }
        client.method_34254(server.method_34255().method_7972());
        int[] values = server.getPropertyValues();
        for (int i = 0; i < values.length; i++) client.method_7606(i, values[i]);
    }

    private static void closeClient(Host host) {
        class_310.method_1551().method_1507(null);
        host.clientPlayer.field_7512 = host.clientPlayer.field_7498;
    }

    /** The player closes the screen: the client's screen goes, and the server's menu closes. */
    static void closeScreen(Host host) {
        closeClient(host);
        host.player.method_7346();
    }

    static class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    static String describeEntity(class_1297 entity) {
        return entity.toString();
    }

    /** Presses the open screen's button whose message is the text, as a click would. */
    static void press(Host host, String text, PrintStream out) {
        class_437 screen = openScreen();
        List<String> names = new ArrayList<>();
        for (class_364 child : List.copyOf(screen.method_25396())) {
            if (!(child instanceof class_4185 button)) continue;
            String message = button.method_25369().getString();
            if (!message.equalsIgnoreCase(text)) {
                names.add(message);
                continue;
            }
            if (!button.field_22763 || !button.field_22764) {
                out.println("Button \"" + message + "\" is inactive");
                return;
            }
            button.method_25306();
            out.println("Pressed \"" + message + "\"");
            return;
        }
        out.println("No button \"" + text + "\" on this screen; buttons: " + names);
    }

    /** Focuses the screen's text field (the focused one, else the first), selects all and types the text over it. */
    static void type(Host host, String text, PrintStream out) {
        class_437 screen = openScreen();
        class_342 field = screen.method_25399() instanceof class_342 focused ? focused : null;
        for (class_364 child : screen.method_25396()) {
            if (field == null && child instanceof class_342 first) field = first;
        }
        if (field == null) {
            out.println("No text field on this screen");
            return;
        }
        screen.method_25395(field);
        screen.method_25404(65, 0, 2);
        if (text.isEmpty()) screen.method_25404(259, 0, 0);
        for (char c : text.toCharArray()) screen.method_25400(c, 0);
        out.println("Typed \"" + text + "\": the field reads \"" + field.method_1882() + "\"");
    }

    /** Draws the open screen with the mouse at the given point and prints each draw call. */
    static void drawScreen(Host host, int mouseX, int mouseY, PrintStream out) {
        class_437 screen = openScreen();
        class_332 context = new class_332();
        screen.method_25394(context, mouseX, mouseY, 0.0F);
        out.println("Screen " + screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\" (" + context.recorded.size() + " draw calls)");
        context.recorded.forEach(op -> out.println("  " + op));
    }

    private static class_437 openScreen() {
        class_437 screen = screen();
        if (screen == null) throw new IllegalStateException("No screen is open");
        return screen;
    }

    static void render(Host host, PrintStream out) {
        throw new UnsupportedOperationException("not yet");
    }

    static void map(Host host, String action, PrintStream out) {
        MapView.run(host, action, out);
    }
}
