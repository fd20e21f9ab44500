// Stand-in for Minecraft's Baker (Yarn: client.render.model.Baker): the mod only receives one; it calls none of its members.
package net.minecraft;

public interface class_7775 {
}
