/*
 * Defines the command center's 3D shape on the client. getTexturedModelData builds a part tree
 * whose root child "base" holds three child groups (top, pillars, walls) mapped onto a 256x256
 * texture. The constructor looks that "base" part up again from the baked root, and rendering goes
 * through base alone, so the child groups are drawn with it.
 */
package uk.co.pelnonia.ftech_robots.commandCenter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class CommandCenterModel extends class_3879 {
	/**
	 * Holds the "base" part of the baked tree; the name looked up in the constructor must match
	 * the one registered in getTexturedModelData for the lookup to find it.
	 */
	private final class_630 base;

	public CommandCenterModel(class_630 root) {
		super(class_1921::method_23572);
		this.base = root.method_32086("base");
	}
	public static class_5607 getTexturedModelData() {
		class_5609 modelData = new class_5609();
		class_5610 modelPartData = modelData.method_32111();
		// The base slab spans -24 to 24 on X and Z and is 6 units tall, from Y -6 to 0, with its
		// pivot moved 24 units along Y; the other groups use a zero pivot relative to base, so
		// they share this offset.
		class_5610 base = modelPartData.method_32117("base", class_5606.method_32108().method_32101(0, 0).method_32098(-24.0F, -6.0F, -24.0F, 48.0F, 6.0F, 48.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 24.0F, 0.0F));

		// The roof sits at Y -48 to -42 as a ring: two 18-wide strips cover X -24..-6 and 6..24,
		// and two 12x18 pieces fill X -6..6 at the front and back, leaving a 12x12 opening over X
		// and Z -6..6.
		class_5610 top = base.method_32117("top", class_5606.method_32108().method_32101(84, 60).method_32098(6.0F, -48.0F, -24.0F, 18.0F, 6.0F, 48.0F, new class_5605(0.0F))
		.method_32101(0, 54).method_32098(-24.0F, -48.0F, -24.0F, 18.0F, 6.0F, 48.0F, new class_5605(0.0F))
		.method_32101(132, 114).method_32098(-6.0F, -48.0F, -24.0F, 12.0F, 6.0F, 18.0F, new class_5605(0.0F))
		.method_32101(48, 114).method_32098(-6.0F, -48.0F, 6.0F, 12.0F, 6.0F, 18.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 0.0F, 0.0F));

		// Four 6x36x6 corner posts run from Y -42 to -6, exactly bridging the top of the base slab
		// and the underside of the roof.
		class_5610 pillars = base.method_32117("pillars", class_5606.method_32108().method_32101(24, 54).method_32098(18.0F, -42.0F, -24.0F, 6.0F, 36.0F, 6.0F, new class_5605(0.0F))
		.method_32101(0, 54).method_32098(-24.0F, -42.0F, -24.0F, 6.0F, 36.0F, 6.0F, new class_5605(0.0F))
		.method_32101(24, 0).method_32098(-24.0F, -42.0F, 18.0F, 6.0F, 36.0F, 6.0F, new class_5605(0.0F))
		.method_32101(0, 0).method_32098(18.0F, -42.0F, 18.0F, 6.0F, 36.0F, 6.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 0.0F, 0.0F));

		// Four 36x36x4 panels fill the gaps between the posts, each set 1 unit in from the outer
		// edge (for example Z -23 to -19 rather than -24).
		class_5610 walls = base.method_32117("walls", class_5606.method_32108().method_32101(170, 56).method_32098(-18.0F, -42.0F, -23.0F, 36.0F, 36.0F, 4.0F, new class_5605(0.0F))
		.method_32101(84, 114).method_32098(-23.0F, -42.0F, -18.0F, 4.0F, 36.0F, 36.0F, new class_5605(0.0F))
		.method_32101(146, 2).method_32098(-18.0F, -42.0F, 19.0F, 36.0F, 36.0F, 4.0F, new class_5605(0.0F))
		.method_32101(0, 108).method_32098(19.0F, -42.0F, -18.0F, 4.0F, 36.0F, 36.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 0.0F, 0.0F));
		return class_5607.method_32110(modelData, 256, 256);
	}


	@Override
	public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
		base.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
	}
}
