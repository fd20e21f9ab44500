// Stand-in for Minecraft's EntityRendererFactory (Yarn: client.render.entity.EntityRendererFactory) and its Context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** What a renderer gets when it is created: the model loader and the held-item renderer. */
    class class_5618 {
        private final class_5599 modelLoader = new class_5599();
        private final class_918 itemRenderer = new class_918();
        private final class_759 heldItemRenderer = new class_759(itemRenderer);

        public class_630 method_32167(class_5601 layer) {
            return modelLoader.method_32072(layer);
        }

        public class_5599 method_32170() {
            return modelLoader;
        }

        public class_759 method_43338() {
            return heldItemRenderer;
        }

    }
}
