/*
 * Client-side container screen for the miner robot. It draws the panels, slot backgrounds, an
 * energy bar beside the main panel, section labels and a status panel to its left. Slot
 * backgrounds repeat the grid offsets that MinerRobotScreenHandler uses, so the two files must
 * change together. Energy, state and status text are read live from the robot entity each frame.
 * The entity is found by looking up the handler's entity id in the client world. When no matching
 * entity exists, the energy bar, tooltip and status are skipped.
 */
package uk.co.pelnonia.ftech_robots.minerRobot;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;

import uk.co.pelnonia.f_tech.client.FTechClientUtils;

@Environment(EnvType.CLIENT)
public class MinerRobotScreen extends class_465<MinerRobotScreenHandler> {

    /**
     * Every region below is cut from this one texture. The empty and filled bars are both 17x99
     * and sit side by side at u 177 and 195. The 27x109 frame sits below them at v 101.
     */
    private static final class_2960 ENERGY_TEXTURE = new class_2960("f_tech_core", "textures/gui/container/abstract_machine.png");

    private static final int EMPTY_ENERGY_BAR_U = 177;
    private static final int EMPTY_ENERGY_BAR_V = 1;

    private static final int FULL_ENERGY_BAR_U = 195;
    private static final int FULL_ENERGY_BAR_V = 1;

    private static final int ENERGY_BAR_WIDTH = 17;
    private static final int ENERGY_BAR_HEIGHT = 99;

    private static final int ENERGY_FRAME_U = 177;
    private static final int ENERGY_FRAME_V = 101;
    private static final int ENERGY_FRAME_WIDTH = 27;
    private static final int ENERGY_FRAME_HEIGHT = 109;

