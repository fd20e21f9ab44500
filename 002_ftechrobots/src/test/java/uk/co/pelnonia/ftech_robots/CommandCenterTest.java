package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.commandCenter.CommandCenterBlockEntity;
import uk.co.pelnonia.ftech_robots.materialProvider.MaterialProviderBlockEntity;

/** Job 6: a command center's robots fetch blocks from a provider, place them and come home. */
class CommandCenterTest {

    /** A filled area filler (hotbar 1), a provider at 6 64 0 stocked with cobblestone, a command center at 0 64 0. */
    static CommandCenterBlockEntity setUp(TestHost testHost) {
        AreaFillerTest.makeFiller(testHost);
        testHost.run("give f_tech_robots:material_provider", "give f_tech_robots:command_center",
                "select 2", "use 6 63 0", "use 6 64 0", "slot 45 shift", "close",
                "select 3", "use 0 63 0");
        return (CommandCenterBlockEntity) testHost.host.world.method_8321(new class_2338(0, 64, 0));
    }

    @Test
    void robotsFillTheAreaAndComeHome() {
        TestHost testHost = new TestHost();
        CommandCenterBlockEntity commandCenter = setUp(testHost);
        // Command center menu: slots 0 and 1, then the player's; the filler sits in hotbar slot 1.
        testHost.run("use 0 64 0", "slot 30 shift", "close", "tick 200");
        String chat = testHost.run("use 0 64 0", "close");
        assertTrue(chat.matches("(?s).*---- Robot statuses ----\n(\\[chat] \\[Objective: Cobblestone at .*\\]\n)+\\[chat] -+\n.*"), chat);

        int progress = 0;
        for (int i = 0; i < 3000; i++) {
            testHost.run("tick");
            progress = Math.max(progress, commandCenter._processProgress);
        }
        String blocks = testHost.run("blocks 2 63 3 4 63 5");
        assertEquals(9, blocks.lines().filter(l -> l.endsWith("minecraft:cobblestone")).count(), blocks);
        assertTrue(!testHost.run("entities").contains("f_tech_robots:robot"));
        // The 9 blocks came out of the provider.
        assertEquals(55, ((MaterialProviderBlockEntity) testHost.host.world.method_8321(new class_2338(6, 64, 0))).method_5438(0).method_7947());
        assertTrue(commandCenter.method_5438(0).method_7960());
        assertTrue(commandCenter.method_5438(1).method_7909() == F_TechRobots.IN_PERSON_AREA_FILLER_ITEM, commandCenter.method_5438(1).toString());
        // Progress counts the blocks handed out of the 18 (9 breaks, 9 placements); claiming the
        // last one empties the list, which leaves progress where it was.
        assertEquals(17, progress);
    }

    @Test
    void robotWaitsForMissingMaterialAndBreakingRemovesIt() {
        TestHost testHost = new TestHost();
        setUp(testHost);
        // Stone as fill block: no provider holds it.
        testHost.run("give minecraft:stone", "slot 28", "slot 27 right", "slot 28", "use 0 64 0", "slot 30 shift", "close");
        String out = testHost.run("tick 600", "entities", "use 0 64 0", "close", "tickets");
        // Each of the 9 placements went to a robot, which waits for a provider.
        assertEquals(9, out.lines().filter(l -> l.contains("[Objective: Stone at") && l.contains("[Status: Searching for material provider")).count(), out);
        assertTrue(out.contains("f_tech_robot_command_center chunk [0, 0]") && out.contains("f_tech_robot chunk [0, 0]"), out);
        assertTrue(!out.contains("Failed"), out);

        out = testHost.run("break 0 64 0", "tick", "entities", "tickets");
        assertTrue(!out.contains("f_tech_robots:robot"), out);
        assertTrue(out.contains("No chunk tickets"), out);
        assertEquals(1, out.lines().filter(l -> l.contains("minecraft:item") && l.contains("1 command_center")).count(), out);
    }
}
