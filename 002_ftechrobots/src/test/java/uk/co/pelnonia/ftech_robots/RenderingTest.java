/*
 * Drives a scene with a robot out of its command center and a scaffold block, renders it, and
 * reads vertex counts per render layer from the text the render command prints. The first test
 * requires each layer to draw and the rack to hold one robot model per robot left inside. The
 * second test shows that the arm animation counter advances with game ticks, not with frames.
 */
package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;

import uk.co.pelnonia.ftech_robots.commandCenter.CommandCenterBlockEntity;

/** Job 15: a robot, its command center and a scaffold block render through what the client registered. */
class RenderingTest {

    private static int vertices(String out, String layer) {
        // Pattern.quote keeps the brackets and dots in layer names from being read as regex
        // syntax.
        Matcher m = Pattern.compile(Pattern.quote(layer) + ": (\\d+) vertices").matcher(out);
        // Only the first match counts; when none is found, the failure shows the layer and the
        // whole output.
        assertTrue(m.find(), layer + " in\n" + out);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void robotCommandCenterAndScaffoldEmitVertices() {
        TestHost test = new TestHost();
        test.run("give f_tech_robots:in_person_area_filler", "give f_tech_robots:command_center",
                "use 3 63 3", "use 5 63 4", "select 1", "use 0 63 0", "use 0 64 0", "slot 29", "slot 0", "close",
                "setblock 2 64 -2 f_tech_robots:scaffold", "tick 100");
        String out = test.run("render");
        assertFalse(out.contains("FAILED"), out);
        assertTrue(out.contains("(RobotEntityRenderer):"), out);
        assertTrue(out.contains("(CommandCenterBlockEntityRenderer):"), out);
        // This is the vertex count of the single robot out in the world; at 120 per robot, the
        // rack layer below must show exactly 29 × 120 = 3480.
        int body = vertices(out, "entity_cutout_no_cull[f_tech_robots:textures/entity/robot/robot.png]");
        assertTrue(body > 0 && vertices(out, "entity_solid[f_tech_robots:textures/entity/robot/robot.png]") > 0, out);
        assertTrue(vertices(out, "entity_cutout[f_tech_robots:textures/block/command_center.png]") > 0, out);
        assertTrue(vertices(out, "entity_cutout[f_tech_robots:textures/block/command_center_rack.png]") > 0, out);
        // One robot is out, so 29 of the 30 rack slots hold a robot model.
        assertEquals(29 * body, vertices(out, "entity_cutout[f_tech_robots:textures/entity/robot/robot.png]"), out);
        // The single scaffold block model must emit six quads.
        assertTrue(out.contains("(model f_tech_robots:block/scaff_single_block):\n  6 quads"), out);
    }

    @Test
    void robotArmAnimationRunsInGameTimeWhateverTheFrameRate() {
        TestHost test = new TestHost();
        test.run("give f_tech_robots:in_person_area_filler", "give f_tech_robots:command_center",
                "use 3 63 3", "use 5 63 4", "select 1", "use 0 63 0", "use 0 64 0", "slot 29", "slot 0", "close", "render", "tick 100");
        // The counter is read from the client world's block entity, which is the copy the renderer
        // updates.
        CommandCenterBlockEntity commandCenter = (CommandCenterBlockEntity) test.host.clientWorld.method_8321(new class_2338(0, 64, 0));
        // A robot has left: fifty frames within one tick leave the arm where the first put it.
        for (int i = 0; i < 50; i++) test.run("render");
        // Rendering fifty frames with no tick between them leaves the counter at 1.0.
        assertEquals(1.0F, commandCenter.clientRobotArmAnimationCounter);
        test.run("tick 5", "render");
        // After five more ticks the counter is 1.0 + 5 = 6.0.
        assertEquals(6.0F, commandCenter.clientRobotArmAnimationCounter);
    }
}
