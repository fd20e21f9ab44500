/*
 * Builds the robot's cuboid mesh and draws its base with a slow hover bob. The base, jet, core and
 * beam parts all come from getTexturedModelData. This model draws only the base; the jet, core and
 * beam fields are public so that other renderers can draw them. Each method_2819 call advances the
 * entity's own animation counter and copies it into this model. hoverBobTranslate then turns that
 * copy into a vertical sine offset during method_2828.
 */
package uk.co.pelnonia.ftech_robots.robot;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5597;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

import uk.co.pelnonia.ftech_robots.minerRobot.MinerConstructionBotEntity;

public class RobotEntityModel <T extends class_1309> extends class_5597<T> {

    private final class_630 base;
    public final class_630 jet;
    public final class_630 core;
    public final class_630 beam;

    /**
     * Holds the count from the entity last passed to method_2819. hoverBobTranslate reads it, so
     * for each entity that call must come first, or the bob uses another entity's phase.
     */
    private int animCounter = 0;

    /**
     * The part names must match those given in getTexturedModelData.
     */
    public RobotEntityModel(class_630 root) {
        base = root.method_32086("bb_main");
        jet = root.method_32086("jet");
        core = root.method_32086("core");
        beam = root.method_32086("beam");
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {

        // Robots and miner bots keep their own counter, which goes up by one for each call here
        // and wraps to 0 at 6*60*1000 = 360000.
        if(entity instanceof RobotEntity) {
            RobotEntity robotEntity = (RobotEntity)entity;

            robotEntity.animCounter++;
            if(robotEntity.animCounter >= 6 * 60 * 1000) {
                robotEntity.animCounter = 0;
            }

            this.animCounter = robotEntity.animCounter;
        }
        else if(entity instanceof MinerConstructionBotEntity) {
            MinerConstructionBotEntity botEntity = (MinerConstructionBotEntity)entity;

            botEntity.animCounter++;
            if(botEntity.animCounter >= 6 * 60 * 1000) {
                botEntity.animCounter = 0;
            }

            this.animCounter = botEntity.animCounter;
        }
        else {
            // Other entities have no counter, so their age in ticks, folded into the same
            // 0..359999 range, is used instead.
            this.animCounter = entity.field_6012 % (6*60*1000);
        }
    }

    /**
     * Offset is 0.03*sin(counter/40). For example, counter 63 gives t≈1.575 and an offset near
     * +0.03, and a full cycle takes about 251 counts.
     */
    public void hoverBobTranslate(class_4587 matrices) {
        double t = animCounter/40.0;
        float bobOffsetY = (float) Math.sin(t) * 0.03f;
        matrices.method_46416(0f, bobOffsetY, 0f);
    }

    @Override
    public void method_2828(
        class_4587 matrices,
        class_4588 vertices,
        int light,
        int overlay,
        float red,
        float green,
        float blue,
        float alpha
    ) {
        this.hoverBobTranslate(matrices);

        matrices.method_22903();

        // Shrinks the base to 60% and lifts it one scaled unit. The jet renderer uses the same 0.6
        // scale, so the parts line up.
        matrices.method_22905(0.6f, 0.6f, 0.6f);
        matrices.method_46416(0f, 1f, 0);

        // Jet, core and beam are not drawn here.
        this.base.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
        matrices.method_22909();
    }

    @Override
    public class_630 method_32008() {
        return this.base;
    }

    /**
     * Part names here are the keys the constructor looks up. UVs are laid out on a 64x64 texture.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 rootModelPartData = modelData.method_32111();

        // Two 10x10 plates at y -13 and -5 joined by four 2x6x2 corner posts, plus a 1-thick plate
        // at y -11, all pivoted 24 units down.
        rootModelPartData.method_32117("bb_main", class_5606.method_32108().method_32101(0, 0).method_32098(-5.0F, -13.0F, -5.0F, 10.0F, 2.0F, 10.0F, new class_5605(0.0F)).method_32101(0, 12).method_32098(-5.0F, -5.0F, -5.0F, 10.0F, 2.0F, 10.0F, new class_5605(0.0F)).method_32101(16, 24).method_32098(3.0F, -11.0F, -5.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F)).method_32101(24, 24).method_32098(3.0F, -11.0F, 3.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F)).method_32101(0, 24).method_32098(-5.0F, -11.0F, 3.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F)).method_32101(8, 24).method_32098(-5.0F, -11.0F, -5.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F)).method_32101(0, 46).method_32098(-5.0F, -11.0F, -5.0F, 10.0F, 1.0F, 10.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 24.0F, 0.0F));

        rootModelPartData.method_32117(
            "jet",
            class_5606.method_32108().
                method_32101(0, 32)
                .method_32098(-4.0F, 0.0F, -4.0F, 8.0F, 6.0F, 8.0F, new class_5605(0.0F)),
            class_5603.method_32090(0.0F, 0.0F, 0.0F)
        );
        // Core and beam are identical 4x4x4 cubes centred on the origin, differing only in texture
        // offset.
        rootModelPartData.method_32117("core", class_5606.method_32108().method_32101(32, 24).method_32098(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        rootModelPartData.method_32117("beam", class_5606.method_32108().method_32101(48, 24).method_32098(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 0.0F, 0.0F));

        return class_5607.method_32110(modelData, 64, 64);
    }
}
