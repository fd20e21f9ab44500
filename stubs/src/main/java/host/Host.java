// The host's part of the game: loads the mod's entrypoints and mixins from fabric.mod.json, runs one
// server with a flat overworld and one player, and a client kept in step with it.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;
import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry;
import dev.onyxstudios.cca.api.v3.entity.EntityComponentInitializer;
import journeymap.client.api.IClientPlugin;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;

@SuppressWarnings("unchecked")
public class Host {
    private static boolean loaded;
    /** The entrypoint objects, in the order they ran: main, cardinal-components-entity, client, journeymap. */
    public static final List<Object> ENTRYPOINTS = new ArrayList<>();

    public final File saveDirectory;
    public MinecraftServer server;
    public class_3218 world;
    public class_638 clientWorld;
    public class_3222 player;
    public class_1657 clientPlayer;

    private Host(File saveDirectory) { this.saveDirectory = saveDirectory; }

    public static Host start(File saveDirectory) {
        load();
        Host host = new Host(saveDirectory);
        host.startServer();
        return host;
    }

    /** Reads fabric.mod.json, applies the mixin configs it lists and runs each entrypoint once. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        class_2246.bootstrap();
        JsonObject modJson = readJson("fabric.mod.json");
        for (String namespace : new String[]{"minecraft", modJson.get("id").getAsString()}) {
            readJson("assets/" + namespace + "/lang/en_us.json").entrySet().forEach(e -> class_2561.TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
        }
        for (JsonElement config : modJson.getAsJsonArray("mixins")) applyMixins(readJson(config.getAsString()));
        JsonObject entrypoints = modJson.getAsJsonObject("entrypoints");
        for (String kind : new String[]{"main", "cardinal-components-entity", "client", "journeymap"}) {
            JsonArray list = entrypoints.getAsJsonArray(kind);
            if (list == null) continue;
            for (JsonElement name : list) {
                // Fabric Loader also accepts a static field or method as an entrypoint, written
                // with "::", and accepts an object naming an adapter. Here each entry must be a
                // plain string naming a class with a no-argument constructor.
                Object entrypoint = instantiate(name.getAsString());
                ENTRYPOINTS.add(entrypoint);
                switch (kind) {
                    case "main" -> ((ModInitializer) entrypoint).onInitialize();
                    case "cardinal-components-entity" -> ((EntityComponentInitializer) entrypoint).registerEntityComponentFactories(EntityComponentFactoryRegistry.INSTANCE);
                    case "client" -> ((ClientModInitializer) entrypoint).onInitializeClient();
                    default -> Client.initializeMapPlugin((IClientPlugin) entrypoint);
                }
            }
        }
    }

    private static JsonObject readJson(String resource) {
        InputStream in = Host.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("Missing resource " + resource);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    /**
     * Applies each mixin of a config: an @Inject at HEAD is added to the hooks of the stand-in
     * method it names. @Mixin stays in the class file only, so ASM reads the annotations there.
     */
    private static void applyMixins(JsonObject config) {
        String pkg = config.get("package").getAsString();
        for (JsonElement name : config.getAsJsonArray("mixins")) {
            String className = pkg + "." + name.getAsString();
            try (InputStream in = Host.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                Class<?> mixin = Class.forName(className);
                // Mixin applies a class to every target listed in @Mixin. Here only the first
                // target is used.
                Class<?> target = Class.forName(((List<Type>) annotationValue(node.invisibleAnnotations, Mixin.class, "value")).get(0).getClassName());
                for (MethodNode methodNode : node.methods) {
                    // Only @Inject methods are applied. Mixin would also apply @Redirect,
                    // @ModifyVariable, @Overwrite, @Shadow, accessors and the rest, which are
                    // skipped here without notice.
                    List<String> methods = (List<String>) annotationValue(methodNode.visibleAnnotations, Inject.class, "method");
                    if (methods == null) continue;
                    AnnotationNode at = ((List<AnnotationNode>) annotationValue(methodNode.visibleAnnotations, Inject.class, "at")).get(0);
                    // Mixin supports injection points such as TAIL, RETURN and INVOKE as well as
                    // HEAD. Any of those stops loading here with an exception.
                    if (!"HEAD".equals(at.values.get(at.values.indexOf("value") + 1))) throw new IllegalStateException("Only HEAD injections are supported: " + methodNode.name);
                    for (Method method : mixin.getDeclaredMethods()) {
                        if (!method.getName().equals(methodNode.name) || !Type.getMethodDescriptor(method).equals(methodNode.desc)) continue;
                        for (String targetMethod : methods) injectionPoint(target, targetMethod).add(method);
                    }
                }
            } catch (java.io.IOException | ClassNotFoundException | NullPointerException e) {
                throw new IllegalStateException("Cannot apply mixin " + className, e);
            }
        }
    }

