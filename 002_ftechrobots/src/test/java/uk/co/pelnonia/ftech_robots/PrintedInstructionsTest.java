package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1263;
import net.minecraft.class_2338;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** Job 8: a printed copy in a command center builds what the area filler described. */
class PrintedInstructionsTest {

    @Test
    void printedCopyBuildsLikeTheOriginal() {
        TestHost t = TransmitterTest.scene();
        // Transmit, take the printed copy (to hotbar 8), place a command center and a provider
        // stocked with stone, and put the copy in the command center.
        t.run("sneak on", "use 2 64 0", "sneak off", "use 2 64 0", "slot 32 shift", "close",
                "use", "slot 30 shift", "press Transmit", "close", "use 2 64 0", "slot 1 shift", "close",
                "give f_tech_robots:command_center", "give f_tech_robots:material_provider",
                "select 1", "use 10 63 0", "select 3", "use 14 63 0", "use 14 64 0", "slot 49 shift", "close",
                "use 10 64 0", "slot 37 shift", "close", "tick 2000");
        // The filler's box, 5 63 5 .. 7 64 6, is all stone.
        for (int i = 0; i < 12; i++) {
            class_2338 pos = new class_2338(5 + i % 3, 63 + i / 6, 5 + i / 3 % 2);
            assertEquals("minecraft:stone", class_7923.field_41175.method_10221(t.host.world.method_8320(pos).method_26204()).toString(), pos.method_23854());
        }
        class_1263 commandCenter = (class_1263) t.host.world.method_8321(new class_2338(10, 64, 0));
        assertTrue(commandCenter.method_5438(0).method_7960());
        assertEquals(F_TechRobots.PRINTABLE_BUILD_INSTRUCTIONS_ITEM, commandCenter.method_5438(1).method_7909());
    }
}
