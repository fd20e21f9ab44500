// Stand-in for Minecraft's HeldItemRenderer (Yarn: client.render.item.HeldItemRenderer): draws an entity's held item through the item renderer.
package net.minecraft;

public class class_759 {
    private final class_918 itemRenderer;

    public class_759(class_918 itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

}
