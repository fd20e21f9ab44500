/*
 * Builds a two-part robot model: getTexturedModelData creates a root part named "drillrobot" with
 * a child "bone", and the constructor looks both up again by those names in the part tree it is
 * given. When drawn, method_2828 lowers, doubles and turns the whole model, then passes only the
 * root to the draw call. No method here moves either part after construction, so the shape stays
 * as built.
 */
package uk.co.pelnonia.ftech_robots.minerRobot;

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
import net.minecraft.class_7833;

@SuppressWarnings("FieldCanBeLocal")
public class MinerRobotEntityModel<T extends MinerRobotEntity>
    extends class_5597<T> {
    /**
     * Set in the constructor by name, so the string used there must stay equal to the name given
     * at 54.
     */
    private final class_630 drillrobot;
    private final class_630 bone;

    public MinerRobotEntityModel(class_630 modelPart) {
        this.drillrobot = modelPart.method_32086("drillrobot");
        // Looked up under drillrobot rather than the tree root, matching where bone is attached at
        // 57.
        this.bone = this.drillrobot.method_32086("bone");
    }


    /**
     * The body is empty, so the limb, head and progress values are ignored and the parts keep the
     * pose built in getTexturedModelData.
     */
    @Override
    public void method_2819(MinerRobotEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {

    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        // Scale everything to make it bigger
        float scale = 2.0F;
        // Offset the model vertically by 1.5 units
        matrices.method_46416(0.0F, -1.5f, 0.0F);
        matrices.method_22905(scale, scale, scale);
        // Rotate the model 180 degrees around the Y axis
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
        // Bone is not drawn separately here; it was created as a child of drillrobot at 57.
        this.drillrobot.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);

    }

    @Override
    public class_630 method_32008() {
        return this.drillrobot;
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 modelPartData = modelData.method_32111();
        // Each box is placed relative to the pivot in the next argument. The largest box is 10 by
        // 10 by 16 at (-4.8947, -0.7895, -9.1053). Adding the pivot (-0.1053, 12.7895, 1.1053)
        // makes it span x -5 to 5, y 12 to 22 and z -8 to 8, so the body is centred on x 0 and z
        // 0.
        class_5610 drillrobot = modelPartData.method_32117("drillrobot", class_5606.method_32108().method_32101(10, 31).method_32096().method_32098(-2.8947F, -1.7895F, 4.8947F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F)).method_32106(false).method_32101(36, 4).method_32098(2.1053F, -2.7895F, -5.1053F, 1.0F, 1.0F, 11.0F, new class_5605(0.0F)).method_32101(38, 26).method_32098(-3.8947F, -3.7895F, -8.1053F, 2.0F, 3.0F, 2.0F, new class_5605(0.0F)).method_32101(38, 31).method_32098(-3.8947F, -3.7895F, -10.1053F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)).method_32101(0, 0).method_32098(-4.8947F, -0.7895F, -9.1053F, 10.0F, 10.0F, 16.0F, new class_5605(0.0F)).method_32101(0, 33).method_32096().method_32098(-5.8947F, -1.7895F, 5.8947F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)).method_32106(false).method_32101(0, 33).method_32098(4.1053F, -1.7895F, 5.8947F, 2.0F, 2.0F, 2.0F, new class_5605(0.0F)).method_32101(0, 26).method_32098(-3.8947F, 2.2105F, -10.1053F, 4.0F, 6.0F, 1.0F, new class_5605(0.0F)).method_32101(42, 32).method_32098(5.1053F, 0.2105F, -8.1053F, 1.0F, 4.0F, 4.0F, new class_5605(0.0F)).method_32101(10, 29).method_32098(2.1053F, -1.7895F, -5.1053F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F)).method_32101(10, 31).method_32098(2.1053F, -1.7895F, 4.8947F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F)).method_32101(36, 4).method_32098(2.1053F, -2.7895F, -5.1053F, 1.0F, 1.0F, 11.0F, new class_5605(0.0F)).method_32101(10, 29).method_32098(2.1053F, -1.7895F, -5.1053F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F)).method_32101(10, 31).method_32098(2.1053F, -1.7895F, 4.8947F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F)).method_32101(36, 4).method_32096().method_32098(-2.8947F, -2.7895F, -5.1053F, 1.0F, 1.0F, 11.0F, new class_5605(0.0F)).method_32106(false).method_32101(10, 29).method_32096().method_32098(-2.8947F, -1.7895F, -5.1053F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F)).method_32106(false).method_32101(10, 13).method_32098(4.1053F, -1.7895F, 7.8947F, 2.0F, 2.0F, 1.0F, new class_5605(0.0F)).method_32101(10, 13).method_32098(-5.8947F, -1.7895F, 7.8947F, 2.0F, 2.0F, 1.0F, new class_5605(0.0F)),
            class_5603.method_32090(-0.1053F, 12.7895F, 1.1053F));

        // The bone boxes are symmetric about x = 7: for example, -2 to 1 pairs with 13 to 16, and
        // 1 to 13 sits in the middle. Its pivot x of -6.8947 plus the parent's -0.1053 brings that
        // centre back to x 0, in line with the body.
        class_5610 bone = drillrobot.method_32117("bone", class_5606.method_32108()
            .method_32101(52, 0).method_32098(-2.0F, -6.0F, -9.0F, 3.0F, 6.0F, 18.0F, class_5605.field_27701)
                .method_32101(36, 28).method_32098(-3.0F, -5.0F, -8.0F, 1.0F, 4.0F, 16.0F, class_5605.field_27701)
                .method_32101(0, 26).method_32098(1.0F, -5.0F, -7.0F, 12.0F, 4.0F, 14.0F, class_5605.field_27701)
                .method_32101(52, 0).method_32096().method_32098(13.0F, -6.0F, -9.0F, 3.0F, 6.0F, 18.0F, class_5605.field_27701)
                .method_32106(false)
                .method_32101(36, 28).method_32096().method_32098(16.0F, -5.0F, -8.0F, 1.0F, 4.0F, 16.0F, class_5605.field_27701)
                .method_32106(false),
            class_5603.method_32090(-6.8947F, 11.2105F, -1.1053F));

        // Both parts were added to the modelData created at 52, so the returned value carries the
        // whole tree that the constructor later reads.
        return class_5607.method_32110(modelData, 128, 128);
    }
}
