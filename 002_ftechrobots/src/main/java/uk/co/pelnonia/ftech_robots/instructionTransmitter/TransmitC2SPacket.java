/*
 * Handles the client's request to send build instructions from a held transmitter to the receiver
 * block it is linked to. The server reads which hand holds the transmitter, then on the server
 * thread checks the item, its link data, the open transmitter menu, the target dimension and the
 * receiver's slots in turn. Any failed check ends the request with an error message. On success
 * the stored instruction data is copied under a fresh UUID, a printed item goes into the
 * receiver's output slot, and the source item is wiped and moved to the transmitter's output slot.
 * Each outcome is reported back through `sendResult`.
 */
package uk.co.pelnonia.ftech_robots.instructionTransmitter;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.buildInstructions.BuildInstructions;
import uk.co.pelnonia.ftech_robots.buildInstructions.BuildInstructionsFileUtils;
import uk.co.pelnonia.ftech_robots.buildInstructions.PrintableBuildInstructionsItem;
import uk.co.pelnonia.ftech_robots.instructionReceiver.InstructionReceiverBlock;
import uk.co.pelnonia.ftech_robots.instructionReceiver.InstructionReceiverBlockEntity;

public class TransmitC2SPacket {
    public static final class_2960 PACKET_ID = new class_2960("f_tech_robots", "transmit_instructions");

    private final class_1268 hand;

    public TransmitC2SPacket(class_1268 hand) {
        this.hand = hand;
    }

    /**
     * The hand is the only payload, so `fromBuffer` must read exactly this one enum value.
     */
    public class_2540 toBuffer() {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10817(this.hand);
        return buf;
    }

