// The host's client side: the MinecraftClient, menus opened from the server's opening data, the
// screens, the renderers and the map plugin, all kept in step with the server.
package host;

import java.io.PrintStream;
import journeymap.client.api.IClientPlugin;
import journeymap.client.api.impl.ClientAPI;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.fabric.impl.Loopback;
import net.minecraft.class_1297;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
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

    static void press(Host host, String text, PrintStream out) {
        throw new UnsupportedOperationException("not yet");
    }

    static void type(Host host, String text, PrintStream out) {
        throw new UnsupportedOperationException("not yet");
    }

    static void drawScreen(Host host, int mouseX, int mouseY, PrintStream out) {
        throw new UnsupportedOperationException("not yet");
    }

    static void render(Host host, PrintStream out) {
        throw new UnsupportedOperationException("not yet");
    }

    static void map(Host host, String action, PrintStream out) {
        MapView.run(host, action, out);
    }
}
