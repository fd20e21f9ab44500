// The player's console: one command a line, each printing what it did. A command that cannot run
// prints why, and the console goes on.
package host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3215;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;

public class Console {
    private final Host host;
    private final PrintStream out;

    public Console(Host host, PrintStream out) {
        this.host = host;
        this.out = out;
        // Chat to the player prints at once, among this console's output.
        net.minecraft.class_1657.CHAT = line -> out.println("[chat] " + line);
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) return;
        out.println("> " + line.trim());
        try {
            execute(a);
        } catch (CommandException e) {
            out.println(e.getMessage());
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            out.println("Malformed command: " + line.trim());
        } catch (RuntimeException e) {
            out.println("Failed: " + e);
            e.printStackTrace(out);
        }
        host.syncClient();
    }

    private static final class CommandException extends RuntimeException {
        CommandException(String message) { super(message); }
    }

    private void execute(String[] a) {
        switch (a[0]) {
            case "creative" -> creative();
            case "give" -> give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
            case "select" -> {
                int slot = Integer.parseInt(a[1]);
                if (slot < 0 || slot > 8) throw new CommandException("select takes 0 to 8");
                host.player.method_31548().field_7545 = slot;
                out.println("Selected hotbar slot " + slot + ": " + describe(host.player.method_31548().method_5438(slot)));
            }
            case "inv" -> inventory();
            case "tooltip" -> tooltip();
            case "tp" -> {
                host.player.method_20620(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                out.println("Teleported to " + a[1] + " " + a[2] + " " + a[3]);
            }
            case "sneak" -> {
                host.player.method_5660("on".equals(a[1]));
                out.println("Sneaking " + ("on".equals(a[1]) ? "on" : "off"));
            }
            case "use" -> use(a);
            case "break" -> breakBlock(pos(a, 1));
            case "interact" -> interact(Integer.parseInt(a[1]));
            case "setblock" -> setBlocks(pos(a, 1), pos(a, 1), a[4]);
            case "fill" -> setBlocks(pos(a, 1), pos(a, 4), a[7]);
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) host.tick();
                out.println("Ticked " + n + " (server tick " + host.server.method_3780() + ")");
            }
            case "blocks" -> blocks(pos(a, 1), pos(a, 4));
            case "entities" -> {
                for (class_1297 entity : host.world.method_27909()) out.println("#" + entity.method_5628() + " " + Client.describeEntity(entity));
            }
            case "tickets" -> {
                List<class_3215.Ticket> tickets = host.world.method_14178().getTickets();
                if (tickets.isEmpty()) out.println("No chunk tickets");
                tickets.forEach(t -> out.println(t));
            }
            case "events" -> {
                List<String> events = new ArrayList<>(host.world.events);
                events.addAll(host.clientWorld.events);
                if (events.isEmpty()) out.println("No events");
                events.forEach(out::println);
                host.world.events.clear();
                host.clientWorld.events.clear();
            }
            case "slot" -> slot(Integer.parseInt(a[1]), a.length > 2 ? a[2] : "left", a.length > 3 ? Integer.parseInt(a[3]) : 0);
            case "press" -> Client.press(host, String.join(" ", java.util.Arrays.copyOfRange(a, 1, a.length)), out);
            case "type" -> Client.type(host, String.join(" ", java.util.Arrays.copyOfRange(a, 1, a.length)), out);
            case "close" -> {
                Client.closeScreen(host);
                out.println("Closed the menu");
            }
            case "screen" -> Client.drawScreen(host, a.length > 2 ? Integer.parseInt(a[1]) : -1, a.length > 2 ? Integer.parseInt(a[2]) : -1, out);
            case "render" -> Client.render(host, out);
            case "map" -> Client.map(host, a[1], out);
            case "energy" -> energy(pos(a, 1), Long.parseLong(a[4]));
            case "save" -> {
                host.save();
                out.println("Saved the world to " + host.saveDirectory);
            }
            case "restart" -> {
                host.restart();
                out.println("Restarted from " + host.saveDirectory);
            }
            default -> throw new CommandException("Unknown command: " + a[0]);
        }
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    static String describe(class_1799 stack) {
        if (stack.method_7960()) return "empty";
        String text = stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909());
        return stack.method_7969() == null ? text : text + " " + stack.method_7969();
    }

    private void creative() {
        for (class_1761 group : class_7923.field_44687) {
            out.println("Creative tab: " + group.method_7737().getString());
            for (class_1799 stack : group.getEntries()) out.println("  " + stack.method_7964().getString() + " (" + class_7923.field_41178.method_10221(stack.method_7909()) + ")");
        }
    }

    private void give(String id, int count) {
        class_2960 identifier = new class_2960(id);
        if (!class_7923.field_41178.method_10250(identifier)) throw new CommandException("No item " + id);
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(identifier), count);
        host.player.method_31548().method_7394(stack);
        if (!stack.method_7960()) host.player.method_7328(stack, false);
        out.println("Gave " + count + " " + identifier);
    }

    private void inventory() {
        var inventory = host.player.method_31548();
        boolean any = false;
        for (int i = 0; i < 36; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            any = true;
            out.println((i == inventory.field_7545 ? "*" : " ") + i + ": " + describe(stack));
        }
        if (!any) out.println("Inventory is empty");
        class_1799 cursor = host.player.field_7512.method_34255();
        if (!cursor.method_7960()) out.println("cursor: " + describe(cursor));
    }

    private void tooltip() {
        class_1799 stack = host.clientPlayer.method_31548().method_7391();
        if (stack.method_7960()) throw new CommandException("Nothing in hand");
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.method_7964());
        stack.method_7909().method_7851(stack, host.clientWorld, lines, class_1836.field_41070);
        lines.forEach(line -> out.println(line.getString()));
    }

    private void use(String[] a) {
        class_1799 stack = host.player.method_31548().method_7391();
        String held = describe(stack);
        if (a.length < 4) {
            class_1269 result = stack.method_7909().method_7836(host.world, host.player, class_1268.field_5808).method_5467();
            out.println("Used " + held + " in the air: " + result);
            return;
        }
        class_2338 pos = pos(a, 1);
        class_2350 side = a.length > 4 ? class_2350.method_10168(a[4]) : class_2350.field_11036;
        if (side == null) throw new CommandException("No face " + a[4]);
        class_243 hitPos = class_243.method_24953(pos).method_1031(side.method_10148() * 0.5, side.method_10164() * 0.5, side.method_10165() * 0.5);
        class_3965 hit = new class_3965(hitPos, side, pos, false);
        class_2680 state = host.world.method_8320(pos);
        class_1269 result = class_1269.field_5811;
        // In Minecraft, whether sneaking skips the block's own use counts both hands, and an item
        // on cooldown is not used on the block. Here only the main hand counts, and no cooldown is
        // checked.
        if (!(host.player.method_5715() && !stack.method_7960())) {
            result = state.method_55781(host.world, host.player, class_1268.field_5808, hit);
        }
        if (!result.method_23665() && !stack.method_7960()) {
            result = stack.method_7981(new class_1838(host.player, class_1268.field_5808, hit));
        }
        out.println("Used " + held + " on " + describe(state) + " at " + pos.method_23854() + " " + side.method_10151() + ": " + result);
    }

    static String describe(class_2680 state) { return state.toString(); }

    private void breakBlock(class_2338 pos) {
        class_2680 state = host.world.method_8320(pos);
        if (state.method_26215()) throw new CommandException("Nothing to break at " + pos.method_23854());
        class_2586 blockEntity = host.world.method_8321(pos);
        // A player's break in Minecraft also calls the block's onBroken and afterBreak, wears the
        // tool and checks that the tool can harvest the block. Here the code only runs onBreak,
        // sets air and drops the stacks outside creative, using the block entity taken before
        // removal.
        state.method_26204().method_9576(host.world, pos, state, host.player);
        host.world.method_8652(pos, net.minecraft.class_2246.field_10124.method_9564(), 3);
        if (!host.player.method_7337()) class_2248.method_9511(state, host.world, pos, blockEntity, host.player, host.player.method_31548().method_7391());
        out.println("Broke " + describe(state) + " at " + pos.method_23854());
    }

    private void interact(int id) {
        class_1297 entity = host.world.method_8469(id);
        if (entity == null) throw new CommandException("No entity #" + id);
        class_1269 result = entity.method_5688(host.player, class_1268.field_5808);
        out.println("Interacted with #" + id + ": " + result);
    }

    private void setBlocks(class_2338 from, class_2338 to, String id) {
        class_2960 identifier = new class_2960(id);
        if (!class_7923.field_41175.method_10250(identifier)) throw new CommandException("No block " + id);
        class_2680 state = class_7923.field_41175.method_10223(identifier).method_9564();
        int count = 0;
        for (int x = Math.min(from.method_10263(), to.method_10263()); x <= Math.max(from.method_10263(), to.method_10263()); x++)
            for (int y = Math.min(from.method_10264(), to.method_10264()); y <= Math.max(from.method_10264(), to.method_10264()); y++)
                for (int z = Math.min(from.method_10260(), to.method_10260()); z <= Math.max(from.method_10260(), to.method_10260()); z++)
                    if (host.world.method_8652(new class_2338(x, y, z), state, 3)) count++;
        out.println("Set " + count + " blocks to " + identifier);
    }

    private void blocks(class_2338 from, class_2338 to) {
        int air = 0;
        for (int y = Math.min(from.method_10264(), to.method_10264()); y <= Math.max(from.method_10264(), to.method_10264()); y++)
            for (int x = Math.min(from.method_10263(), to.method_10263()); x <= Math.max(from.method_10263(), to.method_10263()); x++)
                for (int z = Math.min(from.method_10260(), to.method_10260()); z <= Math.max(from.method_10260(), to.method_10260()); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = host.world.method_8320(pos);
                    if (state.method_26215()) air++;
                    else out.println(pos.method_23854() + ": " + describe(state));
                }
        if (air > 0) out.println(air + " air");
    }

    private void slot(int index, String mode, int key) {
        class_1703 handler = host.player.field_7512;
        if (index < 0 || index >= handler.field_7761.size()) throw new CommandException("No slot " + index + " in this menu");
        switch (mode) {
            case "right" -> handler.method_7593(index, 1, class_1713.field_7790, host.player);
            case "shift" -> handler.method_7593(index, 0, class_1713.field_7794, host.player);
            case "left" -> handler.method_7593(index, 0, class_1713.field_7790, host.player);
            case "swap" -> handler.method_7593(index, key, class_1713.field_7791, host.player);
            default -> throw new CommandException("slot takes right, shift or swap <hotbar 0-8 | 40>");
        }
        out.println("Slot " + index + ": " + describe(handler.field_7761.get(index).method_7677()) + "; cursor: " + describe(handler.method_34255()));
    }

    private void energy(class_2338 pos, long amount) {
        if (!(host.world.method_8321(pos) instanceof AbstractMachineBlockEntity machine)) throw new CommandException("No machine at " + pos.method_23854());
        machine.addEnergy(amount);
        out.println("Energy at " + pos.method_23854() + ": " + machine._energyAmount);
    }
}