    public static TransmitC2SPacket fromBuffer(class_2540 buf) {
        class_1268 hand = buf.method_10818(class_1268.class);
        return new TransmitC2SPacket(hand);
    }

    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(PACKET_ID, TransmitC2SPacket::handle);
    }

    /**
     * The buffer is decoded before `server.execute`, because the checks and all world and
     * inventory changes run later on the server thread.
     */
    private static void handle(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender) {
        TransmitC2SPacket packet = fromBuffer(buf);
        server.execute(() -> {
            class_1799 transmitterStack = player.method_5998(packet.hand);
            // A request is ignored without a reply if the hand no longer holds a transmitter, for
            // example after the player swapped items.
            if (!(transmitterStack.method_7909() instanceof InstructionTransmitterItem)) {
                return;
            }

            class_2487 transmitterNbt = transmitterStack.method_7948();
            // Only `receiver_x` is tested as the link marker, and the other coordinates and the
            // dimension are read further down on the assumption that they were stored together
            // with it.
            if (!transmitterNbt.method_10545("receiver_x")) {
                sendResult(player, "Error: Transmitter not linked to a receiver", false);
                return;
            }

            class_1703 openMenu = player.field_7512;
            // The transmitter inventory comes from the player's open menu, so the request is
            // silently dropped if that menu was closed before the packet arrived.
            if (!(openMenu instanceof InstructionTransmitterScreenHandler)) {
                return;
            }

            InstructionTransmitterScreenHandler screenHandler = (InstructionTransmitterScreenHandler) openMenu;
            class_1277 transmitterInventory = screenHandler.getInventory();
            class_1799 inputItem = transmitterInventory.method_5438(0);

            if (inputItem.method_7960()) {
                sendResult(player, "Error: No build instruction item in input", false);
                return;
            }

            class_2487 inputNbt = inputItem.method_7948();
            if (!inputNbt.method_10545("instructions_uuid")) {
                sendResult(player, "Error: Input item has no instructions", false);
                return;
            }

            int receiverX = transmitterNbt.method_10550("receiver_x");
            int receiverY = transmitterNbt.method_10550("receiver_y");
            int receiverZ = transmitterNbt.method_10550("receiver_z");
            String receiverDimension = transmitterNbt.method_10558("receiver_dimension");
            class_2338 receiverPos = new class_2338(receiverX, receiverY, receiverZ);

            // Get/Load the target world
            class_5321<class_1937> dimensionKey = class_5321.method_29179(class_7924.field_41223, new class_2960(receiverDimension));
            // A dimension id that names no loaded world gives null here, and that is reported as
            // an error rather than thrown.
            class_3218 targetWorld = server.method_3847(dimensionKey);
            if (targetWorld == null) {
                sendResult(player, "Error: Could not find dimension " + receiverDimension, false);
                return;
            }

            // Force load the chunk around the receiver block
            targetWorld.method_14178().method_17297(
                    F_TechRobots.TRANSMITTER_TICKET_TYPE,
                    new class_1923(receiverPos),
                    3,
                    receiverPos
            );

            // The ticket is added before this block check, so the receiver's chunk is held loaded
            // (radius 3 around its chunk) while it is read and written.
            if (!(targetWorld.method_8320(receiverPos).method_26204() instanceof InstructionReceiverBlock)) {
                sendResult(player, "Error: No receiver found at " + receiverX + ", " + receiverY + ", " + receiverZ, false);
                return;
            }

            class_2586 receiverBlockEntity = targetWorld.method_8321(receiverPos);
            // A matching block without the expected block entity gets the same "no receiver" reply
            // as a missing block.
            if (receiverBlockEntity instanceof InstructionReceiverBlockEntity) {
                InstructionReceiverBlockEntity receiverEntity = (InstructionReceiverBlockEntity) receiverBlockEntity;
                class_1799 blankPrintable = receiverEntity.method_5438(0);

                if (blankPrintable.method_7960() || !(blankPrintable.method_7909() instanceof PrintableBuildInstructionsItem)) {
                    sendResult(player, "Error: No blank printable instructions in receiver", false);
                    return;
                }

                // A printable item that already carries `instructions_uuid` counts as used, so it
                // is rejected with the same message as an empty slot.
                if (blankPrintable.method_7948().method_10545("instructions_uuid")) {
                    sendResult(player, "Error: No blank printable instructions in receiver", false);
                    return;
                }

                // Slot 1 is written with `setStack` below, so it must be empty or its contents
                // would be overwritten.
                if (!receiverEntity.method_5438(1).method_7960()) {
                    sendResult(player, "Error: Receiver output slot is full", false);
                    return;
                }

                // Transmitter slot 1 is set directly below too, so it must be empty as well.
                if (!transmitterInventory.method_5438(1).method_7960()) {
                    sendResult(player, "Error: Transmitter output slot is full", false);
                    return;
                }

                // --- DATA COPY LOGIC ---
                class_3218 playerWorld = (class_3218) player.method_37908();

                // Load and save both go through the player's world; the store is the same in
                // every dimension, so the receiver's dimension does not matter.
                String sourceUuid = inputNbt.method_25926("instructions_uuid").toString();
                class_2520 instructionData = BuildInstructionsFileUtils.load(playerWorld, sourceUuid);

                if (instructionData == null) {
                    sendResult(player, "Error: Could not load instruction data", false);
                    return;
                }

                // A new UUID gives the printed copy its own stored file, so wiping the source
                // further down does not affect it.
                UUID newUuid = UUID.randomUUID();
                BuildInstructionsFileUtils.save(playerWorld, newUuid.toString(), instructionData);

                // The blank stack is copied and cut to a count of 1 for the output. For example, a
                // stack of 5 blanks yields one printed item, and `removeStack(0, 1)` below leaves
                // 4 in slot 0.
                class_1799 printedItem = blankPrintable.method_7972();
                printedItem.method_7939(1);
                class_2487 printedNbt = printedItem.method_7948();
                printedNbt.method_25927("instructions_uuid", newUuid);
                printedNbt.method_10569("instructions_starting_size", inputNbt.method_10550("instructions_starting_size"));
                // The hash is taken from the loaded data that was saved under the new UUID, so it
                // matches what the printed item points to.
                printedNbt.method_10569("instructions_hash", instructionData.hashCode());

                receiverEntity.method_5447(1, printedItem);
                receiverEntity.method_5434(0, 1);
                // The receiver is marked dirty so the changed slots are saved.
                receiverEntity.method_5431();

                BuildInstructions sourceInstructions = new BuildInstructions(inputItem, playerWorld);
                sourceInstructions.wipeInstructionsAndInstructionsNbt(playerWorld, true);
                // The output gets a new stack of the same item type with no NBT, and then the
                // input slot is cleared. This means the source instructions end up in the printed
                // copy and not on the transmitter's own item.
                transmitterInventory.method_5447(1, new class_1799(inputItem.method_7909()));
                transmitterInventory.method_5447(0, class_1799.field_8037);

                sendResult(player, "Transmission successful!", true);

            } else {
                sendResult(player, "Error: No receiver found at " + receiverX + ", " + receiverY + ", " + receiverZ, false);
            }
        });
    }

    /**
     * The reply is written as a string followed by a boolean, and the receiving side must read
     * them in that order.
     */
    private static void sendResult(class_3222 player, String message, boolean success) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(message);
        buf.writeBoolean(success);
        ServerPlayNetworking.send(player, TransmitResultS2CPacket.PACKET_ID, buf);
    }
}
