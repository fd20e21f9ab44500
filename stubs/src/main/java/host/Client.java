// The host's client side: the MinecraftClient, menus opened from the server's opening data, the
// screens, the renderers and the map plugin, all kept in step with the server.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import journeymap.client.api.IClientPlugin;
import journeymap.client.api.impl.ClientAPI;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelResolver;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.fabric.impl.Loopback;
import net.fabricmc.fabric.impl.renderer.RecordingRenderer;
import net.minecraft.class_1087;
import net.minecraft.class_1100;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3222;
import net.minecraft.class_3665;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_4730;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_5819;
import net.minecraft.class_761;
import net.minecraft.class_7775;
import net.minecraft.class_7923;
import net.minecraft.class_827;
import net.minecraft.class_897;

final class Client {
    static final ClientAPI MAP_API = new ClientAPI();

    private Client() { }

    static void initializeMapPlugin(IClientPlugin plugin) {
        MAP_API.register(plugin);
    }

    /** Makes the client for a newly started server: its world, its player and the loopback connection. */
    static void start(Host host) {
        class_310 client = new class_310();
        ENTITY_RENDERERS.clear();
        BLOCK_ENTITY_RENDERERS.clear();
        MODELS.clear();
        modelResolver = null;
        client.field_1687 = host.clientWorld;
        client.field_1724 = host.clientPlayer;
        Loopback.server = host.server;
        Loopback.player = host.player;
        Loopback.client = client;
        // ServerPlayerEntity in Minecraft has no such hook and opens a screen by sending packets
        // to the client. Here the opener builds the client's handler at once, giving an extended
        // type a copy of the opening data buffer. It then copies the menu's contents and opens the
        // screen in the same call.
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
        // ScreenHandler in Minecraft has no getPropertyValues and sends changed properties as
        // packets. Here all of the server menu's values are read at once and set on the client's
        // copy by index.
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
        class_437 screen = openScreen(out);
        if (screen == null) return;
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
        class_437 screen = openScreen(out);
        if (screen == null) return;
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
        class_437 screen = openScreen(out);
        if (screen == null) return;
        class_332 context = new class_332();
        screen.method_25394(context, mouseX, mouseY, 0.0F);
        out.println("Screen " + screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\" (" + context.recorded.size() + " draw calls)");
        context.recorded.forEach(op -> out.println("  " + op));
    }

    private static class_437 openScreen(PrintStream out) {
        class_437 screen = screen();
        if (screen == null) out.println("No screen is open");
        return screen;
    }

    /** The renderers made from the registered factories, one per type, and the baked block models, one per model id: made once per client. */
    private static final Map<class_1299<?>, class_897<?>> ENTITY_RENDERERS = new HashMap<>();
    private static final Map<class_2591<?>, class_827<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();
    private static final Map<class_2960, class_1087> MODELS = new HashMap<>();
    private static ModelResolver modelResolver;

