// Stand-in for Fabric API's ModelLoadingPlugin: plugins that hook model loading, here through model resolvers.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1100;

@FunctionalInterface
public interface ModelLoadingPlugin {
    /** Registered plugins, in order. */
    List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    static void register(ModelLoadingPlugin plugin) { PLUGINS.add(plugin); }

    /** Host: one model load. Runs every plugin and returns their resolvers as one: the first non-null model wins. */
    static ModelResolver load() {
        Event<ModelResolver> resolvers = new Event<>(ls -> context -> {
            for (ModelResolver resolver : ls) {
                class_1100 model = resolver.resolveModel(context);
                if (model != null) return model;
            }
            return null;
        });
        for (ModelLoadingPlugin plugin : PLUGINS) plugin.onInitializeModelLoader(() -> resolvers);
        return resolvers.invoker();
    }

    void onInitializeModelLoader(Context pluginContext);

    interface Context {
        Event<ModelResolver> resolveModel();
    }
}
