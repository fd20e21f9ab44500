/*
 * Drives the miner command center through its screen, raw config packets and slot clicks, and
 * checks what it accepts. Direction, size and the started flag are read back through the block
 * entity's getters after each step. The first test also breaks the block and checks the robot, the
 * chunk tickets and the drop; the second checks how MinerConfigC2SPacket is refused by distance,
 * direction and size, and which items each slot takes.
 */
package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.minerCommandCenter.MinerCommandCenterBlockEntity;
import uk.co.pelnonia.ftech_robots.minerCommandCenter.MinerConfigC2SPacket;

/** Job 9: the miner command center's screen, config packet, slots and breaking. */
class MinerCommandCenterTest {
    /**
     * The block that ends up here when the top of 0 63 0 is used.
     */
    private static final class_2338 POS = new class_2338(0, 64, 0);

    private static MinerCommandCenterBlockEntity commandCenter(TestHost t) {
        return (MinerCommandCenterBlockEntity) t.host.world.method_8321(POS);
    }

    @Test
    void screenConfiguresAndStartsTheQuarryAndBreakingCleansUp() {
        TestHost t = new TestHost();
        // One tick passes between placing and setting energy; using POS then opens the screen.
        String out = t.run("give f_tech_robots:miner_command_center", "use 0 63 0", "tick 1", "energy 0 64 0 100000", "use 0 64 0");
        assertTrue(out.contains("Energy at 0, 64, 0: 100000"), out);
        MinerCommandCenterBlockEntity cc = commandCenter(t);
        // The button names where the quarry lies (opposite the direction sent); each press sends the next direction.
        t.run("press Direction: South");
        assertEquals(class_2350.field_11034, cc.getQuarryDirection());
        t.run("press Direction: West");
        assertEquals(class_2350.field_11035, cc.getQuarryDirection());
        // North is the third press; "type 128" fills the size read back below, and Start Quarry
        // sets the started flag.
        out = t.run("press Direction: North", "type 128", "press Start Quarry");
        assertTrue(out.contains("Pressed \"Start Quarry\""), out);
        assertEquals(class_2350.field_11039, cc.getQuarryDirection());
        assertEquals(128, cc.getQuarrySize());
        assertTrue(cc.isQuarryStarted());

        // Breaking the block and ticking once removes the miner robot and every chunk ticket.
        out = t.run("close", "break 0 64 0", "tick 1", "entities", "tickets");
        assertFalse(out.contains("miner_robot"), out);
        assertTrue(out.contains("No chunk tickets"), out);
        // Split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // the drops holding the block: exactly 1.
        assertEquals(1, out.split("holding 1 miner_command_center", -1).length - 1, out);
    }

    private static void send(class_2350 direction, int size, boolean start) {
        // Sends straight from the client side, skipping the screen, so only the server's checks
        // decide what is applied.
        ClientPlayNetworking.send(MinerConfigC2SPacket.PACKET_ID, new MinerConfigC2SPacket(POS, direction, size, start).toBuffer());
    }

    @Test
    void configPacketChecksDistanceDirectionAndSizeAndSlotsTakeOnlyTheirItems() {
        TestHost t = new TestHost();
        // Hotbar slots start at menu slot 45: drill at 45, scaffold at 47, dirt at 48. Slots 0, 1
        // and 10 refuse the dirt, which goes back to 48; slot 1 refuses the drill and slot 0 takes
        // it; slot 0 then refuses the scaffold while the drill sits there, and slot 8 takes it.
        String out = t.run("give f_tech:robotic_drill", "give f_tech_robots:miner_command_center", "give f_tech_robots:scaffold 8",
                "give minecraft:dirt 5", "select 1", "use 0 63 0", "use 0 64 0",
                "slot 48", "slot 0", "slot 1", "slot 10", "slot 48",
                "slot 45", "slot 1", "slot 0", "slot 47", "slot 0", "slot 8");
        assertTrue(out.contains("Slot 0: empty; cursor: 5 minecraft:dirt"), out);
        assertTrue(out.contains("Slot 1: empty; cursor: 5 minecraft:dirt"), out);
        assertTrue(out.contains("Slot 10: empty; cursor: 5 minecraft:dirt"), out);
        assertTrue(out.contains("Slot 1: empty; cursor: 1 f_tech:robotic_drill"), out);
        assertTrue(out.contains("Slot 0: 1 f_tech:robotic_drill; cursor: 8 f_tech_robots:scaffold"), out);
        assertTrue(out.contains("Slot 8: 8 f_tech_robots:scaffold; cursor: empty"), out);

        MinerCommandCenterBlockEntity cc = commandCenter(t);
        // From 20 blocks away the screen's press is sent but refused.
        out = t.run("tp 20 64 0", "press Direction: South");
        assertTrue(out.contains("Pressed"), out);
        // The direction still has its starting value, so the press was sent but not applied.
        assertEquals(class_2350.field_11043, cc.getQuarryDirection());
        t.run("tp 0 64 2");
        // Each of these three packets is refused whole: the first for its direction, even with the
        // size 128 that the first test accepts, and the next two for sizes 300 and 63. So the
        // direction keeps its starting value, the size stays 64 and the quarry does not start.
        send(class_2350.field_11036, 128, false);
        send(class_2350.field_11034, 300, false);
        send(class_2350.field_11034, 63, true);
        assertEquals(class_2350.field_11043, cc.getQuarryDirection());
        assertEquals(64, cc.getQuarrySize());
        assertFalse(cc.isQuarryStarted());
        // A size of 256 with an accepted direction is applied, start flag included.
        send(class_2350.field_11034, 256, true);
        assertEquals(class_2350.field_11034, cc.getQuarryDirection());
        assertEquals(256, cc.getQuarrySize());
        assertTrue(cc.isQuarryStarted());
    }
}