    /**
     * Draws one frame (tick delta 1) of what is near the player: each entity and block entity with a
     * registered renderer, and each changed block whose blockstates file names a model. Prints what
     * each drew; a renderer or model that draws nothing is reported as a failure.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void render(Host host, PrintStream out) {
        int drawn = 0, failed = 0;
        for (class_1297 entity : host.clientWorld.method_27909()) {
            class_5617 factory = EntityRendererRegistry.FACTORIES.get(entity.method_5864());
            if (factory == null || !near(host, entity.method_23317(), entity.method_23318(), entity.method_23321())) continue;
            // The factory gets a context made with no arguments. Minecraft's renderer context
            // carries the render dispatcher, the item and block renderers, the resource manager,
            // the model loader and the text renderer.
            class_897 renderer = ENTITY_RENDERERS.computeIfAbsent(entity.method_5864(), t -> factory.create(new class_5617.class_5618()));
            out.println("Entity #" + entity.method_5628() + " " + describeEntity(entity) + " (" + renderer.getClass().getSimpleName() + "):");
            if (!renderer.method_3933(entity, new class_4604(), 0, 0, 0)) {
                out.println("  not drawn this frame");
                continue;
            }
            class_4597.Recording provider = new class_4597.Recording();
            renderer.method_3936(entity, entity.method_36454(), 1.0F, new class_4587(), provider, class_761.method_23794(host.clientWorld, entity.method_24515()));
            if (report(provider.report(), out)) drawn++; else failed++;
        }
        for (class_2586 blockEntity : List.copyOf(host.clientWorld.getBlockEntities().values())) {
            class_5614 factory = class_5616.FACTORIES.get(blockEntity.method_11017());
            if (factory == null || !near(host, blockEntity.method_11016())) continue;
            class_827 renderer = BLOCK_ENTITY_RENDERERS.computeIfAbsent(blockEntity.method_11017(), t -> factory.create(new class_5614.class_5615()));
            out.println("Block entity of " + blockEntity.method_11010() + " at " + blockEntity.method_11016().method_23854() + " (" + renderer.getClass().getSimpleName() + "):");
            class_4597.Recording provider = new class_4597.Recording();
            renderer.method_3569(blockEntity, 1.0F, new class_4587(), provider, class_761.method_23794(host.clientWorld, blockEntity.method_11016()), class_4608.field_21444);
            if (report(provider.report(), out)) drawn++; else failed++;
        }
        for (Map.Entry<class_2338, class_2680> block : List.copyOf(host.clientWorld.getChangedBlocks().entrySet())) {
            class_2960 modelId;
            if (!near(host, block.getKey()) || (modelId = blockModelId(block.getValue())) == null) continue;
            out.println("Block " + block.getValue() + " at " + block.getKey().method_23854() + " (model " + modelId + "):");
            RecordingRenderer.Emitter emitter = new RecordingRenderer.Emitter();
            class_1087 model = bakedModel(modelId);
            if (model instanceof FabricBakedModel fabricModel && !fabricModel.isVanillaAdapter()) {
                fabricModel.emitBlockQuads(host.clientWorld, block.getValue(), block.getKey(), class_5819::method_43047, () -> emitter);
            }
            int quads = emitter.quads.size() + (model == null ? 0 : model.method_4707(block.getValue(), null, class_5819.method_43047()).size());
            if (report(quads == 0 ? List.of() : List.of(quads + " quads"), out)) drawn++; else failed++;
        }
        out.println("Rendered " + drawn + (failed > 0 ? ", " + failed + " FAILED (drew nothing)" : ""));
    }

    /** Within the render distance (8 chunks) of the player. */
    private static boolean near(Host host, double x, double y, double z) {
        double dx = x - host.clientPlayer.method_23317(), dy = y - host.clientPlayer.method_23318(), dz = z - host.clientPlayer.method_23321();
        // The radius is a fixed sphere of 128 blocks, that is 8 chunks of 16. Minecraft takes the
        // render distance from the options and culls by chunk and view frustum.
        return dx * dx + dy * dy + dz * dz <= 128 * 128;
    }

    private static boolean near(Host host, class_2338 pos) {
        return near(host, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
    }

    private static boolean report(List<String> lines, PrintStream out) {
        if (lines.isEmpty()) out.println("  FAILED: drew nothing");
        lines.forEach(line -> out.println("  " + line));
        return !lines.isEmpty();
    }

    /** The model its blockstates file gives the state (the first variant whose properties it has), or null without a file. */
    private static class_2960 blockModelId(class_2680 state) {
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        InputStream in = Client.class.getClassLoader().getResourceAsStream("assets/" + id.method_12836() + "/blockstates/" + id.method_12832() + ".json");
        if (in == null) return null;
        String text = state.toString();
        Set<String> properties = text.contains("[") ? Set.of(text.substring(text.indexOf('[') + 1, text.length() - 1).split(",")) : Set.of();
        JsonObject variants = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("variants");
        for (Map.Entry<String, JsonElement> variant : variants.entrySet()) {
            Set<String> wanted = variant.getKey().isEmpty() ? Set.of() : Set.of(variant.getKey().split(","));
            if (properties.containsAll(wanted)) return new class_2960(variant.getValue().getAsJsonObject().get("model").getAsString());
        }
        throw new IllegalStateException("No variant for " + state + " in the blockstates of " + id);
    }

    /** Resolves the model through the registered model loading plugins and bakes it (sprites straight from their ids). */
    private static class_1087 bakedModel(class_2960 modelId) {
        if (modelResolver == null) modelResolver = ModelLoadingPlugin.load();
        return MODELS.computeIfAbsent(modelId, id -> {
            class_1100 model = modelResolver.resolveModel(() -> id);
            if (model == null) throw new IllegalStateException("No model loader resolves " + id);
            return model.method_4753(new class_7775() { }, class_4730::method_24148, new class_3665() { }, id);
        });
    }

    static void map(Host host, String action, PrintStream out) {
        MapView.run(host, action, out);
    }
}
