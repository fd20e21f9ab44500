/*
 * Defines and draws a client-side arm model built as one chain of named parts.
 * getTexturedModelData declares the part tree with its boxes, texture offsets and pivots. The
 * constructor looks those same names up in a root part built from that tree. v1 through h3 each
 * nest inside the part before, so a transform on one also carries every later part.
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
public class CommandCenterArmModel extends class_3879 {

	/**
	 * Every part lookup starts from this part; the root itself is not kept.
	 */
	private final class_630 base;

	/**
	 * Public so a renderer can pose each link before drawing.
	 */
	public final class_630 v1;
	public final class_630 v2;
	public final class_630 h1;
	public final class_630 h2;
	public final class_630 h3;

	/**
	 * Names must match those declared in getTexturedModelData, and each lookup follows the
	 * nesting: v2 is read from v1, not from base.
	 */
	public CommandCenterArmModel(class_630 root) {
		super(class_1921::method_23572);
		this.base = root.method_32086("base");

		this.v1 = base.method_32086("v1");
		this.v2 = v1.method_32086("v2");
		this.h1 = v2.method_32086("h1");
		this.h2 = h1.method_32086("h2");
		this.h3 = h2.method_32086("h3");
	}

	public static class_5607 getTexturedModelData() {
		class_5609 modelData = new class_5609();
		class_5610 modelPartData = modelData.method_32111();
		// Base pivots at (0, 24, 0); v1 and v2 add zero offsets, so both share that pivot.
		class_5610 base = modelPartData.method_32117("base", class_5606.method_32108().method_32101(21, 3).method_32098(-1.0F, -1.0F, -1.0F, 2.0F, 1.0F, 2.0F, new class_5605(0.0F)).method_32101(0, 13).method_32098(-3.5F, -7.0F, -3.0F, 7.0F, 6.0F, 7.0F, new class_5605(0.0F)).method_32101(0, 0).method_32098(-3.5F, -7.0F, 4.0F, 7.0F, 6.0F, 7.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 24.0F, 0.0F));

		class_5610 v1 = base.method_32117("v1", class_5606.method_32108().method_32101(23, 21).method_32098(-3.0F, -8.0F, 5.0F, 5.0F, 6.0F, 5.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 0.0F, 0.0F));

		class_5610 v2 = v1.method_32117("v2", class_5606.method_32108().method_32101(0, 36).method_32098(-2.0F, -9.0F, 6.0F, 3.0F, 7.0F, 3.0F, new class_5605(0.0F)).method_32101(22, 7).method_32098(-3.0F, -15.0F, 5.0F, 5.0F, 6.0F, 6.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 0.0F, 0.0F));

		class_5610 h1 = v2.method_32117("h1", class_5606.method_32108().method_32101(33, 32).method_32098(-2.5F, -13.75F, 4.0F, 4.0F, 4.0F, 6.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, -1.0F, 0.0F));

		// h1 moves its pivot to (0, 23, 0); h2 then shifts by (-0.5, -0.5, -0.25) and h3 by (0.5,
		// 0.5, 0.25), which returns h3 to (0, 23, 0).
		class_5610 h2 = h1.method_32117("h2", class_5606.method_32108().method_32101(13, 32).method_32098(-1.5F, -12.75F, 3.25F, 3.0F, 3.0F, 7.0F, new class_5605(0.0F)), class_5603.method_32090(-0.5F, -0.5F, -0.25F));

		h2.method_32117("h3", class_5606.method_32108().method_32101(0, 26).method_32098(-1.5F, -12.75F, 2.0F, 2.0F, 2.0F, 8.0F, new class_5605(0.0F)).method_32101(21, 0).method_32098(-5.5F, -12.75F, 1.0F, 10.0F, 2.0F, 1.0F, new class_5605(0.0F)).method_32101(38, 19).method_32098(3.5F, -12.75F, -4.0F, 1.0F, 2.0F, 5.0F, new class_5605(0.0F)).method_32101(38, 0).method_32098(-5.5F, -12.75F, -4.0F, 1.0F, 2.0F, 5.0F, new class_5605(0.0F)), class_5603.method_32090(0.5F, 0.5F, 0.25F));

		// Every texture offset above is read against this 64 by 64 texture size.
		return class_5607.method_32110(modelData, 64, 64);
	}

	@Override
	public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
		// Only base is drawn here, so the other parts are drawn only through base's tree.
		base.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
	}
}
