/*
 * Builds a world with an area filler's instructions in a command center, a stone material provider
 * and a started miner command center, then saves and restarts it. The first test records the
 * command center's slot 0, the chat objectives and the ticket listing before the restart and
 * requires all three to match afterwards. It also checks that every robot still belongs to the
 * center, the miner keeps its settings, the saved state lists the provider and both controllers,
 * and the build finishes. The second test round-trips StateSaverAndLoader through NBT and expects
 * a missing or malformed list to throw.
 */
package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.commandCenter.CommandCenterBlockEntity;
import uk.co.pelnonia.ftech_robots.minerCommandCenter.MinerCommandCenterBlockEntity;
import uk.co.pelnonia.ftech_robots.models.BlockPosAndItem;
import uk.co.pelnonia.ftech_robots.models.UuidAndChunkPos;
import uk.co.pelnonia.ftech_robots.robot.RobotEntity;

/** Job 13: save and restart keep robots, command centers, providers and the saved state; and the saved state's NBT. */
class PersistenceTest {

    @Test
    void saveAndRestartKeepTheWorldGoing() {
        TestHost t = new TestHost();
        // The filler marks 2 63 6 to 5 63 7 and is shift-clicked into the center, five stone go to
        // the provider, and the miner is started at size 100. The 70 ticks let work begin before
        // anything is saved.
        t.run("give f_tech_robots:in_person_area_filler", "use 2 63 6", "use 5 63 7",
                "setblock 0 64 0 f_tech_robots:command_center", "use 0 64 0", "slot 29 shift", "close", "energy 0 64 0 100000",
                "give minecraft:stone 5", "setblock 0 64 -3 f_tech_robots:material_provider", "use 0 64 -3", "slot 45 shift", "close",
                "setblock 3 64 -3 f_tech_robots:miner_command_center", "use 3 64 -3", "press Direction: South", "type 100", "press Start Quarry", "close",
                "tick 70");
        class_2338 center = new class_2338(0, 64, 0);
        // The stack is compared through its toString, so count, item and NBT must all come back
        // the same.
        String item = ((CommandCenterBlockEntity) t.host.world.method_8321(center)).method_5438(0).toString();
        // Opening and closing the center prints its objectives to chat; only the bracketed parts
        // are kept.
        Set<String> objectives = objectives(t.run("use 0 64 0", "close"));
        // A TreeSet of lines makes the comparison ignore the order in which tickets are listed.
        Set<String> tickets = new TreeSet<>(List.of(t.run("tickets").split("\n")));
        assertFalse(objectives.isEmpty());

        t.run("save", "restart");
        // The world-load event ticketed the saved robots and controllers again, before any tick.
        assertEquals(tickets, new TreeSet<>(List.of(t.run("tickets").split("\n"))));
        // The block entity is looked up again after the restart rather than reusing the earlier
        // reference.
        CommandCenterBlockEntity commandCenter = (CommandCenterBlockEntity) t.host.world.method_8321(center);
        assertEquals(item, commandCenter.method_5438(0).toString());
        assertEquals(objectives, objectives(t.run("use 0 64 0", "close")));
        int robots = 0;
        for (class_1297 entity : t.host.world.method_27909()) {
            // The message argument is built on every call, so ++robots counts each RobotEntity
            // even when the assertion passes.
            if (entity instanceof RobotEntity) assertTrue(commandCenter.containsRobot(entity.method_5667()), "robot " + ++robots);
        }
        // Without this check, a world with no robots would pass the loop above vacuously.
        assertTrue(robots > 0);
        MinerCommandCenterBlockEntity miner = (MinerCommandCenterBlockEntity) t.host.world.method_8321(new class_2338(3, 64, -3));
        assertEquals(class_2350.field_11034, miner.getQuarryDirection());
        assertEquals(100, miner.getQuarrySize());
        assertTrue(miner.isQuarryStarted());
        // Reads the "f_tech_robots" persistent state through createFromNbt and the no-argument
        // constructor.
        StateSaverAndLoader state = t.host.world.method_17983().method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");
        assertEquals("minecraft:stone", class_7923.field_41178.method_10221(state.materialProviders.get(0).item).toString());
        // Set.copyOf makes the check independent of the order of the list.
        assertEquals(Set.of(center, new class_2338(3, 64, -3)), Set.copyOf(state.controllerBlockPoses));

        // The robots go on building: the area is cleared and the instructions move to slot 1.
        t.run("tick 800");
        // The box is 4 by 1 by 2, which gives the "8 air" expected in the output.
        assertEquals("> blocks 2 63 6 5 63 7\n8 air\n", t.run("blocks 2 63 6 5 63 7"));
        assertTrue(commandCenter.method_5438(0).method_7960() && !commandCenter.method_5438(1).method_7960());
    }

    private static Set<String> objectives(String chat) {
        Set<String> objectives = new TreeSet<>();
        // For example, "x [Objective: Build] y" yields "[Objective: Build]", cut from the marker
        // through the first ']' after it; the TreeSet sorts the results and drops duplicates.
        for (String line : chat.split("\n")) if (line.contains("[Objective:")) objectives.add(line.substring(line.indexOf("[Objective:"), line.indexOf(']', line.indexOf("[Objective:")) + 1));
        return objectives;
    }

    @Test
    void savedStateRoundTripsThroughNbtAndRefusesWhatDoesNotDecode() {
        // A host is started only for its side effects, and the instance is discarded.
        new TestHost();
        StateSaverAndLoader state = new StateSaverAndLoader();
        UUID uuid = UUID.randomUUID();
        state.materialProviders.add(new BlockPosAndItem(new class_2338(1, -2, 3), F_TechRobots.SCAFFOLD_ITEM));
        state.robotChunkPoses.add(new UuidAndChunkPos(uuid, new class_1923(-4, 7)));
        state.controllerBlockPoses.add(new class_2338(-5, 64, 9));
        // Writes the state into a new compound, which is then decoded below.
        class_2487 nbt = state.method_75(new class_2487());

        StateSaverAndLoader loaded = StateSaverAndLoader.createFromNbt(nbt);
        assertEquals(new class_2338(1, -2, 3), loaded.materialProviders.get(0).blockPos);
        assertEquals(F_TechRobots.SCAFFOLD_ITEM, loaded.materialProviders.get(0).item);
        assertEquals(uuid, loaded.robotChunkPoses.get(0).uuid);
        assertEquals(new class_1923(-4, 7), loaded.robotChunkPoses.get(0).chunkPos);
        assertEquals(List.of(new class_2338(-5, 64, 9)), loaded.controllerBlockPoses);
        // This add throws if the loaded list is unmodifiable.
        loaded.controllerBlockPoses.add(class_2338.field_10980);

        // A missing list, or an entry of the wrong shape, is refused rather than loaded empty.
        class_2487 missing = nbt.method_10553();
        // Removes the robot list from a copy, so the intact nbt can still be reused below.
        missing.method_10551("robotChunkPoses");
        assertThrows(RuntimeException.class, () -> StateSaverAndLoader.createFromNbt(missing));
        class_2487 wrong = nbt.method_10553();
        class_2499 providers = new class_2499();
        providers.add(new class_2487());
        // Replaces the providers with a list holding one empty compound, which has no position or
        // item.
        wrong.method_10566("materialProviders", providers);
        assertThrows(RuntimeException.class, () -> StateSaverAndLoader.createFromNbt(wrong));
    }
}