    public MinerRobotScreen(class_1703 handler, class_1661 inventory, class_2561 title) {
        super((MinerRobotScreenHandler) handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 320;

        // With field_2779 at 320, this places field_25270 at 220.
        this.field_25270 = this.field_2779 - 100;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the title horizontally across the 176-wide panel: a title 60 wide starts at (176
        // - 60) / 2 = 58.
        this.field_25267 = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
        this.field_25268 = 8;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        FTechClientUtils.drawGenericGuiBackground(context, this.field_2776, this.field_2800, this.field_2792, this.field_2779);
        // Side panel 80 wide and 48 tall, to the left of the main panel and 30 down; the status
        // lines drawn in method_25394 fall inside it.
        FTechClientUtils.drawGenericGuiBackground(context, this.field_2776 - 80, this.field_2800 + 30, 80, 48);

        // An 8-wide by 3-high grid at y 18, matching handler slots 0 to 23.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 8; col++) {
                drawSlotBackground(context, this.field_2776 + 8 + col * 18, this.field_2800 + 18 + row * 18);
            }
        }

        // A 9 by 8 grid starting at y 80, matching handler slots 24 to 95.
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBackground(context, this.field_2776 + 8 + col * 18, this.field_2800 + 80 + row * 18);
            }
        }

        // The eighth scaffold column ends at x 152, so the drill slot takes the next cell on the
        // first row.
        drawSlotBackground(context, this.field_2776 + 152, this.field_2800 + 18);

        // Player main inventory and then hotbar, at the same y values the handler gives those
        // slots.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBackground(context, this.field_2776 + 8 + col * 18, this.field_2800 + 232 + row * 18);
            }
        }

        for (int col = 0; col < 9; col++) {
            drawSlotBackground(context, this.field_2776 + 8 + col * 18, this.field_2800 + 290);
        }

        drawEnergyBar(context, mouseX, mouseY);
    }

    private void drawEnergyBar(class_332 context, int mouseX, int mouseY) {
        MinerRobotEntity robot = getRobotEntity();
        // Without a robot entity on the client, neither the frame nor the bar is drawn.
        if (robot == null) return;

        // The frame sits 3 pixels past field_2776 + field_2792 and 20 pixels below the top.
        int frameX = this.field_2776 + this.field_2792 + 3;
        int frameY = this.field_2800 + 20;

        context.method_25302(ENERGY_TEXTURE, frameX, frameY, ENERGY_FRAME_U, ENERGY_FRAME_V, ENERGY_FRAME_WIDTH, ENERGY_FRAME_HEIGHT);

        // A 5-pixel inset centres the 17-wide bar inside the 27-wide frame.
        int barX = frameX + 5;
        int barY = frameY + 5;
        context.method_25302(ENERGY_TEXTURE, barX, barY, EMPTY_ENERGY_BAR_U, EMPTY_ENERGY_BAR_V, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);

        long energy = robot.getEnergyAmount();
        long maxEnergy = robot.getMaxEnergy();

        // A zero max is skipped, which avoids dividing by zero; only the empty bar shows then.
        if (maxEnergy > 0) {
            float energyPercent = (float) energy / maxEnergy;
            // Example: 500 of 1000 gives 0.5, and round(99 * 0.5) = 50 filled pixels.
            int filledHeight = Math.round(ENERGY_BAR_HEIGHT * energyPercent);

            // The filled bar grows upwards from the bottom of the empty bar
            if (filledHeight > 0) {
                // With 50 filled, the bar is drawn 49 pixels down, and the texture is also sampled
                // from v 1 + 49. The visible part is therefore the bottom of the full bar image
                // rather than a squashed copy.
                context.method_25302(ENERGY_TEXTURE, barX, barY + (ENERGY_BAR_HEIGHT - filledHeight), FULL_ENERGY_BAR_U, FULL_ENERGY_BAR_V + (ENERGY_BAR_HEIGHT - filledHeight), ENERGY_BAR_WIDTH, filledHeight);
            }
        }
    }

    private void drawEnergyTooltip(class_332 context, int mouseX, int mouseY) {
        MinerRobotEntity robot = getRobotEntity();
        if (robot == null) return;

        int frameX = this.field_2776 + this.field_2792 + 3;
        int frameY = this.field_2800 + 20;

        // The bounds are inclusive on both ends and cover the whole frame, not only the bar.
        if (mouseX >= frameX && mouseX <= frameX + ENERGY_FRAME_WIDTH && mouseY >= frameY && mouseY <= frameY + ENERGY_FRAME_HEIGHT) {
            long energy = robot.getEnergyAmount();
            long maxEnergy = robot.getMaxEnergy();

            List<class_2561> tooltip = new ArrayList<>();
            // %,d adds grouping separators, so 1234567 shows as 1,234,567 in the default locale.
            tooltip.add(class_2561.method_43470("Energy: " + String.format("%,d", energy) + " E / " + String.format("%,d", maxEnergy) + " E"));

            context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        }
    }

    private void drawSlotBackground(class_332 context, int x, int y) {
        // The 18x18 slot image is drawn one pixel up and left so it frames the slot position
        // given.
        context.method_25290(FTechClientUtils.GUI_SLOT_TEXTURE, x - 1, y - 1, 0.0F, 0.0F, 18, 18, 18, 18);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // The title is drawn at the offsets computed in method_25426, in dark grey without shadow.
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0x404040, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);

        // The tooltip is checked every frame against the current mouse position and appears only
        // while the pointer is over the energy frame.
        drawEnergyTooltip(context, mouseX, mouseY);

        // Section labels are drawn at half scale, so coordinates are doubled
        context.method_51448().method_22903();
        context.method_51448().method_22905(0.5f, 0.5f, 1.0f);

        // Under the 0.5 scale, a value of 2 * field_2776 + 16 lands at field_2776 + 8 on screen,
        // which lines up with the first slot column.
        int scaledX = this.field_2776 * 2;
        int scaledY = this.field_2800 * 2;

        context.method_51433(this.field_22793, "Scaffold", scaledX + 16, scaledY + 20, 0xCCCCCC, false);
        context.method_51433(this.field_22793, "Drill", scaledX + 310, scaledY + 20, 0xCCCCCC, false);
        context.method_51433(this.field_22793, "Mined Items", scaledX + 16, scaledY + 147, 0xCCCCCC, false);
        context.method_51433(this.field_22793, "Inventory", scaledX + 16, scaledY + 451, 0xCCCCCC, false);
        context.method_51448().method_22909();

        MinerRobotEntity robot = getRobotEntity();
        if (robot != null) {
            String status = robot.getStatusText();
            // The status text sits inside the side panel: 10 pixels in from its left edge and 10
            // below its top.
            int statusX = this.field_2776 - 70;
            int statusY = this.field_2800 + 40;

            context.method_51448().method_22903();
            context.method_51448().method_22905(0.5f, 0.5f, 1.0f);
            context.method_51433(this.field_22793, "Status:", statusX * 2, statusY * 2, 0xCCCCCC, false);
            // The extra 10 in scaled units moves the status value 5 screen pixels below its label.
            context.method_51433(this.field_22793, status, statusX * 2, (statusY * 2) + 10, getStatusColor(robot), false);
            context.method_51448().method_22909();
        }
    }

    private MinerRobotEntity getRobotEntity() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 != null) {
            // Returns null when there is no client world or when the id resolves to something
            // other than a MinerRobotEntity.
            class_1297 entity = client.field_1687.method_8469(this.field_2797.getEntityId());
            if (entity instanceof MinerRobotEntity) {
                return (MinerRobotEntity) entity;
            }
        }
        return null;
    }

    private int getStatusColor(MinerRobotEntity robot) {
        // The switch has no default, so the compiler requires these four cases to cover every
        // state.
        return switch (robot.getRobotState()) {
            case WORKING -> 0x55AA55;
            case RETURNING_HOME -> 0xFFAA00;
            case WAITING_AT_HOME -> 0xFF5555;
            case RESUMING_WORK -> 0x5555FF;
        };
    }
}
