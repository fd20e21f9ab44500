package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.buildInstructions.BuildInstructions;
import uk.co.pelnonia.ftech_robots.dynamicPaths.DynamicPath;
import uk.co.pelnonia.ftech_robots.models.BlockPosAndState;

/** Job 4: the path plotter's instructions are DynamicPath's blocks between its two points. */
class PathPlotterTest {

    @Test
    void plotterMakesInstructionsFromTheDynamicPath() {
        TestHost testHost = new TestHost();
        testHost.run("give f_tech_robots:in_person_path_plotter", "use 0 63 10");
        Map<class_2338, class_2680> path = new DynamicPath(testHost.host.world, new class_2338(0, 63, 10), new class_2338(20, 63, 10)).getBlocks();
        testHost.run("use 20 63 10");

        class_1799 plotter = testHost.host.player.method_31548().method_5438(0);
        List<BlockPosAndState> instructions = new BuildInstructions(plotter, testHost.host.world).getInstructions();
        assertTrue(instructions.size() > 100, "" + instructions.size());
        assertEquals(instructions.size(), plotter.method_7969().method_10550("instructions_starting_size"));
        // Nothing but the path's blocks, and the breaks that clear their spots first.
        for (BlockPosAndState instruction : instructions) {
            assertTrue(instruction.blockState.method_26215() || instruction.blockState.equals(path.get(instruction.blockPos)), instruction.blockPos.method_23854());
        }
        // Every block the path adds is listed; air it clears is listed where something stands.
        for (Map.Entry<class_2338, class_2680> block : path.entrySet()) {
            if (block.getValue().method_26215() && testHost.host.world.method_8320(block.getKey()).method_26215()) continue;
            assertTrue(instructions.stream().anyMatch(x -> x.blockPos.equals(block.getKey()) && x.blockState.equals(block.getValue())), block.getKey().method_23854());
        }
        // Two points in one column make no path, and the instructions already set stay.
        String out = testHost.run("use 3 63 3", "use 3 63 3");
        assertTrue(out.contains("Second point set") && !out.contains("instructions set") && !out.contains("Failed"), out);
        assertEquals(instructions.size(), plotter.method_7969().method_10550("instructions_starting_size"));
    }

    @Test
    void eachLevelIsComparedWithItsOwnBlock() {
        TestHost t = new TestHost();
        // Stone above the track, inside the tunnel clearance of a path laid in the air, is cleared.
        t.run("setblock 10 66 11 minecraft:stone");
        Map<class_2338, class_2680> path = new DynamicPath(t.host.world, new class_2338(0, 64, 10), new class_2338(20, 64, 10)).getBlocks();
        assertEquals(class_2246.field_10124.method_9564(), path.get(new class_2338(10, 66, 11)));
    }
}
