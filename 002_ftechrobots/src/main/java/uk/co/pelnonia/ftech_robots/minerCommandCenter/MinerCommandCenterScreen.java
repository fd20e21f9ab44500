/*
 * Client screen for the miner command center. Before the quarry starts, it shows a direction cycle
 * button, a size text field and a start button, and each change goes to the server as a
 * MinerConfigC2SPacket. After the start, it drops those widgets and each frame draws status read
 * from the block entity. The constructor seeds direction, size, started flag and position from the
 * handler's block entity, and sendConfigToServer needs that position to send anything. The
 * quarryStarted flag is read by both init and render and picks which layout they use, while
 * keyboard input goes to the size field whenever it is focused.
 */
package uk.co.pelnonia.ftech_robots.minerCommandCenter;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreen;
import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;

public class MinerCommandCenterScreen extends AbstractMachineScreen {
    
    /**
     * These defaults stay in effect when the handler carries no MinerCommandCenterBlockEntity;
     * otherwise the constructor overwrites them.
     */
    private class_2350 currentDirection = class_2350.field_11043;
    private int currentSize = 64;
    /**
     * Once true, init skips the config widgets and render draws robot status instead; the shown
     * code only sets it true, from the block entity or the start button.
     */
    private boolean quarryStarted = false;
    
    private class_4185 directionButton;
    private class_342 sizeField;
    private class_4185 startButton;
    
    /**
     * Stays null if the constructor's block entity checks fail, and then sendConfigToServer sends
     * nothing.
     */
    private class_2338 blockPos;
    
    public MinerCommandCenterScreen(class_1703 handler, class_1661 inventory, class_2561 title) {
        super((AbstractMachineScreenHandler) handler, inventory, title, "miner_robots");

        // Both checks use pattern matching, so a different handler type or a missing client-side
        // block entity just leaves the defaults in place.
        if (handler instanceof MinerCommandCenterScreenHandler minerHandler) {
            if (minerHandler.getBlockEntity() instanceof MinerCommandCenterBlockEntity be) {
                this.blockPos = be.method_11016();
                this.currentDirection = be.getQuarryDirection();
                this.currentSize = be.getQuarrySize();
                this.quarryStarted = be.isQuarryStarted();
            }
        }
    }
    
