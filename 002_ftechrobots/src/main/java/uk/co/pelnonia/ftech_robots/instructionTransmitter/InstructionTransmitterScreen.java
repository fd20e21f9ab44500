/*
 * Client screen for the transmitter: it reads the held transmitter's link from its tag once, when
 * built, and draws a fixed 176 by 166 panel with the two transmitter slots and the player's
 * inventory, labelled in half-size text. The Transmit button sends a TransmitC2SPacket carrying
 * the hand. Results appear only when something calls setStatusMessage, which shows a coloured line
 * for three seconds.
 */
package uk.co.pelnonia.ftech_robots.instructionTransmitter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import uk.co.pelnonia.f_tech.client.FTechClientUtils;

@Environment(EnvType.CLIENT)
public class InstructionTransmitterScreen extends class_465<InstructionTransmitterScreenHandler> {
    
    /**
     * Empty until setStatusMessage is called; an empty message is never drawn.
     */
    private String statusMessage = "";
    private int statusColor = 0xFFFFFF;
    private long statusMessageTime = 0;
    
    /**
     * Final and filled in the constructor, so a link made while the screen is open is not shown
     * until it is reopened.
     */
    private final boolean isLinked;
    private final int linkedX;
    private final int linkedY;
    private final int linkedZ;
    private final String linkedDimension;
    
    public InstructionTransmitterScreen(class_1703 handler, class_1661 inventory, class_2561 title) {
        super((InstructionTransmitterScreenHandler) handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 166;
        this.field_25270 = 72;
        
        // Looks up the stack in the hand the handler was opened with, so the link shown belongs to
        // that transmitter.
        class_1268 hand = this.field_2797.getHand();
        class_1799 transmitter = inventory.field_7546.method_5998(hand);
        class_2487 nbt = transmitter.method_7948();
        // Only receiver_x decides linked or not; the other three keys are read without their own
        // check.
        if (nbt.method_10545("receiver_x")) {
            this.isLinked = true;
            this.linkedX = nbt.method_10550("receiver_x");
            this.linkedY = nbt.method_10550("receiver_y");
            this.linkedZ = nbt.method_10550("receiver_z");
            this.linkedDimension = nbt.method_10558("receiver_dimension");
        } else {
            this.isLinked = false;
            this.linkedX = 0;
            this.linkedY = 0;
            this.linkedZ = 0;
            this.linkedDimension = "";
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        
        // Centres the title across the 176-pixel width, e.g. a 60-pixel title starts at (176 - 60)
        // / 2 = 58, and sets it 4 pixels below the default 6, the same on every init.
        this.field_25267 = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
        this.field_25268 = 6 + 4;
        
        // The button is 50 wide and placed 63 in from the left, which centres it on the 176 panel:
        // (176 - 50) / 2 = 63.
        class_4185 transmitButton = class_4185.method_46430(
            class_2561.method_43470("Transmit"),
            button -> {
                // Sends only the hand; nothing on this screen changes when the button is clicked.
                ClientPlayNetworking.send(
                    TransmitC2SPacket.PACKET_ID,
                    new TransmitC2SPacket(this.field_2797.getHand()).toBuffer()
                );
            }
        ).method_46434(this.field_2776 + 63, this.field_2800 + 33, 50, 20).method_46431();
        
        method_37063(transmitButton);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        FTechClientUtils.drawGenericGuiBackground(context, this.field_2776, this.field_2800, this.field_2792, this.field_2779);
        
        // These two frames sit at the handler's input and output slot positions, (27, 37) and
        // (135, 37).
        drawSlotBackground(context, this.field_2776 + 27, this.field_2800 + 37);
        drawSlotBackground(context, this.field_2776 + 135, this.field_2800 + 37);
        
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Uses the same 18-pixel grid as the handler, e.g. row 2, col 8 draws at (8 + 144,
                // 84 + 36) = (152, 120).
                drawSlotBackground(context, this.field_2776 + 8 + col * 18, this.field_2800 + 84 + row * 18);
            }
        }
        
        for (int col = 0; col < 9; col++) {
            // Hotbar row at y 142, matching the handler's nine hotbar slots.
            drawSlotBackground(context, this.field_2776 + 8 + col * 18, this.field_2800 + 142);
        }
    }

    private void drawSlotBackground(class_332 context, int x, int y) {
        // Draws the whole 18 by 18 texture one pixel up and left of the given slot position, so
        // the frame surrounds the slot.
        context.method_25290(
            FTechClientUtils.GUI_SLOT_TEXTURE,
            x - 1,
            y - 1,
            0.0f,
            0.0f,
            18,
            18,
            18,
            18
        );
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0x404040, false);
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0x404040, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws the background, then the parent's render, then method_2380 with the mouse
        // position; the extra text below comes after all three, so it lies on top.
        this.method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
        
        String linkText;
        int linkColor;
        if (this.isLinked) {
            String dimName = this.linkedDimension;
            // Strips only the minecraft: namespace, so minecraft:the_nether becomes the_nether
            // while other namespaces stay in full.
            if (dimName.startsWith("minecraft:")) {
                dimName = dimName.substring("minecraft:".length());
            }
            linkText = "Linked to: " + this.linkedX + ", " + this.linkedY + ", " + this.linkedZ + " (" + dimName + ")";
            linkColor = 0x55FF55;
        } else {
            linkText = "Not linked";
            linkColor = 0xFF5555;
        }
        
        context.method_51448().method_22903();
        // Half scale also halves the coordinates, so they are passed doubled: (field_2776 + 8) * 2
        // lands back at field_2776 + 8 on screen. Each push has a matching pop, so the scale does
        // not carry into later drawing.
        context.method_51448().method_22905(0.5F, 0.5F, 1.0F);
        context.method_51433(this.field_22793, linkText, (this.field_2776 + 8) * 2, (this.field_2800 + 20) * 2, linkColor, false);
        context.method_51448().method_22909();
        
        context.method_51448().method_22903();
        context.method_51448().method_22905(0.5F, 0.5F, 1.0F);
        context.method_51433(this.field_22793, "Input", (this.field_2776 + 27) * 2, (this.field_2800 + 30) * 2, 0xCCCCCC, false);
        context.method_51433(this.field_22793, "Output", (this.field_2776 + 135) * 2, (this.field_2800 + 30) * 2, 0xCCCCCC, false);
        context.method_51448().method_22909();
        
        // Shown for 3000 ms after the last setStatusMessage, then hidden until the next call.
        if (!this.statusMessage.isEmpty() && System.currentTimeMillis() - this.statusMessageTime < 3000) {
            context.method_51448().method_22903();
            context.method_51448().method_22905(0.5F, 0.5F, 1.0F);
            context.method_51433(this.field_22793, this.statusMessage, (this.field_2776 + 8) * 2, (this.field_2800 + 58) * 2, this.statusColor, false);
            context.method_51448().method_22909();
        }
    }
    
    /**
     * True gives green (0x55FF55) and false red (0xFF5555), the same colours as the link line, and
     * restarts the three-second timer.
     */
    public void setStatusMessage(String message, boolean success) {
        this.statusMessage = message;
        this.statusColor = success ? 0x55FF55 : 0xFF5555;
        this.statusMessageTime = System.currentTimeMillis();
    }
}
