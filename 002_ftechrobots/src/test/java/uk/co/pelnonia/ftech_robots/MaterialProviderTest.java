package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** Job 5: a material provider's stock is listed in the saved state until the provider is broken. */
class MaterialProviderTest {

    static StateSaverAndLoader state(TestHost testHost) {
        return testHost.host.world.method_17983().method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");
    }

    @Test
    void stockedProviderIsListedUntilBroken() {
        TestHost testHost = new TestHost();
        // Provider menu: 18 input slots, then the player's; cobblestone sits in hotbar slot 1.
        testHost.run("give f_tech_robots:material_provider", "give minecraft:cobblestone 64", "use 5 63 0", "use 5 64 0", "slot 46 shift", "close");
        assertTrue(state(testHost).materialProviders.isEmpty());

        testHost.run("tick");
        List<String> listed = state(testHost).materialProviders.stream().map(x -> x.blockPos.method_23854() + " " + x.item).toList();
        assertEquals(List.of(new class_2338(5, 64, 0).method_23854() + " " + class_2246.field_10445.method_8389()), listed);

        testHost.run("break 5 64 0", "tick");
        assertTrue(state(testHost).materialProviders.isEmpty());
    }
}