    @Override
    protected boolean showProgress() {
        return false; // Hide progress arrow - robot status is shown in the UI instead
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        // Widget rows start 70 pixels below the GUI top, under the labels drawn at +60 in render:
        // the direction button at +70, the size field at +94, the start button at +116.
        int buttonX = this.field_2776 + 10;
        int buttonY = this.field_2800 + 70;
        
        // Only show configuration UI if quarry hasn't started (hide parameters after quarry starts)
        if (!quarryStarted) {
            // Direction button
            directionButton = class_4185.method_46430(
                    class_2561.method_43470("Direction: " + getDirectionName(currentDirection.method_10153())),
                    button -> {
                        // Cycle through directions
                        currentDirection = switch (currentDirection) {
                            // Cycles field_11043, field_11034, field_11035, field_11039 and back,
                            // which getDirectionName shows as North, East, South, West; any other
                            // value restarts at field_11043.
                            case field_11043 -> class_2350.field_11034;
                            case field_11034 -> class_2350.field_11035;
                            case field_11035 -> class_2350.field_11039;
                            case field_11039 -> class_2350.field_11043;
                            default -> class_2350.field_11043;
                        };
                        // The label is rebuilt by hand after each click and names method_10153 of
                        // the chosen direction, not the direction itself.
                        button.method_25355(class_2561.method_43470("Direction: " + getDirectionName(currentDirection.method_10153())));
                        // Each click sends with the start flag false, so the server only stores
                        // the new direction.
                        sendConfigToServer(false);
                    }
            ).method_46434(buttonX - 1, buttonY, 100, 18).method_46431();
            this.method_37063(directionButton);
            
            // Size text field
            sizeField = new class_342(
                this.field_22793,
                buttonX,
                buttonY + 24,
                60,
                18,
                class_2561.method_43470("Size")
            );
            // The text is seeded before the change listener is attached, so seeding does not run
            // the listener or send a packet.
            sizeField.method_1852(String.valueOf(currentSize));
            sizeField.method_1880(4);
            // Runs on every edit, and only parsed values from 64 to 256 are stored and sent.
            // Typing "128" turns red on "1" and "12" and sends only 128. Empty or non-numeric text
            // throws NumberFormatException and also turns red, so currentSize keeps the last valid
            // value.
            sizeField.method_1863(text -> {
                try {
                    int size = Integer.parseInt(text);
                    if (size >= 64 && size <= 256) {
                        sizeField.method_1868(0xFFFFFF);
                        currentSize = size;
                        sendConfigToServer(false);
                    } else {
                        sizeField.method_1868(0xFF5555);
                    }
                } catch (NumberFormatException e) {
                    sizeField.method_1868(0xFF5555);
                }
            });
            sizeField.method_1856(true);
            this.method_37063(sizeField);
            
            // Start button
            startButton = class_4185.method_46430(
                    class_2561.method_43470("Start Quarry"),
                    button -> {
                        // Validate size
                        currentSize = Math.max(64, Math.min(256, currentSize));
                        // The clamp above matters only for a size loaded by the constructor, since
                        // the listener stores just 64 to 256; for example, 300 becomes 256. The
                        // true flag makes the server store the config and start in one packet.
                        sendConfigToServer(true);
                        // Remove all UI elements now that quarry has started
                        quarryStarted = true;
                        // Clear all widgets and re-init, which then skips creating the config UI
                        this.method_37067();
                        this.method_25426();
                    }
            ).method_46434(buttonX - 1, buttonY + 46, 100, 20).method_46431();
            this.method_37063(startButton);
        }
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        
        // Labels sit at GUI top +60, above the first widget row; the size labels at +96 and +104,
        // x +75, sit just right of the size field.
        int labelX = this.field_2776 + 10;
        int labelY = this.field_2800 + 60;
        
        // Only show config labels if quarry hasn't started
        if (!quarryStarted) {
            context.method_51433(
                    this.field_22793,
                    "Quarry Config",
                    labelX,
                    labelY,
                    0xFFFFFF,
                    true
            );
            
            // Draw "Size:" label next to text field
            context.method_51433(
                    this.field_22793,
                    "Size:",
                    labelX + 65,
                    labelY + 36,
                    0xFFFFFF,
                    true
            );
            
            // Draw size range hint
            context.method_51433(
                    this.field_22793,
                    "(64-256)",
                    labelX + 65,
                    labelY + 44,
                    0x888888,
                    true
            );
        } else {
            // After quarry starts, show robot status information
            if (this.field_2797 instanceof MinerCommandCenterScreenHandler minerHandler) {
                // Status is read from the client's block entity every frame, so the text follows
                // whatever that block entity holds.
                if (minerHandler.getBlockEntity() instanceof MinerCommandCenterBlockEntity be) {
                    String status = be.getRobotStatus();
                    boolean complete = be.isRobotQuarryComplete();
                    
                    // Completion outranks any status text, and an empty status that is not
                    // complete falls through to "Quarry Running".
                    if (complete) {
                        context.method_51433(
                                this.field_22793,
                                "Quarry Complete!",
                                labelX,
                                labelY,
                                0x55FF55,  // Green
                                true
                        );
                    } else if (!status.isEmpty()) {
                        // Show detailed status
                        context.method_51433(
                                this.field_22793,
                                "Robot Status:",
                                labelX,
                                labelY,
                                0xFFFFFF,
                                true
                        );
                        // Handle multi-line status
                        if (status.startsWith("Preparing Area (")) {
                            // Show the label on the first line
                            context.method_51433(
                                    this.field_22793,
                                    "Preparing Area",
                                    labelX,
                                    labelY + 12,
                                    getStatusColor(status),
                                    true
                            );
                            // Draw count on second line
                            int start = status.indexOf('(');
                            // For a status such as "Preparing Area (12/40)", the first line shows
                            // "Preparing Area" in green from getStatusColor and the second shows
                            // "12/40" in gray. The bounds check skips the second line when no ')'
                            // follows the '('.
                            int end = status.indexOf(')');
                            if (start >= 0 && end > start) {
                                String countInfo = status.substring(start + 1, end);
                                context.method_51433(
                                        this.field_22793,
                                        countInfo,
                                        labelX,
                                        labelY + 22,
                                        0xAAAAAA,  // Gray
                                        true
                                );
                            }
                        } else {
                            // Single-line status
                            context.method_51433(
                                    this.field_22793,
                                    status,
                                    labelX,
                                    labelY + 12,
                                    getStatusColor(status),
                                    true
                            );
                        }
                    } else {
                        context.method_51433(
                                this.field_22793,
                                "Quarry Running",
                                labelX,
                                labelY,
                                0x55FF55,  // Green
                                true
                        );
                    }
                }
            }
        }
    }
    
    /**
     * Prefixes are tested in order and only at the start of the string, so "Preparing Area" and
     * any unmatched status come out green.
     */
    private int getStatusColor(String status) {
        if (status.startsWith("Waiting")) {
            return 0xFF5555;  // Red for waiting
        } else if (status.startsWith("Returning")) {
            return 0xFFAA00;  // Orange for returning
        } else if (status.startsWith("Resuming")) {
            return 0x5555FF;  // Blue for resuming
        } else {
            return 0x55FF55;  // Green for active operations
        }
    }
    
    /**
     * Names only the four directions the cycle button produces; anything else shows "?".
     */
    private String getDirectionName(class_2350 direction) {
        return switch (direction) {
            case field_11043 -> "North";
            case field_11034 -> "East";
            case field_11035 -> "South";
            case field_11039 -> "West";
            default -> "?";
        };
    }
    
    /**
     * The server re-checks distance, direction and size range before applying the packet, so the
     * client-side checks only shape the UI.
     */
    private void sendConfigToServer(boolean startQuarry) {
        if (blockPos != null) {
            MinerConfigC2SPacket packet = new MinerConfigC2SPacket(
                blockPos,
                currentDirection,
                currentSize,
                startQuarry
            );
            ClientPlayNetworking.send(MinerConfigC2SPacket.PACKET_ID, packet.toBuffer());
        }
    }
    
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While the size field is focused, every key goes to it and the base screen never sees it;
        // ESC (256) only drops focus and returns true.
        if (sizeField != null && sizeField.method_25370()) {
            if (keyCode == 256) { // ESC
                sizeField.method_25365(false);
                return true;
            }
            return sizeField.method_25404(keyCode, scanCode, modifiers);
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Typed characters follow the same focus rule as key presses.
        if (sizeField != null && sizeField.method_25370()) {
            return sizeField.method_25400(chr, modifiers);
        }
        return super.method_25400(chr, modifiers);
    }
}
