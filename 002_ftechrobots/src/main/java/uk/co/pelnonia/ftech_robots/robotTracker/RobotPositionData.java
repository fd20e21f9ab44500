/*
 * Snapshot of one robot's position, dimension, kind and status text. robotType holds one of the
 * byte constants 0, 1 or 2 declared below.
 */
package uk.co.pelnonia.ftech_robots.robotTracker;

import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

public record RobotPositionData(
        UUID uuid,
        double x,
        double y,
        double z,
        class_5321<class_1937> dimension,
        byte robotType,
        String status
) {
    public static final byte TYPE_CONSTRUCTION_ROBOT = 0;
    public static final byte TYPE_MINER_ROBOT = 1;
    public static final byte TYPE_MINER_CONSTRUCTION_BOT = 2;
}
