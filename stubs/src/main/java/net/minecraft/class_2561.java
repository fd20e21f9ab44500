// Stand-in for Minecraft's Text (Yarn: text.Text), with the host's translation table.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_2561 {
    /** Translation key to text; the host fills it from the mod's en_us.json. Unknown keys show as themselves. */
    Map<String, String> TRANSLATIONS = new HashMap<>();

    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    /** The plain text, translated, with all appended parts. */
    String getString();
}
