/*
 * Runs a miner robot through quarry work on a TestHost, from spawning and being equipped to
 * clearing, digging, placing scaffold and unloading at home. The first test follows one run until
 * the robot stops for scaffold, and checks its status on both screens. The second puts bedrock in
 * the robot's way and sends it home in the middle of a clearing pass. Energy is set on the command
 * center at 0 64 0 throughout, and the robot's own energy fills from it.
 */
package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.IntStream;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.f_tech.drills.RoboticDrillItem;
import uk.co.pelnonia.ftech_robots.minerCommandCenter.MinerCommandCenterBlockEntity;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerRobotEntity;

/** Job 10: the miner robot with its construction bots. */
class MinerRobotTest {

    /**
     * Checks slots from up to to minus 1 for any stack of one fixed item, the same item later
     * found in command center slot 9.
     */
    private static boolean holds(MinerRobotEntity robot, int from, int to) {
        return IntStream.range(from, to).anyMatch(i -> robot.getInventory().method_5438(i).method_31574(class_2246.field_10219.method_8389()));
    }

    @Test
    void robotClearsWithBotsDigsPlacesScaffoldAndUnloadsAtHome() {
        TestHost t = new TestHost();
        t.run("give f_tech:robotic_drill", "give f_tech_robots:miner_command_center", "give f_tech_robots:scaffold 64",
                "give f_tech_robots:scaffold 64", "select 1", "use 0 63 0", "tick 1");
        MinerRobotEntity robot = null;
        for (class_1297 e : t.host.world.method_27909()) if (e instanceof MinerRobotEntity r) robot = r;
        // One tick after the command center is placed at 0 64 0, the robot stands at the centre of
        // the block above it.
        assertEquals(new class_243(0.5, 65, 0.5), robot.method_19538());

        // The hotbar starts at menu slot 45: the drill at 45 goes to slot 0 and the scaffold
        // stacks at 47 and 48 go to slots 1 and 2. One tick later slots 0 and 1 are empty and the
        // drill is on the robot.
        t.run("energy 0 64 0 1000000", "use 0 64 0", "slot 45", "slot 0", "slot 47", "slot 1", "slot 48", "slot 2", "tick 1");
        MinerCommandCenterBlockEntity cc = (MinerCommandCenterBlockEntity) t.host.world.method_8321(new class_2338(0, 64, 0));
        assertTrue(robot.getDrillStack().method_7909() instanceof RoboticDrillItem);
        assertTrue(cc.method_5438(0).method_7960() && cc.method_5438(1).method_7960());

        // The fill covers x -5 to -3, y 65 to 66 and z 5 to 7: 3 by 2 by 3, or 18 blocks, hence
        // the check for 18 air.
        String out = t.run("fill -5 65 5 -3 66 7 minecraft:dirt", "press Start Quarry", "tick 5", "entities");
        assertTrue(out.contains("miner_construction_bot"), out);
        out = t.run("tick 300", "blocks -5 65 5 -3 66 7", "entities");
        assertTrue(out.contains("18 air"), out);
        assertFalse(out.contains("miner_construction_bot"), out);
        // Digging the spiral: what it mines goes into its mined slots (24 on).
        assertTrue(holds(robot, 24, 96));

        // After 400 more ticks the mined slots are empty and command center slot 9 holds the mined
        // item, so the robot has unloaded at home.
        out = t.run("tick 400", "blocks -1 64 2 1 64 12");
        assertTrue(out.contains("layered_scaffold[position=1,height=4]"), out);
        assertTrue(out.contains("layered_scaffold[position=1,height=1]"), out);
        assertFalse(holds(robot, 24, 96));
        assertTrue(cc.method_5438(9).method_31574(class_2246.field_10219.method_8389()), cc.method_5438(9).toString());
        // Energy set on the command center reaches the robot within one tick.
        t.run("energy 0 64 0 1000000", "tick 1");
        assertTrue(robot.isEnergyFull());

        out = t.run("interact " + robot.method_5628(), "screen 420 100");
        // With the 128 scaffold it was given, the robot now waits for more, and the command
        // center's screen shows the same status.
        assertTrue(out.contains("\"Waiting: Need Scaffold\""), out);
        assertTrue(out.contains("Energy: 1,000,000 E / 1,000,000 E"), out);
        out = t.run("close", "use 0 64 0", "screen");
        assertTrue(out.contains("\"Robot Status:\""), out);
        assertTrue(out.contains("\"Waiting: Need Scaffold\""), out);
    }

    /** Ticks until the robot is in the state, at most 600 ticks. */
    private static void tickUntil(TestHost t, MinerRobotEntity robot, MinerRobotEntity.RobotState state) {
        // Energy is refilled on each tick of the wait, for up to 600 ticks; the assertion then
        // reports the state that was actually reached.
        for (int i = 0; i < 600 && robot.getRobotState() != state; i++) t.run("tick 1", "energy 0 64 0 1000000");
        assertEquals(state, robot.getRobotState());
    }

    @Test
    void robotPassesBlocksItCannotBreakAndResumesAClearingPassAfterGoingHome() {
        TestHost t = new TestHost();
        t.run("give f_tech:robotic_drill", "give f_tech_robots:miner_command_center", "select 1", "use 0 63 0", "tick 1",
                "energy 0 64 0 1000000", "use 0 64 0", "slot 45", "slot 0", "tick 1", "close");
        MinerRobotEntity robot = null;
        for (class_1297 e : t.host.world.method_27909()) if (e instanceof MinerRobotEntity r) robot = r;
        // 24 stacks of 64 is 1536 scaffold. In the robot's menu the player slots start at 97, so
        // shift-clicking 97 to 132 moves all 36 player slots.
        for (int i = 0; i < 24; i++) t.run("give f_tech_robots:scaffold 64");
        t.run("interact " + robot.method_5628());
        for (int i = 97; i < 133; i++) t.run("slot " + i + " shift");

        // Bedrock above the floor of cell 2 and in the floor of cell 3 stays, and the ramp goes on.
        t.run("close", "setblock 0 65 8 minecraft:bedrock", "setblock 1 64 11 minecraft:bedrock", "use 0 64 0", "press Start Quarry", "close");
        for (int i = 0; i < 400 && !robot.isClearingActive(); i++) t.run("tick 1", "energy 0 64 0 1000000");
        assertTrue(robot.isClearingActive());
        assertTrue(t.run("blocks 1 64 11 1 64 11").contains("minecraft:bedrock"));

        // Sent home before the pass's first cell is done, it takes that pass up again on its return.
        t.run("interact " + robot.method_5628(), "slot 96 shift", "close");
        tickUntil(t, robot, MinerRobotEntity.RobotState.WAITING_AT_HOME);
        // Two more stacks are moved in the same way before the robot is waited back to WORKING.
        t.run("give f_tech_robots:scaffold 64", "give f_tech_robots:scaffold 64", "interact " + robot.method_5628());
        for (int i = 97; i < 133; i++) t.run("slot " + i + " shift");
        t.run("close");
        tickUntil(t, robot, MinerRobotEntity.RobotState.WORKING);
        assertTrue(robot.isClearingActive());
    }
}
