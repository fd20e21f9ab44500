package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.ftech_robots.commandCenter.CommandCenterBlockEntity;

/** Job 14: the mixin decides whether two instruction items with NBT stack, wherever the host merges stacks. */
class StackingRuleTest {

    @Test
    void instructionItemsStackWhenAllButTheirInstructionsMatch() {
        TestHost t = new TestHost();
        class_1661 inventory = t.host.player.method_31548();
        UUID copy = UUID.randomUUID();
        inventory.method_5447(0, stack(F_TechRobots.PRINTABLE_BUILD_INSTRUCTIONS_ITEM, copy, "first"));
        inventory.method_5447(1, stack(F_TechRobots.PRINTABLE_BUILD_INSTRUCTIONS_ITEM, copy, "second"));
        inventory.method_5447(2, stack(F_TechRobots.PRINTABLE_BUILD_INSTRUCTIONS_ITEM, UUID.randomUUID(), "first"));
        inventory.method_5447(3, stack(F_TechRobots.PRINTABLE_BUILD_INSTRUCTIONS_ITEM, copy, null));
        class_1792 stone = class_7923.field_41178.method_10223(new class_2960("minecraft:stone"));
        inventory.method_5447(4, stack(stone, copy, "first"));
        inventory.method_5447(5, stack(stone, copy, "second"));

        // Shift-clicks into the command center's one input slot: only the copy differing in its instructions joins.
        t.run("setblock 0 64 0 f_tech_robots:command_center", "use 0 64 0", "slot 29 shift", "slot 30 shift", "slot 31 shift", "slot 32 shift");
        CommandCenterBlockEntity commandCenter = (CommandCenterBlockEntity) t.host.world.method_8321(new net.minecraft.class_2338(0, 64, 0));
        assertEquals(2, commandCenter.method_5438(0).method_7947());
        assertEquals(1, inventory.method_5438(2).method_7947(), "another transmission's copy stays");
        assertEquals(1, inventory.method_5438(3).method_7947(), "a copy with other keys stays");

        // Other items keep the plain rule: the picked-up stone swaps with, not joins, the other stone.
        String click = t.run("slot 33", "slot 34");
        assertTrue(click.contains("; cursor: 1 minecraft:stone"), click);

        // Blank printables (no NBT) still stack as they are given or picked up.
        t.run("close", "give f_tech_robots:printable_build_instructions 2", "give f_tech_robots:printable_build_instructions 3");
        assertTrue(t.run("inv").contains(": 5 f_tech_robots:printable_build_instructions\n"));

        // A printable put on an area filler with the same NBT swaps with it and is not merged away.
        inventory.method_5447(6, stack(F_TechRobots.IN_PERSON_AREA_FILLER_ITEM, copy, "first"));
        inventory.method_5447(7, stack(F_TechRobots.PRINTABLE_BUILD_INSTRUCTIONS_ITEM, copy, "first"));
        click = t.run("slot 34", "slot 33");
        assertTrue(click.contains("; cursor: 1 f_tech_robots:in_person_area_filler"), click);
    }

    private static class_1799 stack(class_1792 item, UUID copy, String instructions) {
        class_1799 stack = new class_1799(item);
        class_2487 nbt = stack.method_7948();
        nbt.method_25927("instructions_uuid", copy);
        nbt.method_10569("instructions_starting_size", 8);
        if (instructions != null) nbt.method_10582("instructions", instructions);
        return stack;
    }
}
