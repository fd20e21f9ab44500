package uk.co.pelnonia.ftech_robots;

import org.junit.jupiter.api.Test;
import net.minecraft.class_1297;
import net.minecraft.class_2487;

class PersistenceTest {
    @Test
    void debug() {
        TestHost t = new TestHost();
        t.run("setblock 3 64 0 f_tech_robots:miner_command_center", "tick 5", "use 3 64 0", "press Direction: South", "type 100", "press Start Quarry", "close", "tick 40");
        for (class_1297 e : t.host.world.method_27909()) System.out.println("BEFORE " + e.method_5647(new class_2487()));
        System.out.println(t.run("save", "restart"));
        for (class_1297 e : t.host.world.method_27909()) System.out.println("AFTER " + e.method_5647(new class_2487()));
    }
}
