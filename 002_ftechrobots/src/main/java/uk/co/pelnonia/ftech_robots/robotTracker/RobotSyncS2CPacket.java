/*
 * Declares only the identifier f_tech_robots:robot_positions_sync for robot position sync.
 */
package uk.co.pelnonia.ftech_robots.robotTracker;

import net.minecraft.class_2960;

public class RobotSyncS2CPacket {

    public static final class_2960 PACKET_ID = new class_2960("f_tech_robots", "robot_positions_sync");
}
