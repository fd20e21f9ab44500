/*
 * Builds client-side block models for a fixed set of scaffold shapes whose boxes may be rotated by
 * any float angle on each axis. A resolver registered on the model loading context claims ids in
 * the f_tech_robots namespace under block/ whose name is in SCAFFOLD_MODELS. For those it returns
 * an unbaked model that reads a matching .bbjson resource from the classpath. Baking looks up one
 * sprite and hands the parsed JSON to the baked model. The baked model turns every element into
 * eight rotated box corners and emits up to six quads into a Fabric mesh, once. At render time
 * that prebuilt mesh is copied to the context's emitter for both block and item rendering.
 */
package uk.co.pelnonia.ftech_robots.scaffold;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.renderer.v1.Renderer;
import net.fabricmc.fabric.api.renderer.v1.RendererAccess;
import net.fabricmc.fabric.api.renderer.v1.mesh.Mesh;
import net.fabricmc.fabric.api.renderer.v1.mesh.MeshBuilder;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1100;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3665;
import net.minecraft.class_4730;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_7775;
import net.minecraft.class_806;
import net.minecraft.class_809;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * A model loader that supports arbitrary float rotations for elements.
 * Uses the Fabric model loading plugin API to register a model resolver
 * for specific scaffolding models.
 */
@Environment(EnvType.CLIENT)
public class ArbitraryRotationModelLoader implements ModelLoadingPlugin {
    
    // Model names that this loader handles
    private static final Set<String> SCAFFOLD_MODELS = Set.of(
        "scaff_1",
        "scaff_2", 
        "scaff_3",
        "scaff_4",
        "scaff_single_block"
    );
    
    /**
     * A single Gson instance shared by every unbaked model built here, used to parse its .bbjson
     * resource.
     */
    private static final Gson GSON = new GsonBuilder().create();

    /**
     * A resolver call that returns null leaves the id to other resolvers, so this one answers only
     * on a full match. For example, f_tech_robots:block/scaff_2 gives path "block/scaff_2" and
     * name "scaff_2", which is in the set. By contrast f_tech_robots:item/scaff_2 and
     * f_tech_robots:block/scaff_5 both return null.
     */
    @Override
    public void onInitializeModelLoader(ModelLoadingPlugin.Context pluginContext) {
        // Register a resolver for our specific arbitrary rotation scaffolding models
        // This intercepts the model resolution process to substitute our models
        pluginContext.resolveModel().register(context -> {
            class_2960 modelId = context.id();
            
            // Only handle our f_tech_robots block models for scaffolding
            if (modelId == null || !modelId.method_12836().equals("f_tech_robots")) {
                return null; // Let other resolvers handle it
            }
            
            String path = modelId.method_12832();
            if (!path.startsWith("block/")) {
                return null;
            }
            
            // Strips the six-character "block/" prefix, leaving only the bare name to look up in
            // SCAFFOLD_MODELS.
            String modelName = path.substring("block/".length());
            
            // Only intercept our arbitrary rotation scaffold models
            if (!SCAFFOLD_MODELS.contains(modelName)) {
                return null;
            }
            
            // Returning null on failure passes the id back to the other resolvers rather than
            // letting the exception escape model loading.
            try {
                System.out.println("[ArbitraryRotationModelLoader] Resolving model: " + modelName);
                return new ArbitraryRotationUnbakedModel(modelName);
            } catch (Exception e) {
                System.err.println("[ArbitraryRotationModelLoader] Failed to create model for " + modelName + ": " + e.getMessage());
                e.printStackTrace();
                return null;
            }
        });
    }
    
    /**
     * Unbaked model that loads our custom JSON format.
     */
    public static class ArbitraryRotationUnbakedModel implements class_1100 {
        private final String modelName;
        /**
         * Parsed root of the .bbjson file, filled by loadJson during construction. It is an empty
         * object when the file is missing or unreadable, which later bakes to the default texture
         * and an empty mesh.
         */
        private JsonObject jsonData;
        
