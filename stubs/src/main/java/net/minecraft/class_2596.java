// Stand-in for Minecraft's Packet (Yarn: network.packet.Packet): a message to a packet listener.
package net.minecraft;

public interface class_2596<T> {
}
