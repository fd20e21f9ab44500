// Stand-in for Minecraft's BlockEntityRendererFactory (Yarn: client.render.block.entity.BlockEntityRendererFactory) and its Context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /** What a block entity renderer gets when it is created: model parts by layer. */
    class class_5615 {
        private final class_5599 modelLoader = new class_5599();

        public class_630 method_32140(class_5601 layer) {
            return modelLoader.method_32072(layer);
        }
    }
}
