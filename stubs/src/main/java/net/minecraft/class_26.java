// Stand-in for Minecraft's PersistentStateManager (Yarn: world.PersistentStateManager): states by
// name, read from and saved to <world folder>/data/<name>.dat.
package net.minecraft;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final File directory;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(File directory) { this.directory = directory; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            File file = new File(directory, id + ".dat");
            state = file.exists() ? readFunction.apply(class_2487.read(file).method_10562("data")) : supplier.get();
            loaded.put(id, state);
        }
        return (T) state;
    }

    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            directory.mkdirs();
            // Vanilla also stores a DataVersion entry beside data; this stub writes only data.
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487()));
            class_2487.write(root, new File(directory, id + ".dat"));
            state.method_78(false);
        });
    }
}
