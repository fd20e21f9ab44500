/*
 * Client-side static store of the latest robot snapshots, keyed by UUID. Each update swaps in a
 * fresh map, so robots absent from the list drop out and a repeated UUID keeps its last entry.
 */
package uk.co.pelnonia.ftech_robots.robotTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class RobotTracker {
    private static Map<UUID, RobotPositionData> positions = new HashMap<>();

    public static void updatePositions(List<RobotPositionData> newPositions) {
        Map<UUID, RobotPositionData> newMap = new HashMap<>();

        for(RobotPositionData data : newPositions) {
            newMap.put(data.uuid(), data);
        }

        positions = newMap;
    }

    public static Map<UUID, RobotPositionData> getPositions() {
        // Returns the current map itself, not a copy.
        return positions;
    }
}
