// Stand-in for Minecraft's ModelOverrideList (Yarn: client.render.model.json.ModelOverrideList): only the empty list is used.
package net.minecraft;

public class class_806 {
    public static final class_806 field_4292 = new class_806();

    private class_806() {
    }
}
