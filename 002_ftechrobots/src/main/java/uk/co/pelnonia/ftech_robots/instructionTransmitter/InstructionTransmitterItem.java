/*
 * Links the item to a receiver and carries a two-slot inventory in its own tag. Using it on an
 * InstructionReceiverBlock with method_5715 true stores the block's x, y, z and dimension. Using
 * it in the air opens an InstructionTransmitterScreenHandler over an inventory rebuilt from the
 * input_item and output_item tags, which that handler writes back when it closes.
 */
package uk.co.pelnonia.ftech_robots.instructionTransmitter;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import uk.co.pelnonia.ftech_robots.instructionReceiver.InstructionReceiverBlock;

public class InstructionTransmitterItem extends class_1792 {
    public InstructionTransmitterItem(class_1792.class_1793 settings) {
        super(settings);
    }
    
    @Override
    public class_1269 method_7884(class_1838 context) {
        // A null player or a false method_5715 skips linking and returns field_5811, whatever
        // block was clicked.
        if (context.method_8036() != null && context.method_8036().method_5715()) {
            class_1937 world = context.method_8045();
            if (world.method_8320(context.method_8037()).method_26204() instanceof InstructionReceiverBlock) {
                // The tag and the chat message are written only when method_8608 is false, yet
                // field_5812 is returned on both sides.
                if (!world.method_8608()) {
                    class_1799 stack = context.method_8041();
                    class_2487 nbt = stack.method_7948();
                    // Each link overwrites all four keys, so only the last receiver clicked is
                    // kept; the screen treats the item as linked once receiver_x exists.
                    nbt.method_10569("receiver_x", context.method_8037().method_10263());
                    nbt.method_10569("receiver_y", context.method_8037().method_10264());
                    nbt.method_10569("receiver_z", context.method_8037().method_10260());
                    // Stored as the identifier's full text including its namespace; the screen
                    // strips only a leading minecraft: when showing it.
                    nbt.method_10582("receiver_dimension", world.method_27983().method_29177().toString());
                    context.method_8036().method_7353(class_2561.method_43470("Transmitter linked to Receiver at " + context.method_8037().method_10263() + ", " + context.method_8037().method_10264() + ", " + context.method_8037().method_10260()), false);
                }
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5811;
    }
    
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!world.method_8608()) {
            // A fresh inventory on every open, filled from copies held in the tag; a missing key
            // leaves its slot empty.
            class_1277 inventory = new class_1277(2);
            class_2487 nbt = stack.method_7948();
            if (nbt.method_10545("input_item")) {
                inventory.method_5447(0, class_1799.method_7915(nbt.method_10562("input_item")));
            }
            if (nbt.method_10545("output_item")) {
                inventory.method_5447(1, class_1799.method_7915(nbt.method_10562("output_item")));
            }

            player.method_17355(new ExtendedScreenHandlerFactory() {
                @Override
                public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 playerEntity) {
                    return new InstructionTransmitterScreenHandler(syncId, playerInventory, inventory, hand);
                }

                @Override
                public class_2561 method_5476() {
                    return class_2561.method_43471("item.f_tech_robots.instruction_transmitter");
                }

                @Override
                public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
                    // Writes the hand so that the buffer constructor of the handler can read it
                    // back with method_10818 and find the same held stack.
                    buf.method_10817(hand);
                }
            });
        }
        return class_1271.method_22427(stack);
    }
}
