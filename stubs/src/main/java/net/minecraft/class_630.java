// Stand-in for Minecraft's ModelPart (Yarn: client.model.ModelPart): cuboids and child parts drawn as quads through the matrix stack.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class class_630 {
    public float field_3657; // pivotX
    public float field_3656; // pivotY
    public float field_3655; // pivotZ
    public float field_3654; // pitch
    public float field_3675; // yaw
    public float field_3674; // roll
    public boolean field_3665 = true; // visible: when false, neither this part nor its children draw
    public boolean field_38456; // hidden: when true, only this part's own cuboids are skipped

    private final List<class_628> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    void setTransform(class_5603 transform) {
        field_3657 = transform.pivotX;
        field_3656 = transform.pivotY;
        field_3655 = transform.pivotZ;
        field_3654 = transform.pitch;
        field_3675 = transform.yaw;
        field_3674 = transform.roll;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!field_3665 || (cuboids.isEmpty() && children.isEmpty())) return;
        matrices.method_22903();
        // Pivot in sixteenths of a block, then roll, yaw and pitch about it.
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (!field_38456) {
            Matrix4f position = matrices.method_23760().method_23761();
            Matrix3f normal = matrices.method_23760().method_23762();
            int r = (int) (red * 255), g = (int) (green * 255), b = (int) (blue * 255), a = (int) (alpha * 255);
            for (class_628 cuboid : cuboids) {
                for (Face face : cuboid.faces) {
                    Vector3f n = normal.transform(new Vector3f(face.normal));
                    for (int i = 0; i < 4; i++) {
                        Vector4f p = position.transform(new Vector4f(face.corners[i].x / 16.0F, face.corners[i].y / 16.0F, face.corners[i].z / 16.0F, 1.0F));
                        vertices.method_22912(p.x, p.y, p.z).method_1336(r, g, b, a).method_22913(face.u[i], face.v[i])
                            .method_22922(overlay).method_22916(light).method_22914(n.x, n.y, n.z).method_1344();
                    }
                }
            }
        }
        for (class_630 child : children.values()) {
            child.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
        }
        matrices.method_22909();
    }

    /** One quad of a cuboid: four corners in model pixels, counter-clockwise from outside, with texture coordinates. */
    record Face(Vector3f[] corners, float[] u, float[] v, Vector3f normal) {
    }

    /** Stand-in for ModelPart.Cuboid: a box of six faces with the usual box texture layout. */
    public static final class class_628 {
        final Face[] faces = new Face[6];

        class_628(class_5606.Box box, int textureWidth, int textureHeight) {
            class_5605 d = box.dilation();
            float[] xs = {box.x() - d.radiusX, box.x() + box.sizeX() + d.radiusX};
            float[] ys = {box.y() - d.radiusY, box.y() + box.sizeY() + d.radiusY};
            float[] zs = {box.z() - d.radiusZ, box.z() + box.sizeZ() + d.radiusZ};
            float a = box.u(), b = box.v(), sx = box.sizeX(), sy = box.sizeY(), sz = box.sizeZ();
            // Texture rectangles (u0, v0, u1, v1) of the unfolded box; mirroring swaps west and east and flips u.
            float[] west = {a, b + sz, a + sz, b + sz + sy};
            float[] east = {a + sz + sx, b + sz, a + 2 * sz + sx, b + sz + sy};
            if (box.mirror()) {
                float[] t = west;
                west = east;
                east = t;
            }
            // Corner codes: digits are x, y, z with 0 the low side and 1 the high side.
            faces[0] = face(xs, ys, zs, new String[]{"000", "100", "101", "001"}, new float[]{a + sz, b, a + sz + sx, b + sz}, 0, -1, 0, box.mirror(), textureWidth, textureHeight);
            faces[1] = face(xs, ys, zs, new String[]{"010", "011", "111", "110"}, new float[]{a + sz + sx, b, a + sz + 2 * sx, b + sz}, 0, 1, 0, box.mirror(), textureWidth, textureHeight);
            faces[2] = face(xs, ys, zs, new String[]{"000", "001", "011", "010"}, west, -1, 0, 0, box.mirror(), textureWidth, textureHeight);
            faces[3] = face(xs, ys, zs, new String[]{"000", "010", "110", "100"}, new float[]{a + sz, b + sz, a + sz + sx, b + sz + sy}, 0, 0, -1, box.mirror(), textureWidth, textureHeight);
            faces[4] = face(xs, ys, zs, new String[]{"100", "110", "111", "101"}, east, 1, 0, 0, box.mirror(), textureWidth, textureHeight);
            faces[5] = face(xs, ys, zs, new String[]{"001", "101", "111", "011"}, new float[]{a + 2 * sz + sx, b + sz, a + 2 * sz + 2 * sx, b + sz + sy}, 0, 0, 1, box.mirror(), textureWidth, textureHeight);
        }

        private static Face face(float[] xs, float[] ys, float[] zs, String[] codes, float[] rect, float nx, float ny, float nz, boolean mirror, int w, int h) {
            Vector3f[] corners = new Vector3f[4];
            for (int i = 0; i < 4; i++) {
                corners[i] = new Vector3f(xs[codes[i].charAt(0) - '0'], ys[codes[i].charAt(1) - '0'], zs[codes[i].charAt(2) - '0']);
            }
            float u0 = rect[0] / w, v0 = rect[1] / h, u1 = rect[2] / w, v1 = rect[3] / h;
            if (mirror) {
                float t = u0;
                u0 = u1;
                u1 = t;
            }
            return new Face(corners, new float[]{u0, u1, u1, u0}, new float[]{v1, v1, v0, v0}, new Vector3f(nx, ny, nz));
        }
    }
}
