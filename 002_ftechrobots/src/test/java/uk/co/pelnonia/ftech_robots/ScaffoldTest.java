/*
 * Places a single scaffold, checks that its collision shape is the full cube, and checks that
 * breaking it drops exactly one item. Nine scaffolds are then converted into a 3x3 layered
 * multiblock, and breaking any one position clears all nine and drops nine items. In creative mode
 * the same break still clears the blocks but adds no drops.
 */
package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2338;
import net.minecraft.class_259;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.scaffold.LayeredScaffoldBlock;

/** Job 11: the scaffold block, and the layered 3x3 multiblock breaking as one. */
class ScaffoldTest {

    @Test
    void scaffoldIsAFullBlockAndTheLayeredMultiblockBreaksAsOne() {
        TestHost t = new TestHost();
        t.run("give f_tech_robots:scaffold", "use 5 63 5");
        // Using the top of the block at y 63 places the scaffold one block above, at y 64.
        class_2338 placed = new class_2338(5, 64, 5);
        // The shape is compared by identity with the instance method_1077 returns.
        assertSame(class_259.method_1077(), t.host.world.method_8320(placed).method_26220(t.host.world, placed));
        String out = t.run("break 5 64 5", "tick 1", "entities");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of occurrences.
        assertEquals(1, out.split("holding 1 scaffold", -1).length - 1, out);

        // Nine scaffold blocks become one multiblock, as the miner robot converts them.
        t.run("fill 9 64 9 11 64 11 f_tech_robots:scaffold");
        // Centered on 10 64 10 with size 3, the multiblock covers 9..11 on x and z.
        assertTrue(LayeredScaffoldBlock.convertToMultiblock(t.host.world, new class_2338(10, 64, 10), 3));
        out = t.run("blocks 9 64 9 11 64 11");
        assertEquals(9, out.split("layered_scaffold\\[position=\\d,height=3\\]", -1).length - 1, out);
        out = t.run("break 11 64 9", "tick 1", "blocks 9 64 9 11 64 11", "entities");
        assertTrue(out.contains("9 air"), out);
        // There are ten drops: one is left from the first break and nine come from the multiblock.
        assertEquals(10, out.split("holding 1 scaffold", -1).length - 1, out);

        // A player in creative mode gets nothing from it.
        t.host.player.setCreative(true);
        t.run("fill 9 64 13 11 64 15 f_tech_robots:scaffold");
        assertTrue(LayeredScaffoldBlock.convertToMultiblock(t.host.world, new class_2338(10, 64, 14), 3));
        out = t.run("break 9 64 13", "tick 1", "blocks 9 64 13 11 64 15", "entities");
        assertTrue(out.contains("9 air"), out);
        // The count stays at ten, so the creative break adds no drops.
        assertEquals(10, out.split("holding 1 scaffold", -1).length - 1, out);
    }
}
