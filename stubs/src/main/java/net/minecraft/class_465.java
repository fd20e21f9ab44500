// Stand-in for Minecraft's HandledScreen (Yarn: client.gui.screen.ingame.HandledScreen): a screen over a screen handler's slots.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176; // backgroundWidth
    protected int field_2779 = 166; // backgroundHeight
    protected int field_25267; // titleX
    protected int field_25268; // titleY
    protected int field_25269; // playerInventoryTitleX
    protected int field_25270; // playerInventoryTitleY
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected int field_2776; // x
    protected int field_2800; // y
    protected class_1735 field_2787; // focusedSlot: the slot under the mouse at the last render

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** Background, widgets, then (relative to the panel) each slot's item and the foreground labels. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0.0F);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
            if (isPointOverSlot(slot, mouseX, mouseY)) {
                field_2787 = slot;
                context.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, 0x80FFFFFF);
            }
        }
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    private boolean isPointOverSlot(class_1735 slot, double mouseX, double mouseY) {
        double px = mouseX - field_2776, py = mouseY - field_2800;
        return px >= slot.field_7873 - 1 && px < slot.field_7873 + 17 && py >= slot.field_7872 - 1 && py < slot.field_7872 + 17;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    /** The hovered slot's stack as a tooltip (its item id and count: the host has no item names to show). */
    protected void method_2380(class_332 context, int x, int y) {
        if (field_2787 != null && field_2787.method_7681()) {
            class_1799 stack = field_2787.method_7677();
            context.method_51434(field_22793, java.util.List.of(class_2561.method_43470(class_7923.field_41178.method_10221(stack.method_7909()) + " x" + stack.method_7947())), x, y);
        }
    }

    /** The inventory key (E) also closes, unless a child took it first. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 69) {
            method_25419();
            return true;
        }
        return false;
    }

    /** Tells the client's handler it closed, as the screen goes away. */
    @Override
    public void method_25432() {
        if (field_22787 != null && field_22787.field_1724 != null) field_2797.method_7595(field_22787.field_1724);
    }
}
