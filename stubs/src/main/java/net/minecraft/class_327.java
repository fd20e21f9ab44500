// Stand-in for Minecraft's TextRenderer (Yarn: client.font.TextRenderer): no font is loaded; widths follow a fixed rule.
package net.minecraft;

public class class_327 {
    /** Line height in pixels. */

    /** Rule of the stand-in font: every character is 6 pixels wide (the common width of the default font). */
    public int method_1727(String text) {
        return text.length() * 6;
    }

    /** Takes Text (Minecraft declares its supertype StringVisitable, which the stand-in text has not). */
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
