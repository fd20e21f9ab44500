/*
 * Checks that starting a TestHost loads the mod. Its ids must appear in the game's registries, its
 * network receivers and renderer factories must be in place, and the creative tab must list its
 * entries in a fixed order. Each test builds its own host.
 */
package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_5616;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.instructionTransmitter.TransmitC2SPacket;
import uk.co.pelnonia.ftech_robots.instructionTransmitter.TransmitResultS2CPacket;
import uk.co.pelnonia.ftech_robots.minerCommandCenter.MinerConfigC2SPacket;
import uk.co.pelnonia.ftech_robots.robotTracker.RobotSyncS2CPacket;

/** Jobs 1 and 2: loading through fabric.mod.json, and the creative tab. */
class LoadingTest {

    @Test
    void loadingRegistersTheModsContent() {
        // Building the host is enough to load the mod; the instance is not kept.
        new TestHost();
        // Each block name is looked up in the first registry and each item name in the second, all
        // under the f_tech_robots namespace; a failure's message is the name that is missing.
        for (String block : List.of("command_center", "material_provider", "miner_command_center", "instruction_receiver", "scaffold", "layered_scaffold")) {
            assertTrue(class_7923.field_41175.method_10250(new class_2960("f_tech_robots", block)), block);
        }
        for (String item : List.of("command_center", "scaffold", "in_person_area_filler", "in_person_path_plotter", "printable_build_instructions", "instruction_transmitter")) {
            assertTrue(class_7923.field_41178.method_10250(new class_2960("f_tech_robots", item)), item);
        }
        // The third registry must hold both instruction_transmitter and miner_robot.
        assertTrue(class_7923.field_41187.method_10250(new class_2960("f_tech_robots", "instruction_transmitter")));
        assertTrue(class_7923.field_41187.method_10250(new class_2960("f_tech_robots", "miner_robot")));
        // A receiver already registered for an id refuses a second one.
        assertFalse(ServerPlayNetworking.registerGlobalReceiver(TransmitC2SPacket.PACKET_ID, (server, player, handler, buf, sender) -> { }));
        // Fabric returns false and keeps the receiver it has, so these empty handlers never
        // replace the mod's own.
        assertFalse(ServerPlayNetworking.registerGlobalReceiver(MinerConfigC2SPacket.PACKET_ID, (server, player, handler, buf, sender) -> { }));
        assertFalse(ClientPlayNetworking.registerGlobalReceiver(RobotSyncS2CPacket.PACKET_ID, (client, handler, buf, sender) -> { }));
        assertFalse(ClientPlayNetworking.registerGlobalReceiver(TransmitResultS2CPacket.PACKET_ID, (client, handler, buf, sender) -> { }));
        assertTrue(EntityRendererRegistry.FACTORIES.containsKey(F_TechRobots.ROBOT_ENTITY));
        // This entry comes from CommandCenterInit.registerClientExtras, which passes the command
        // center's block entity type and CommandCenterBlockEntityRenderer::new to this same class.
        assertTrue(class_5616.FACTORIES.containsKey(F_TechRobots.COMMAND_CENTER.getBlockEntity()));
    }

    @Test
    void creativeTabListsItsEntriesInOrderUnderItsTitle() {
        String out = new TestHost().run("creative");
        assertTrue(out.contains("Creative tab: Robots"), out);
        String[] lines = out.split("\n");
        // The entries are indented by two spaces; index 2 must be Command Center and index 11
        // Instruction Transmitter, so adding an entry before either of them shifts these indexes.
        assertEquals("  Command Center (f_tech_robots:command_center)", lines[2]);
        assertEquals("  Instruction Transmitter (f_tech_robots:instruction_transmitter)", lines[11]);
    }
}
