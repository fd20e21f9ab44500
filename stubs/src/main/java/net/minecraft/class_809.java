// Stand-in for Minecraft's ModelTransformation (Yarn: client.render.model.json.ModelTransformation): only the identity one is used.
package net.minecraft;

public class class_809 {
    public static final class_809 field_4301 = new class_809();

    private class_809() {
    }
}
