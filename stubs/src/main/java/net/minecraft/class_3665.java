// Stand-in for Minecraft's ModelBakeSettings (Yarn: client.render.model.ModelBakeSettings): the mod only passes it on.
package net.minecraft;

public interface class_3665 {
}
