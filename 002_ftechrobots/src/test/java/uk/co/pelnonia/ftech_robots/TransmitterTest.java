package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.buildInstructions.BuildInstructionsFileUtils;
import uk.co.pelnonia.ftech_robots.instructionReceiver.InstructionReceiverBlockEntity;

/** Job 7: the instruction transmitter and receiver, through the transmit and result packets. */
class TransmitterTest {

    /**
     * A receiver at 2 64 0; hotbar 0 transmitter, 1 and 2 area fillers, 3 five blank printables,
     * 4 stone. Filler 1 fills 5 63 5 .. 7 64 6 with stone. Menus with two machine slots put
     * hotbar slot n at 29 + n.
     */
    static TestHost scene() {
        TestHost t = new TestHost();
        t.run("give f_tech_robots:instruction_receiver", "use 2 63 0",
                "give f_tech_robots:instruction_transmitter", "give f_tech_robots:in_person_area_filler 2",
                "give f_tech_robots:printable_build_instructions 5", "give minecraft:stone 64",
                "slot 28", "slot 31 right", "slot 28", "select 1", "use 5 63 5", "use 7 64 6", "select 0");
        return t;
    }

    static InstructionReceiverBlockEntity receiver(TestHost t) {
        return (InstructionReceiverBlockEntity) t.host.world.method_8321(new class_2338(2, 64, 0));
    }

    /** Presses Transmit and asserts the screen shows the message in the colour. */
    static void transmitShows(TestHost t, String message, String color) {
        String out = t.run("press Transmit", "screen");
        assertTrue(out.lines().anyMatch(l -> l.contains("\"" + message + "\"") && l.contains(color)), out);
    }

    @Test
    void transmissionPrintsACopyIntoTheReceiver() {
        TestHost t = scene();
        t.run("use 2 64 0", "close", "sneak on", "use 5 63 5", "sneak off");
        assertFalse(t.host.player.method_31548().method_5438(0).method_7948().method_10545("receiver_x"), "linked");
        assertTrue(t.run("sneak on", "use 2 64 0", "sneak off").contains("[chat] Transmitter linked to Receiver at 2, 64, 0"));
        class_2487 link = t.host.player.method_31548().method_5438(0).method_7969();
        assertEquals(64, link.method_10550("receiver_y"));
        assertEquals("minecraft:overworld", link.method_10558("receiver_dimension"));

        // The receiver's slot 0 refuses the filler and takes the blanks.
        t.run("use 2 64 0", "slot 30 shift", "slot 32 shift", "close");
        InstructionReceiverBlockEntity receiver = receiver(t);
        assertEquals(5, receiver.method_5438(0).method_7947());

        class_1799 source = t.host.player.method_31548().method_5438(1);
        UUID sourceUuid = source.method_7969().method_25926("instructions_uuid");
        // The input refuses stone and takes the filler; it stays there through close and reopen.
        String screen = t.run("use", "slot 33 shift", "slot 30 shift", "close", "use", "screen");
        assertTrue(screen.contains("Linked to: 2, 64, 0 (overworld)"), screen);
        assertTrue(t.host.player.method_31548().method_5438(1).method_7960());
        transmitShows(t, "Transmission successful!", "#55FF55");

        class_1799 printed = receiver.method_5438(1);
        assertEquals("f_tech_robots:printable_build_instructions 1", class_7923.field_41178.method_10221(printed.method_7909()) + " " + printed.method_7947());
        UUID printedUuid = printed.method_7969().method_25926("instructions_uuid");
        assertNotEquals(sourceUuid, printedUuid);
        assertEquals(18, printed.method_7969().method_10550("instructions_starting_size"));
        assertEquals(4, receiver.method_5438(0).method_7947());
        assertNull(BuildInstructionsFileUtils.load(t.host.world, sourceUuid.toString()));
        assertNotNull(BuildInstructionsFileUtils.load(t.host.world, printedUuid.toString()));

        // The wiped source sits in the transmitter's output, kept in its NBT on close.
        t.run("close");
        class_2487 nbt = t.host.player.method_31548().method_5438(0).method_7969();
        assertFalse(nbt.method_10545("input_item"));
        assertEquals("f_tech_robots:in_person_area_filler", nbt.method_10562("output_item").method_10558("id"));
        assertFalse(nbt.method_10562("output_item").method_10545("tag"));

        // The held transmitter's hotbar key over another slot leaves it in the hand.
        t.run("use", "slot 2 swap 0", "close");
        assertTrue(t.host.player.method_31548().method_5438(0).method_31574(F_TechRobots.INSTRUCTION_TRANSMITTER_ITEM));
    }

    @Test
    void eachErrorShowsItsRedMessage() {
        TestHost t = scene();
        t.run("use");
        transmitShows(t, "Error: Transmitter not linked to a receiver", "#FF5555");
        t.run("close", "sneak on", "use 2 64 0", "sneak off", "use");
        transmitShows(t, "Error: No build instruction item in input", "#FF5555");
        t.run("slot 30 shift");
        transmitShows(t, "Error: No blank printable instructions in receiver", "#FF5555");
        t.run("close", "use 2 64 0", "slot 32 shift", "close", "use");
        transmitShows(t, "Transmission successful!", "#55FF55");
        // Filler 2 gets its own instructions; the printed copy still fills the receiver's output.
        t.run("close", "select 2", "use 8 63 8", "use 9 63 8", "select 0", "use", "slot 31 shift");
        transmitShows(t, "Error: Receiver output slot is full", "#FF5555");
        // With the printed copy taken, the first filler still waits in the transmitter's output.
        t.run("close", "use 2 64 0", "slot 1 shift", "close", "use");
        transmitShows(t, "Error: Transmitter output slot is full", "#FF5555");
        t.run("close", "break 2 64 0", "use");
        transmitShows(t, "Error: No receiver found at 2, 64, 0", "#FF5555");
    }
}