    private static Object annotationValue(List<AnnotationNode> annotations, Class<?> type, String key) {
        if (annotations == null) return null;
        for (AnnotationNode annotation : annotations) {
            if (!annotation.desc.equals(Type.getDescriptor(type)) || annotation.values == null) continue;
            int index = annotation.values.indexOf(key);
            if (index >= 0) return annotation.values.get(index + 1);
        }
        return null;
    }

    /**
     * The stand-in methods that run HEAD hooks, by their Yarn signature (the refmap's part): the
     * stand-in's ItemStack.canCombine runs the hooks in class_1799.CAN_COMBINE_HEAD_HOOKS first.
     */
    private static List<Method> injectionPoint(Class<?> target, String method) {
        if (target == class_1799.class && method.equals("canCombine(Lnet/minecraft/item/ItemStack;Lnet/minecraft/item/ItemStack;)Z")) {
            return class_1799.CAN_COMBINE_HEAD_HOOKS;
        }
        throw new IllegalStateException("The host has no injection point " + target.getName() + "." + method);
    }

    /** Starts a server and client from the save folder (new, or as saved), then fires the world-load events. */
    private void startServer() {
        server = new MinecraftServer(saveDirectory);
        world = new class_3218(server, class_1937.field_25179, new File(saveDirectory, "data"));
        server.addWorld(world);
        clientWorld = new class_638(class_1937.field_25179);
        world.setClient(clientWorld);
        player = new class_3222(world);
        player.method_5808(0.5, 64, 0.5, 0, 0);
        WorldStorage.load(this);
        world.method_8649(player);
        server.method_3760().method_14571().add(player);
        clientPlayer = new class_1657(clientWorld);
        clientPlayer.method_5826(player.method_5667());
        clientPlayer.method_5838(player.method_5628());
        clientWorld.method_8649(clientPlayer);
        Client.start(this);
        ServerWorldEvents.LOAD.invoker().onWorldLoad(server, world);
        syncClient();
    }

    /** One tick: the server tick (with its events, the world's block entities and entities), then the client tick. */
    public void tick() {
        server.incrementTicks();
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(server);
        for (class_3218 w : server.method_3738()) w.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        syncClient();
        clientWorld.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
        syncClient();
    }

    /** Brings the client in step: the world's changes, the player's position, inventory and open menu. */
    public void syncClient() {
        world.syncToClient();
        clientPlayer.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        clientPlayer.method_5660(player.method_5715());
        clientPlayer.setCreative(player.method_7337());
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            clientPlayer.method_31548().method_5447(i, player.method_31548().method_5438(i).method_7972());
        }
        clientPlayer.method_31548().field_7545 = player.method_31548().field_7545;
        Client.syncMenu(this);
    }

    public void save() {
        WorldStorage.save(this);
    }

    /** Saves the world to its folder, then starts a new server and client from it. */
    public void restart() {
        save();
        Client.stop(this);
        startServer();
    }
}
