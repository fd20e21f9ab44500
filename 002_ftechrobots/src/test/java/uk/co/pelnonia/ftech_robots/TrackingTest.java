package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.minerRobot.MinerConstructionBotEntity;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerRobotEntity;
import uk.co.pelnonia.ftech_robots.robot.RobotEntity;
import uk.co.pelnonia.ftech_robots.robotTracker.RobotPositionData;
import uk.co.pelnonia.ftech_robots.robotTracker.RobotTracker;

/** Job 12: robot positions reach the client tracker every 40 ticks, and the map plugin shows them. */
class TrackingTest {

    @Test
    void robotsAreTrackedAndShownOnTheMap() {
        TestHost t = new TestHost();
        // A command center building a two-block area, and a started miner with a block above it to clear.
        t.run("give f_tech_robots:in_person_area_filler", "use 2 63 6", "use 3 63 6",
                "setblock 0 64 0 f_tech_robots:command_center", "use 0 64 0", "slot 29 shift", "close", "energy 0 64 0 100000",
                "give f_tech:robotic_drill", "setblock 5 64 3 f_tech_robots:miner_command_center", "setblock 5 70 3 minecraft:stone",
                "energy 5 64 3 1000000", "use 5 64 3", "slot 45 shift");
        for (int round = 0; round < 3; round++) {
            t.run("give f_tech_robots:scaffold 512");
            for (int slot = 45; slot < 53; slot++) t.run("slot " + slot + " shift");
            t.run("tick 5");
        }
        t.run("press Start Quarry", "close", "tick 25");
        t.run("tick " + (40 - t.host.server.method_3780() % 40));

        // The packet of this tick holds every robot as it is now.
        Map<UUID, RobotPositionData> tracked = RobotTracker.getPositions();
        Set<Byte> types = new HashSet<>();
        int robots = 0;
        for (class_1297 entity : t.host.world.method_27909()) {
            if (!(entity instanceof RobotEntity || entity instanceof MinerRobotEntity || entity instanceof MinerConstructionBotEntity)) continue;
            robots++;
            RobotPositionData data = tracked.get(entity.method_5667());
            assertEquals(entity.method_23317(), data.x());
            assertEquals(entity.method_23318(), data.y());
            types.add(data.robotType());
            String status = entity instanceof RobotEntity robot ? robot.getStatusText().getString()
                    : entity instanceof MinerRobotEntity miner ? miner.getStatusText() : "Working";
            assertEquals(status, data.status());
        }
        assertEquals(robots, tracked.size());
        assertEquals(Set.of((byte) 0, (byte) 1, (byte) 2), types);

        // Mapping on: the first refresh comes within 40 client ticks and shows the tracker as it is.
        t.run("map start");
        String shown = "No markers";
        for (int i = 0; i < 40 && shown.startsWith("No markers"); i++) shown = t.run("tick", "map show").split("\n", 4)[3];
        tracked = RobotTracker.getPositions();
        assertEquals(tracked.size(), shown.split("\n").length, shown);
        for (RobotPositionData data : tracked.values()) {
            String name = data.robotType() == 1 ? "Miner Robot" : data.robotType() == 2 ? "Miner Construction Bot" : "Construction Robot";
            String icon = data.robotType() == 1 ? "24x24 #7B2FBE" : "16x16 #BB88EE";
            assertTrue(shown.contains("Marker f_tech_robots/" + data.uuid() + " \"" + name + " | " + data.status() + "\" at "
                    + (int) data.x() + ", " + (int) data.y() + ", " + (int) data.z() + " in minecraft:overworld, icon f_tech_robots:textures/map/robot_marker.png " + icon), shown);
        }
        assertEquals("> map stop\nMapping stopped\n> map show\nNo markers\n", t.run("map stop", "map show"));

        // Breaking the miner command center removes its robot: gone from the tracker with the next packet.
        t.run("break 5 64 3", "tick 40");
        assertFalse(RobotTracker.getPositions().values().stream().anyMatch(data -> data.robotType() == 1));
    }
}
