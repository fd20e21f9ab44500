// Stand-in for Minecraft's MutableText (Yarn: text.MutableText): literal or translated text with appended parts and a formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : TRANSLATIONS.getOrDefault(key, key));
        for (class_2561 t : siblings) sb.append(t.getString());
        return sb.toString();
    }

    @Override
    public String toString() {
        // Plain text here, while Minecraft's toString gives a debug form with content, siblings
        // and style.
        return getString();
    }
}
