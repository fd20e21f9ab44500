/*
 * Drives the in-person area filler through scripted player commands on a TestHost and checks the
 * instructions it writes and the markers it shows. makeFiller is shared with CommandCenterTest,
 * which starts from a filler set up this way. The test repeats makeFiller's steps but stops after
 * the first corner, so that it can check the half-made state first.
 */
package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2246;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.buildInstructions.BuildInstructions;
import uk.co.pelnonia.ftech_robots.models.BlockPosAndState;

/** Job 3: the area filler takes its fill block from a slot click and makes instructions from two corners. */
class AreaFillerTest {

    /** Sets cobblestone as the fill block (filler on the cursor, right click on the cobblestone) and uses two corners. */
    static String makeFiller(TestHost testHost) {
        // The filler goes onto the cursor at slot 28, right-clicks slot 27, and goes back at slot
        // 28 before hotbar 1 is selected. The corners 2 63 3 and 4 63 5 span a 3 by 3 area at
        // height 63, which gives 9 positions.
        return testHost.run("give minecraft:cobblestone 64", "give f_tech_robots:in_person_area_filler",
                "slot 28", "slot 27 right", "slot 28", "select 1", "use 2 63 3", "use 4 63 5");
    }

    @Test
    void fillerMakesInstructionsForTheBoxAndShowsThem() {
        TestHost testHost = new TestHost();
        testHost.run("give minecraft:cobblestone 64", "give f_tech_robots:in_person_area_filler",
                "slot 28", "slot 27 right", "slot 28", "select 1", "use 2 63 3");
        class_1799 filler = testHost.host.player.method_31548().method_5438(1);
        assertFalse(filler.method_7969().method_10545("instructions_uuid"), "one point makes no instructions");

        testHost.run("use 4 63 5");
        // 18 is a break and a placement for each of the 9 positions.
        assertTrue(testHost.run("inv").contains("instructions_starting_size:18"));
        List<BlockPosAndState> instructions = new BuildInstructions(filler, testHost.host.world).getInstructions();
        // Each grass block is first broken, then filled.
        assertEquals(9, instructions.stream().filter(x -> x.blockState.method_26204() == class_2246.field_10445).map(x -> x.blockPos).distinct().count());
        assertEquals(9, instructions.stream().filter(x -> x.blockState.method_26215()).count());

        String tooltip = testHost.run("tooltip");
        assertTrue(tooltip.contains("Fill block: Cobblestone") && tooltip.contains("Second point: 4, 63, 5"), tooltip);

        // There are no markers through 39 ticks, then 9 on the next tick, one for each position.
        testHost.run("events", "tick 39");
        assertFalse(testHost.run("events").contains("block_marker"));
        String events = testHost.run("tick", "events");
        assertEquals(9, events.lines().filter(l -> l.contains("block_marker minecraft:cobblestone")).count(), events);
        // 3.50 63.50 4.50 is the centre of block 3 63 4, the middle of the 3 by 3 area.
        assertTrue(events.contains("at 3.50 63.50 4.50"), events);
    }
}