        /**
         * Reads the resource eagerly, so the JSON is already in memory when the resolver returns
         * this object and baking never touches the classpath.
         */
        public ArbitraryRotationUnbakedModel(String modelName) {
            this.modelName = modelName;
            loadJson();
        }
        
        private void loadJson() {
            // For example, modelName "scaff_1" maps to
            // /assets/f_tech_robots/models/block/scaff_1.bbjson. The leading slash makes
            // getResourceAsStream resolve from the classpath root rather than this class's
            // package.
            String resourcePath = "/assets/f_tech_robots/models/block/" + modelName + ".bbjson";
            try (InputStream stream = ArbitraryRotationModelLoader.class.getResourceAsStream(resourcePath)) {
                if (stream == null) {
                    // Thrown only to reach the catch below, so a missing file and a parse error
                    // end the same way, with an empty jsonData.
                    throw new RuntimeException("Could not find model: " + resourcePath);
                }
                jsonData = GSON.fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), JsonObject.class);
            } catch (Exception e) {
                System.err.println("[ArbitraryRotationUnbakedModel] Failed to load " + modelName + ": " + e.getMessage());
                jsonData = new JsonObject();
            }
        }
        
        /**
         * Reports no other model ids, and the next method ignores the model lookup function it is
         * given, so nothing beyond jsonData feeds this model.
         */
        @Override
        public Collection<class_2960> method_4755() {
            return Collections.emptyList();
        }
        
        @Override
        public void method_45785(Function<class_2960, class_1100> modelLoader) {
        }
        
        /**
         * Resolves the one texture and builds the baked model. The path defaults to
         * f_tech_robots:block/scaffold when "textures" or its key "0" is absent. A value without a
         * colon is qualified, so "scaff_tex" becomes f_tech_robots:block/scaff_tex, while
         * "minecraft:block/stone" is kept as it is.
         */
        @Nullable
        @Override
        public class_1087 method_4753(class_7775 baker, 
                                       Function<class_4730, class_1058> textureGetter,
                                       class_3665 settings, class_2960 modelId) {
            // Get texture
            String texturePath = "f_tech_robots:block/scaffold";
            if (jsonData.has("textures")) {
                JsonObject textures = jsonData.getAsJsonObject("textures");
                // Only texture "0" is used
                if (textures.has("0")) {
                    texturePath = textures.get("0").getAsString();
                    if (!texturePath.contains(":")) {
                        texturePath = "f_tech_robots:block/" + texturePath;
                    }
                }
            }
            
            class_2960 textureId = new class_2960(texturePath);
            // textureGetter maps this atlas-and-texture pair to the sprite that gives the UV range
            // for every face and is also what method_4711 returns.
            class_4730 spriteId = new class_4730(class_1059.field_5275, textureId);
            class_1058 sprite = textureGetter.apply(spriteId);
            
            // Build the baked model with our mesh
            return new ArbitraryRotationBakedModel(jsonData, sprite);
        }
    }
    
    /**
     * Baked model implementation using Fabric's mesh system.
     */
    public static class ArbitraryRotationBakedModel implements class_1087, FabricBakedModel {
        /**
         * Built once in the constructor and replayed on every render call. It is null when no
         * Fabric renderer was available at bake time, and then nothing is emitted.
         */
        private final Mesh mesh;
        private final class_1058 sprite;
        
        public ArbitraryRotationBakedModel(JsonObject jsonData, class_1058 sprite) {
            this.sprite = sprite;
            this.mesh = buildMesh(jsonData, sprite);
        }
        
        /**
         * Returns an empty but non-null mesh for JSON without "elements", such as the empty object
         * left by a failed load. Only a missing renderer yields null.
         */
        private Mesh buildMesh(JsonObject jsonData, class_1058 sprite) {
            Renderer renderer = RendererAccess.INSTANCE.getRenderer();
            if (renderer == null) {
                System.err.println("[ArbitraryRotationBakedModel] No renderer available!");
                return null;
            }
            
            MeshBuilder builder = renderer.meshBuilder();
            QuadEmitter emitter = builder.getEmitter();
            
            if (!jsonData.has("elements")) {
                return builder.build();
            }
            
            JsonArray elements = jsonData.getAsJsonArray("elements");
            
            // Get texture size
            int textureWidth = 128;
            int textureHeight = 128;
            if (jsonData.has("texture_size")) {
                JsonArray size = jsonData.getAsJsonArray("texture_size");
                textureWidth = size.get(0).getAsInt();
                textureHeight = size.get(1).getAsInt();
            }
            
            // Process each element
            for (JsonElement elem : elements) {
                // Elements are emitted in array order through the one shared emitter, and each
                // emit() appends a quad to the builder before build() seals them into the mesh.
                JsonObject element = elem.getAsJsonObject();
                emitElement(emitter, element, sprite, textureWidth, textureHeight);
            }
            
            return builder.build();
        }
        
        /**
         * Converts one element's box from 0-16 pixel units to 0-1 block units, rotates its eight
         * corners about the pivot, then emits whichever of the six faces are listed. For example,
         * from [4,0,4] to [12,16,12] gives corners spanning 0.25 to 0.75 in x and z and 0 to 1 in
         * y.
         */
        private void emitElement(QuadEmitter emitter, JsonObject element, class_1058 sprite, int texWidth, int texHeight) {
            // Get bounds in pixel coordinates (0-16)
            JsonArray fromArr = element.getAsJsonArray("from");
            JsonArray toArr = element.getAsJsonArray("to");
            
            float x1 = fromArr.get(0).getAsFloat() / 16.0f;
            float y1 = fromArr.get(1).getAsFloat() / 16.0f;
            float z1 = fromArr.get(2).getAsFloat() / 16.0f;
            float x2 = toArr.get(0).getAsFloat() / 16.0f;
            float y2 = toArr.get(1).getAsFloat() / 16.0f;
            float z2 = toArr.get(2).getAsFloat() / 16.0f;
            
            // Get rotation info
            float[] origin = {0.5f, 0.5f, 0.5f};
            // The pivot defaults to the block centre (8,8,8 in pixels) and is read only from the
            // "rotation" object. An element using "rotated" therefore also pivots on
            // rotation.origin when that is present.
            if (element.has("rotation")) {
                JsonObject rotation = element.getAsJsonObject("rotation");
                if (rotation.has("origin")) {
                    JsonArray originArr = rotation.getAsJsonArray("origin");
                    origin[0] = originArr.get(0).getAsFloat() / 16.0f;
                    origin[1] = originArr.get(1).getAsFloat() / 16.0f;
                    origin[2] = originArr.get(2).getAsFloat() / 16.0f;
                }
            }
            
            // Create the 8 corners of the box
            Vector3f[] corners = new Vector3f[8];
            corners[0] = new Vector3f(x1, y1, z1);  // DOWN_NW (min, min, min)
            corners[1] = new Vector3f(x2, y1, z1);  // DOWN_NE
            corners[2] = new Vector3f(x2, y1, z2);  // DOWN_SE
            corners[3] = new Vector3f(x1, y1, z2);  // DOWN_SW
            corners[4] = new Vector3f(x1, y2, z1);  // UP_NW (min, max, min)
            corners[5] = new Vector3f(x2, y2, z1);  // UP_NE
            corners[6] = new Vector3f(x2, y2, z2);  // UP_SE
            corners[7] = new Vector3f(x1, y2, z2);  // UP_SW
            
            // Apply "rotated" array for per-axis arbitrary rotation
            if (element.has("rotated")) {
                // Angles are in degrees per axis and are applied to each corner in X, Y, Z order.
                // Rotations do not commute, so reordering these calls changes the shape. A zero
                // angle is skipped because it would leave the corner unchanged.
                JsonArray rotated = element.getAsJsonArray("rotated");
                float rotX = rotated.get(0).getAsFloat();
                float rotY = rotated.get(1).getAsFloat();
                float rotZ = rotated.get(2).getAsFloat();
                
                // Apply rotations to each corner
                for (Vector3f corner : corners) {
                    if (rotX != 0) {
                        rotatePoint(corner, origin, "x", Math.toRadians(rotX));
                    }
                    if (rotY != 0) {
                        rotatePoint(corner, origin, "y", Math.toRadians(rotY));
                    }
                    if (rotZ != 0) {
                        rotatePoint(corner, origin, "z", Math.toRadians(rotZ));
                    }
                }
            }
            // Otherwise apply standard Blockbench rotation (angle + axis)
            else if (element.has("rotation")) {
                // Single-axis rotation, used only when "rotated" is absent. The axis defaults to
                // y, and an angle of zero leaves the corners untouched.
                JsonObject rotation = element.getAsJsonObject("rotation");
                float angle = 0;
                String axis = "y";
                if (rotation.has("angle")) {
                    angle = rotation.get("angle").getAsFloat();
                }
                if (rotation.has("axis")) {
                    axis = rotation.get("axis").getAsString();
                }
                if (angle != 0) {
                    double radians = Math.toRadians(angle);
                    for (Vector3f corner : corners) {
                        rotatePoint(corner, origin, axis, radians);
                    }
                }
            }
            
            // Get faces
            if (!element.has("faces")) {
                return;
            }
            
            // For the four side faces, v0 is the bottom-left corner as seen from outside the box,
            // followed counter-clockwise by bottom-right, top-right and top-left. emitFace's UV
            // order relies on this. The direction passed is that of the unrotated box, even when
            // the corners have been turned.
            JsonObject faces = element.getAsJsonObject("faces");
            
            // Define which corners form each face
            emitFace(emitter, faces, "down", sprite, texWidth, texHeight,
                corners[0], corners[1], corners[2], corners[3], class_2350.field_11033);
                
            emitFace(emitter, faces, "up", sprite, texWidth, texHeight,
                corners[7], corners[6], corners[5], corners[4], class_2350.field_11036);
                
            emitFace(emitter, faces, "north", sprite, texWidth, texHeight,
                corners[1], corners[0], corners[4], corners[5], class_2350.field_11043);
                
            emitFace(emitter, faces, "south", sprite, texWidth, texHeight,
                corners[3], corners[2], corners[6], corners[7], class_2350.field_11035);
                
            emitFace(emitter, faces, "west", sprite, texWidth, texHeight,
                corners[0], corners[3], corners[7], corners[4], class_2350.field_11039);
                
            emitFace(emitter, faces, "east", sprite, texWidth, texHeight,
                corners[2], corners[1], corners[5], corners[6], class_2350.field_11034);
        }
        
        /**
         * Skips faces not listed in the JSON, so an element can show any subset of its sides. UVs
         * default to the full 0-16 square when "uv" is absent, and the four corners are taken
         * exactly as the caller ordered them.
         */
        private void emitFace(QuadEmitter emitter, JsonObject faces, String faceName, 
                              class_1058 sprite, int texWidth, int texHeight,
                              Vector3f v0, Vector3f v1, Vector3f v2, Vector3f v3,
                              class_2350 nominalFace) {
            if (!faces.has(faceName)) {
                return;
            }
            
            JsonObject face = faces.getAsJsonObject(faceName);
            
            // Get UV coordinates (in pixels, 0-16)
            float u1 = 0, v1uv = 0, u2 = 16, v2uv = 16;
            if (face.has("uv")) {
                JsonArray uv = face.getAsJsonArray("uv");
                u1 = uv.get(0).getAsFloat();
                v1uv = uv.get(1).getAsFloat();
                u2 = uv.get(2).getAsFloat();
                v2uv = uv.get(3).getAsFloat();
            }
            
            // Set quad vertices
            emitter.pos(0, v0);
            emitter.pos(1, v1);
            emitter.pos(2, v2);
            emitter.pos(3, v3);
            
            // Set UVs using sprite interpolation, with V flipped
            emitter.sprite(0, 0, sprite.method_4580(u1), sprite.method_4570(v2uv));
            // For example, uv [0,0,16,8] gives vertex 0 (0, 8), vertex 1 (16, 8), vertex 2 (16, 0)
            // and vertex 3 (0, 0) before method_4580 and method_4570 convert them. The texture's
            // top row therefore lands on the quad's top edge.
            emitter.sprite(1, 0, sprite.method_4580(u2), sprite.method_4570(v2uv));
            emitter.sprite(2, 0, sprite.method_4580(u2), sprite.method_4570(v1uv));
            // The -1 values that follow set all 32 bits of each packed colour, giving opaque white
            // so the sprite's own colours show unchanged.
            emitter.sprite(3, 0, sprite.method_4580(u1), sprite.method_4570(v1uv));
            
            // Set colors (white, fully opaque) - all 4 vertices
            emitter.spriteColor(0, -1, -1, -1, -1);
            
            // Set nominal face for lighting
            emitter.nominalFace(nominalFace);
            
            // Emit the quad
            emitter.emit();
        }
        
        /**
         * Rotates point in place about origin using right-handed rotation formulas. For example,
         * about y by 90 degrees with the centre pivot, (1, 0.5, 0.5) has offset (0.5, 0, 0), which
         * becomes about (0, 0, -0.5), ending near (0.5, 0.5, 0). Axis matching ignores case, and
         * an unrecognised axis string leaves the point where it was.
         */
        private void rotatePoint(Vector3f point, float[] origin, String axis, double radians) {
            // Translate to origin
            float x = point.x - origin[0];
            float y = point.y - origin[1];
            float z = point.z - origin[2];
            
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            
            float newX = x, newY = y, newZ = z;
            
            switch (axis.toLowerCase()) {
                case "x":
                    newY = y * cos - z * sin;
                    newZ = y * sin + z * cos;
                    break;
                case "y":
                    newX = x * cos + z * sin;
                    newZ = -x * sin + z * cos;
                    break;
                case "z":
                    newX = x * cos - y * sin;
                    newY = x * sin + y * cos;
                    break;
            }
            
            // Translate back
            point.x = newX + origin[0];
            point.y = newY + origin[1];
            point.z = newZ + origin[2];
        }
        
        /**
         * Returning false tells Fabric's renderer to call emitBlockQuads and emitItemQuads instead
         * of reading quads from method_4707, which is why that method can return an empty list.
         */
        @Override
        public boolean isVanillaAdapter() {
            return false;
        }
        
        @Override
        public void emitBlockQuads(class_1920 blockView, class_2680 state, class_2338 pos,
                                   Supplier<class_5819> randomSupplier, RenderContext context) {
            // The same prebuilt mesh is output for every position and state, so the view, state,
            // pos and random supplier are never consulted.
            if (mesh != null) {
                mesh.outputTo(context.getEmitter());
            }
        }
        
        @Override
        public void emitItemQuads(class_1799 stack, Supplier<class_5819> randomSupplier, RenderContext context) {
            // Items render the identical mesh, with no variation per stack.
            if (mesh != null) {
                mesh.outputTo(context.getEmitter());
            }
        }
        
        @Override
        public List<class_777> method_4707(@Nullable class_2680 state, 
                                           @Nullable class_2350 face, class_5819 random) {
            // Return empty as we use Fabric rendering
            return Collections.emptyList();
        }
        
        @Override
        public boolean method_4708() {
            return true;
        }
        
        @Override
        public boolean method_4712() {
            return false;
        }
        
        @Override
        public boolean method_24304() {
            return true;
        }
        
        @Override
        public boolean method_4713() {
            return false;
        }
        
        /**
         * The one sprite shared by all faces is also the sprite reported here.
         */
        @Override
        public class_1058 method_4711() {
            return sprite;
        }
        
        @Override
        public class_809 method_4709() {
            return class_809.field_4301;
        }
        
        @Override
        public class_806 method_4710() {
            return class_806.field_4292;
        }
    }
}
