/*
 * Holds only the channel id for the server's transmit-result reply.
 */
package uk.co.pelnonia.ftech_robots.instructionTransmitter;

import net.minecraft.class_2960;

public class TransmitResultS2CPacket {

    public static final class_2960 PACKET_ID = new class_2960("f_tech_robots", "transmit_result");

}
