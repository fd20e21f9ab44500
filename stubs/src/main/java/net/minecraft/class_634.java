// Stand-in for Minecraft's ClientPlayNetworkHandler (Yarn: client.network.ClientPlayNetworkHandler): the client's end of the loopback.
package net.minecraft;

public class class_634 {
}
