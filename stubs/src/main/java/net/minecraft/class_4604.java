// Stand-in for Minecraft's Frustum (Yarn: client.render.Frustum): the host has no camera, so every box counts as visible.
package net.minecraft;

public class class_4604 {
    public boolean method_23093(class_238 box) {
        return true;
    }
}
