// Stand-in for Minecraft's ModelPartData (Yarn: client.model.ModelPartData): a part's cuboids, transform and named children.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<class_5606.Box> boxes;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.Box> boxes, class_5603 transform) {
        this.boxes = boxes;
        this.transform = transform;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(List.copyOf(builder.boxes), transform);
        children.put(name, child);
        return child;
    }

    /** Builds the part tree, with every cuboid's texture coordinates taken against the given texture size. */
    class_630 createPart(int textureWidth, int textureHeight) {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, data) -> parts.put(name, data.createPart(textureWidth, textureHeight)));
        List<class_630.class_628> cuboids = boxes.stream().map(b -> new class_630.class_628(b, textureWidth, textureHeight)).toList();
        class_630 part = new class_630(cuboids, parts);
        part.setTransform(transform);
        return part;
    }
}
