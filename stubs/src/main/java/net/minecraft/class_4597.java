// Stand-in for Minecraft's VertexConsumerProvider (Yarn: client.render.VertexConsumerProvider), with a recording implementation for the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Host side: keeps one recording buffer per render layer, in the order the layers were first asked for. */
    final class Recording implements class_4597 {
        public final Map<class_1921, Buffer> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new Buffer());
        }

        /** One line per layer: its name and texture, then the vertices and quads it received. */
        public List<String> report() {
            List<String> lines = new ArrayList<>();
            buffers.forEach((layer, buffer) -> lines.add(layer + ": " + buffer.vertices.size() + " vertices, " + buffer.vertices.size() / 4 + " quads"));
            return lines;
        }
    }

    /** One finished vertex: position after the matrix, colour, texture, overlay, light and normal. */
    record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
    }

    /** Records every vertex ended with next(). */
    final class Buffer implements class_4588 {
        public final List<Vertex> vertices = new ArrayList<>();
        private float x, y, z, u, v, nx, ny, nz;
        private int color = -1, overlay, light;

        @Override
        public class_4588 method_22912(double x, double y, double z) {
            this.x = (float) x;
            this.y = (float) y;
            this.z = (float) z;
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            color = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255);
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            this.overlay = overlay;
            return this;
        }

        @Override
        public class_4588 method_22916(int light) {
            this.light = light;
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            nx = x;
            ny = y;
            nz = z;
            return this;
        }

        @Override
        public void method_1344() {
            vertices.add(new Vertex(x, y, z, color, u, v, overlay, light, nx, ny, nz));
        }
    }
}
