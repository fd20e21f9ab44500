/*
 * Checks the rules BuildInstructions applies to a list it is handed: how it orders entries and
 * adds extra ones, how it drops entries the world already meets, and which entry
 * getNextBlockToChange returns. Each test shapes the world with setblock commands, feeds entries
 * through the instructions helper on a fresh filler stack, and compares results as describe
 * strings of position and state.
 */
package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.buildInstructions.BuildInstructions;
import uk.co.pelnonia.ftech_robots.models.BlockPosAndState;

/** The rules the build jobs rest on: BuildInstructions' order, its pruning, and what it hands out next. */
class BuildInstructionsRulesTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host and world.
     */
    private final TestHost testHost = new TestHost();

    private static BlockPosAndState entry(int x, int y, int z, class_2248 block) {
        return new BlockPosAndState(new class_2338(x, y, z), block.method_9564());
    }

    /**
     * A null entry stays null, so an empty answer from getNextBlockToChange can be checked with
     * assertNull.
     */
    private static String describe(BlockPosAndState entry) {
        return entry == null ? null : entry.blockPos.method_23854() + " " + entry.blockState;
    }

    private BuildInstructions instructions(BlockPosAndState... entries) {
        BuildInstructions instructions = new BuildInstructions(new class_1799(F_TechRobots.IN_PERSON_AREA_FILLER_ITEM), testHost.host.world);
        instructions.setInstructionsAndWrite(new ArrayList<>(List.of(entries)), testHost.host.world, new class_2338(0, 63, 0));
        return instructions;
    }

    @Test
    void breaksComeFirstHighestThenNearestThenPlacementsLowestFirst() {
        testHost.run("setblock 0 70 0 minecraft:stone");
        // Worked count: five entries go in, the stone break gains a second copy and each placement
        // at height 63 gains a break, giving 8. Breaks lead, highest first (70, then 63, with x 1
        // before x 3); placements follow from height 63 up to 65, with x 3 before x 1 at 63.
        BuildInstructions instructions = instructions(
                entry(0, 65, 0, class_2246.field_10445),
                entry(3, 63, 0, class_2246.field_10445),
                entry(0, 70, 0, class_2246.field_10124),
                entry(1, 63, 0, class_2246.field_10445),
                entry(0, 64, 5, class_2246.field_10445));
        // Grass under a placement gets a break entry of its own; the stone is listed to break twice.
        assertEquals(List.of("0, 70, 0 minecraft:air", "0, 70, 0 minecraft:air", "1, 63, 0 minecraft:air", "3, 63, 0 minecraft:air",
                        "3, 63, 0 minecraft:cobblestone", "1, 63, 0 minecraft:cobblestone", "0, 64, 5 minecraft:cobblestone", "0, 65, 0 minecraft:cobblestone"),
                instructions.getInstructions().stream().map(BuildInstructionsRulesTest::describe).toList());
        assertEquals(8, instructions.getStartingSize());
    }

    @Test
    void completedEntriesAreRemovedCountingDirtAndGrassAsOne() {
        testHost.run("setblock 4 65 0 minecraft:stone");
        // Five entries here become 6 to change.
        BuildInstructions instructions = instructions(
                entry(0, 65, 0, class_2246.field_10445),
                entry(1, 65, 0, class_2246.field_10445),
                entry(2, 65, 0, class_2246.field_10566),
                entry(3, 65, 0, class_2246.field_10219),
                entry(4, 65, 0, class_2246.field_10124));
        assertEquals(6, instructions.getBlocksToChangeSize());

        // After these changes the entries at x 0, 2, 3 and 4 are met; those at x 2 and x 3 are met
        // by the other block of the dirt and grass pair. Only x 1, which was never placed,
        // remains.
        testHost.run("setblock 0 65 0 minecraft:cobblestone", "setblock 2 65 0 minecraft:grass_block",
                "setblock 3 65 0 minecraft:dirt", "setblock 4 65 0 minecraft:air");
        instructions.removeCompletedInstructions(testHost.host.world);
        assertEquals(List.of("1, 65, 0 minecraft:cobblestone"), instructions.getInstructions().stream().map(BuildInstructionsRulesTest::describe).toList());
    }

    @Test
    void nextBlockIsABreakThenAPlacementTouchingABlockThenAnyPlacement() {
        testHost.run("setblock 5 65 0 minecraft:stone", "setblock 8 66 0 minecraft:stone");
        // The break at 8 66 0 is listed last but is returned first; once the world shows air
        // there, it is no longer returned.
        BuildInstructions instructions = instructions(
                entry(0, 66, 0, class_2246.field_10445),
                entry(5, 66, 0, class_2246.field_10445),
                entry(10, 70, 0, class_2246.field_10102),
                entry(8, 66, 0, class_2246.field_10124));
        var world = testHost.host.world;

        assertEquals("8, 66, 0 minecraft:air", describe(instructions.getNextBlockToChange(world)));
        testHost.run("setblock 8 66 0 minecraft:air");
        // The floating spot is listed first, but the one resting on the stone goes first.
        assertEquals("5, 66, 0 minecraft:cobblestone", describe(instructions.getNextBlockToChange(world)));
        testHost.run("setblock 5 66 0 minecraft:cobblestone");
        // With no placement next to a block left, the floating one is returned.
        assertEquals("0, 66, 0 minecraft:cobblestone", describe(instructions.getNextBlockToChange(world)));
        // The entry is removed by position and state without any change to the world.
        instructions.removeBlockToChange(new class_2338(0, 66, 0), class_2246.field_10445.method_9564());
        // Sand over air would fall: it is never handed out.
        assertNull(instructions.getNextBlockToChange(world));
    }
}
