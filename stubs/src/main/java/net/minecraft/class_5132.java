// Stand-in for Minecraft's DefaultAttributeContainer (Yarn: entity.attribute.DefaultAttributeContainer).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> values;

    private class_5132(Map<class_1320, Double> values) { this.values = values; }

    public static class_5133 method_26861() { return new class_5133(); }

    public double method_26863(class_1320 attribute) {
        Double value = values.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute.method_26830());
        return value;
    }

    public static class class_5133 {
        private final Map<class_1320, Double> values = new HashMap<>();

        public class_5133 method_26867(class_1320 attribute) { values.put(attribute, attribute.method_6169()); return this; }
        public class_5133 method_26868(class_1320 attribute, double value) { values.put(attribute, value); return this; }
        public class_5132 method_26866() { return new class_5132(new HashMap<>(values)); }
    }
}
