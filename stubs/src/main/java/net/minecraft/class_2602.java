// Stand-in for Minecraft's ClientPlayPacketListener (Yarn: network.listener.ClientPlayPacketListener).
package net.minecraft;

public interface class_2602 {
}
