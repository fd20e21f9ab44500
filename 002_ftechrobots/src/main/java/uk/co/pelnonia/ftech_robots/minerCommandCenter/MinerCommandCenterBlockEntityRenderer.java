/*
 * Draws the command center from a JSON cube model that is read once, when the renderer is built.
 * loadModel reads the texture size and passes each element to parseElement. parseElement scales
 * the element's box to block units, applies any element rotation to the eight corners, and has
 * parseFace turn each listed face into a QuadData holding corner positions, UVs and a normal.
 * method_3569 then turns the whole model about the vertical axis to face the block entity's quarry
 * direction. It emits every stored quad, mapping its UVs onto one sprite.
 */
package uk.co.pelnonia.ftech_robots.minerCommandCenter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4730;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class MinerCommandCenterBlockEntityRenderer implements class_827<MinerCommandCenterBlockEntity> {
    private static final class_2960 TEXTURE_ID = new class_2960("f_tech_robots", "block/miner_command_center");
    /**
     * The sprite comes from the atlas named by class_1059.field_5275, and method_3569 maps every
     * quad's UVs onto it.
     */
    private static final class_4730 SPRITE_ID = new class_4730(class_1059.field_5275, TEXTURE_ID);

    /**
     * Stays null if the resource is missing or loading fails before the list is created;
     * method_3569 then draws nothing.
     */
    private List<QuadData> bakedQuads = null;
    /**
     * Used when the model has no texture_size; parseFace divides by these values to rescale UVs.
     */
    private int textureWidth = 256;
    private int textureHeight = 256;

    public MinerCommandCenterBlockEntityRenderer(class_5614.class_5615 ctx) {
        loadModel();
    }

    private void loadModel() {
        String resourcePath = "/assets/f_tech_robots/models/block/miner_command_center_model.bbjson";

        try (InputStream stream = getClass().getResourceAsStream(resourcePath)) {
            if (stream == null) {
                System.err.println("[MinerCommandCenterRenderer] Could not find model: " + resourcePath);
                return;
            }

            JsonObject jsonData = new Gson().fromJson(
                    new InputStreamReader(stream, StandardCharsets.UTF_8),
                    JsonObject.class
            );

            // Get texture size
            if (jsonData.has("texture_size")) {
                JsonArray size = jsonData.getAsJsonArray("texture_size");
                textureWidth = size.get(0).getAsInt();
                textureHeight = size.get(1).getAsInt();
            }

            // Load elements (cubes)
            bakedQuads = new ArrayList<>();
            // The list exists before elements are parsed, so if a later element throws, the quads
            // already added stay in the list and are still drawn.
            if (jsonData.has("elements")) {
                for (JsonElement elem : jsonData.getAsJsonArray("elements")) {
                    parseElement(elem.getAsJsonObject());
                }
            }

            System.out.println("[MinerCommandCenterRenderer] Loaded " + bakedQuads.size() + " quads");
        } catch (Exception e) {
            System.err.println("[MinerCommandCenterRenderer] Failed to load model: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void parseElement(JsonObject element) {
        JsonArray fromArr = element.getAsJsonArray("from");
        JsonArray toArr = element.getAsJsonArray("to");

        // Model coordinates are in sixteenths of a block: from [0, 0, 0] to [16, 8, 16] becomes a
        // box from (0, 0, 0) to (1, 0.5, 1).
        float x1 = fromArr.get(0).getAsFloat() / 16.0f;
        float y1 = fromArr.get(1).getAsFloat() / 16.0f;
        float z1 = fromArr.get(2).getAsFloat() / 16.0f;
        float x2 = toArr.get(0).getAsFloat() / 16.0f;
        float y2 = toArr.get(1).getAsFloat() / 16.0f;
        float z2 = toArr.get(2).getAsFloat() / 16.0f;

        // 8 corners of the box
        Vector3f[] corners = new Vector3f[8];
        corners[0] = new Vector3f(x1, y1, z1); // 0: min x, min y, min z (bottom-front-left)
        corners[1] = new Vector3f(x2, y1, z1); // 1: max x, min y, min z (bottom-front-right)
        corners[2] = new Vector3f(x2, y1, z2); // 2: max x, min y, max z (bottom-back-right)
        corners[3] = new Vector3f(x1, y1, z2); // 3: min x, min y, max z (bottom-back-left)
        corners[4] = new Vector3f(x1, y2, z1); // 4: min x, max y, min z (top-front-left)
        corners[5] = new Vector3f(x2, y2, z1); // 5: max x, max y, min z (top-front-right)
        corners[6] = new Vector3f(x2, y2, z2); // 6: max x, max y, max z (top-back-right)
        corners[7] = new Vector3f(x1, y2, z2); // 7: min x, max y, max z (top-back-left)

        // Apply rotation if present
        if (element.has("rotation")) {
            JsonObject rotation = element.getAsJsonObject("rotation");
            // Without an origin the pivot is the block centre.
            float[] origin = {0.5f, 0.5f, 0.5f};

            if (rotation.has("origin")) {
                JsonArray originArr = rotation.getAsJsonArray("origin");
                origin[0] = originArr.get(0).getAsFloat() / 16.0f;
                origin[1] = originArr.get(1).getAsFloat() / 16.0f;
                origin[2] = originArr.get(2).getAsFloat() / 16.0f;
            }

            // A missing angle means no turn, and a missing axis defaults to y.
            float angle = rotation.has("angle") ? rotation.get("angle").getAsFloat() : 0;
            String axis = rotation.has("axis") ? rotation.get("axis").getAsString() : "y";

            if (angle != 0) {
                double radians = Math.toRadians(angle);
                // All eight corners turn about the same pivot, so the faces built below from these
                // corners turn with the box.
                for (Vector3f corner : corners) {
                    rotatePoint(corner, origin, axis, radians);
                }
            }
        }

        // Create faces
        if (!element.has("faces")) return;
        // Each face present in the JSON becomes one quad; absent faces add nothing.
        JsonObject faces = element.getAsJsonObject("faces");

        // Face vertex orders ensure correct CCW winding when viewed from outside (for backface culling)
        parseFace(faces, "down", corners[0], corners[1], corners[2], corners[3], 0, -1, 0);
        parseFace(faces, "up", corners[7], corners[6], corners[5], corners[4], 0, 1, 0);
        parseFace(faces, "north", corners[1], corners[0], corners[4], corners[5], 0, 0, -1);
        parseFace(faces, "south", corners[3], corners[2], corners[6], corners[7], 0, 0, 1);
        parseFace(faces, "west", corners[0], corners[3], corners[7], corners[4], -1, 0, 0);
        parseFace(faces, "east", corners[2], corners[1], corners[5], corners[6], 1, 0, 0);
    }

    private void parseFace(JsonObject faces, String faceName, Vector3f v0, Vector3f v1, Vector3f v2, Vector3f v3, float nx, float ny, float nz) {
        if (!faces.has(faceName)) return;

        JsonObject face = faces.getAsJsonObject(faceName);

        // Without a uv array the face covers the whole sprite, from 0 to 16.
        float u1 = 0, v1uv = 0, u2 = 16, v2uv = 16; // Default UV if not specified

        if (face.has("uv")) {
            // Example: with texture_size 64, a u of 32 becomes 32 * 16 / 64 = 8, halfway across
            // the sprite.
            JsonArray uv = face.getAsJsonArray("uv");
            // Scale pixel coordinates relative to the texture size
            u1 = uv.get(0).getAsFloat() * 16.0f / textureWidth;
            v1uv = uv.get(1).getAsFloat() * 16.0f / textureHeight;
            u2 = uv.get(2).getAsFloat() * 16.0f / textureWidth;
            v2uv = uv.get(3).getAsFloat() * 16.0f / textureHeight;
        }

        QuadData quad = new QuadData();
        // Each quad gets its own copies, so the corner objects shared by neighbouring faces are
        // not aliased between quads.
        quad.vertices = new Vector3f[]{new Vector3f(v0), new Vector3f(v1), new Vector3f(v2), new Vector3f(v3)};
        // The vertices get the UV pairs (u1, v2uv), (u2, v2uv), (u2, v1uv) and (u1, v1uv) in
        // order.
        quad.u = new float[]{u1, u2, u2, u1};
        quad.v = new float[]{v2uv, v2uv, v1uv, v1uv}; // Flip V for correct texture orientation
        quad.normal = new Vector3f(nx, ny, nz);

        bakedQuads.add(quad);
    }

    private void rotatePoint(Vector3f point, float[] origin, String axis, double radians) {
        // Moves the point so the pivot sits at zero, rotates it about the named axis, then moves
        // it back; an axis other than x, y or z leaves it unchanged. Example: axis y at 90 degrees
        // turns relative (1, 0, 0) into about (0, 0, -1).
        float x = point.x - origin[0];
        float y = point.y - origin[1];
        float z = point.z - origin[2];

        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);

        float newX = x, newY = y, newZ = z;

        switch (axis.toLowerCase()) {
            case "x" -> {
                newY = y * cos - z * sin;
                newZ = y * sin + z * cos;
            }
            case "y" -> {
                newX = x * cos + z * sin;
                newZ = -x * sin + z * cos;
            }
            case "z" -> {
                newX = x * cos - y * sin;
                newY = x * sin + y * cos;
            }
        }

        point.x = newX + origin[0];
        point.y = newY + origin[1];
        point.z = newZ + origin[2];
    }

    @Override
    public void method_3569(MinerCommandCenterBlockEntity entity, float tickDelta,
                            class_4587 matrices, class_4597 vertexConsumers,
                            int light, int overlay) {
        // Nothing is drawn when the model did not load or produced no faces.
        if (bakedQuads == null || bakedQuads.isEmpty()) return;

        // The matching pop at the end keeps this rotation from affecting anything drawn after this
        // block.
        matrices.method_22903();

        // Rotate model to match quarry direction
        class_2350 direction = entity.getQuarryDirection();
        // Invert direction so model (front/north) faces the quarry direction
        class_2350 inverted = direction.method_10153();
        // Example: quarry direction east is inverted to west, which maps to 90 degrees.
        float rotation = getRotationForDirection(inverted);
        // Translate to pivot point, rotate, then translate back (keeps block center origin)
        matrices.method_22904(0.5, 0, 0.5);
        // The turn is about the block's vertical centre line, because the pivot shifts only x and
        // z.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(rotation));
        matrices.method_22904(-0.5, 0, -0.5);

        class_1058 sprite = SPRITE_ID.method_24148();

        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23577());
        Matrix4f positionMatrix = matrices.method_23760().method_23761();
        Matrix3f normalMatrix = matrices.method_23760().method_23762();

        for (QuadData quad : bakedQuads) {
            for (int i = 0; i < 4; i++) {
                Vector3f pos = quad.vertices[i];
                // Map the stored UVs, already in the 0..16 range, onto the sprite
                float u = sprite.method_4580(quad.u[i]);
                float v = sprite.method_4570(quad.v[i]);

                // Each vertex is white and fully opaque, so only the sprite's colours show. The
                // normal goes through the same pose, so lighting follows the rotation.
                vertexConsumer.method_22918(positionMatrix, pos.x, pos.y, pos.z)
                        .method_1336(255, 255, 255, 255)
                        .method_22913(u, v)
                        .method_22922(overlay)
                        .method_22916(light)
                        .method_23763(normalMatrix, quad.normal.x, quad.normal.y, quad.normal.z)
                        .method_1344();
            }
        }

        matrices.method_22909();
    }

    private float getRotationForDirection(class_2350 direction) {
        return switch (direction) {
            case field_11043 -> 0f;    // North - model forward
            case field_11034 -> 270f;  // East
            case field_11035 -> 180f;  // South
            case field_11039 -> 90f;   // West
            // Reached only for up or down, which the block entity's setters and loader never
            // store.
            default -> 0f;
        };
    }

    /**
     * Four corner positions, UVs at the matching indexes, and one face normal.
     */
    private static class QuadData {
        Vector3f[] vertices;
        float[] u, v;
        Vector3f normal;
    }
}
