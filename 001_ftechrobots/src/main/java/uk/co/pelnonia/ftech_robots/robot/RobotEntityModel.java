/*
 * Builds and draws the robot's blocky model. getTexturedModelData defines four named parts, and
 * the constructor picks the same names back out of the baked root. method_2828 draws only the main
 * body, while the jet, core and beam fields are left public so feature renderers can draw them
 * with their own transforms. method_2819 advances the animation counter stored on the entity and
 * copies it into this model, so the hover bob in method_2828 uses whatever value the last
 * method_2819 call left here.
 */
package uk.co.pelnonia.ftech_robots.robot;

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

public class RobotEntityModel<T extends RobotEntity> extends class_5597<T> {
    private final class_630 base;
    public final class_630 jet;
    public final class_630 core;
    public final class_630 beam;

    /**
     * Copy of the entity's counter, taken in method_2819; hoverBobTranslate reads this copy, not
     * the entity.
     */
    private int animCounter = 0;


    /**
     * Each name must match a part added in getTexturedModelData, or the lookup has nothing to
     * return.
     */
    public RobotEntityModel(class_630 root) {
        this.base = root.method_32086("bb_main");

        this.jet = root.method_32086("jet");
        this.core = root.method_32086("core");
        this.beam = root.method_32086("beam");
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // The counter lives on the entity, so each robot keeps its own phase; wrapping at 360000
        // keeps the int far from overflow.
        entity.animCounter++;
        if(entity.animCounter >= 360000){
            entity.animCounter = 0;
        }
        this.animCounter = entity.animCounter;
    }

    public void hoverBobTranslate(class_4587 matrices){
        // The y offset is sin(counter / 40) * 0.03; for example, counter 40 gives sin(1) * 0.03 ≈
        // 0.025, and one full cycle takes about 251 counts.
        matrices.method_46416(
                0,
                (float) Math.sin(this.animCounter / 40.0) * 0.03f,
                0
        );
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        // This is applied before the push, so the pop below does not undo it and the offset is
        // still on the stack after return.
        hoverBobTranslate(matrices);

        matrices.method_22903();

        // The body shrinks to 60%, so the lift of 1 that follows is in scaled units, i.e. 0.6 of
        // an unscaled unit.
        matrices.method_22905(0.6f, 0.6f, 0.6f);

        matrices.method_46416(0f, 1f, 0f);

        base.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);

        matrices.method_22909();
    }

    /**
     * Only the main body is returned as the root part; jet, core and beam are reached through
     * their fields.
     */
    public class_630 method_32008() {
        return base;
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 rootModelPartData = modelData.method_32111();

        // The main body is two 10 by 2 by 10 slabs, four 2 by 6 by 2 corner posts between them and
        // a thin 10 by 1 by 10 plate, all with a pivot at (0, 24, 0).
        rootModelPartData.method_32117("bb_main", class_5606.method_32108()
                        .method_32101(0, 0).method_32098(-5.0F, -13.0F, -5.0F, 10.0F, 2.0F, 10.0F, new class_5605(0.0F))
                        .method_32101(0, 12).method_32098(-5.0F, -5.0F, -5.0F, 10.0F, 2.0F, 10.0F, new class_5605(0.0F))

                        .method_32101(16, 24).method_32098(3.0F, -11.0F, -5.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F))
                        .method_32101(24, 24).method_32098(3.0F, -11.0F, 3.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F))
                        .method_32101(0, 24).method_32098(-5.0F, -11.0F, 3.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F))
                        .method_32101(8, 24).method_32098(-5.0F, -11.0F, -5.0F, 2.0F, 6.0F, 2.0F, new class_5605(0.0F))


        .method_32101(0, 46).method_32098(-5.0F, -11.0F, -5.0F, 10.0F, 1.0F, 10.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 24.0F, 0.0F));

        // Jet, core and beam are siblings of the body at the origin, so method_2828 never draws
        // them; core and beam share the same 4-unit cube and differ only in texture offset.
        rootModelPartData.method_32117("jet",
                class_5606.method_32108().method_32101(0, 32)
                        .method_32098(-4f, 0.0F, -4f, 8.0F, 6.0F, 8.0F, new class_5605(0.0F)),
                class_5603.method_32090(0F, 0.0F, 0.0F)
        );

        rootModelPartData.method_32117("core",
                class_5606.method_32108().method_32101(32, 24)
                        .method_32098(-2f, -2F, -2f, 4F, 4.0F, 4F, new class_5605(0.0F)),
                class_5603.method_32090(0F, 0.0F, 0.0F)
        );

        rootModelPartData.method_32117("beam",
                class_5606.method_32108().method_32101(48, 24)
                        .method_32098(-2f, -2F, -2f, 4F, 4.0F, 4F, new class_5605(0.0F)),
                class_5603.method_32090(0F, 0.0F, 0.0F)
        );

        // The texture offsets chosen above are measured against the 64 by 64 sheet declared here.
        return class_5607.method_32110(modelData, 64, 64);
    }
}
