// Stand-in for Fabric's renderer implementation: quads are recorded (positions, uv, colours, face), not drawn.
package net.fabricmc.fabric.impl.renderer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.renderer.v1.Renderer;
import net.fabricmc.fabric.api.renderer.v1.mesh.Mesh;
import net.fabricmc.fabric.api.renderer.v1.mesh.MeshBuilder;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.minecraft.class_2350;
import org.joml.Vector3f;

/**
 * Quads are kept in lists and never drawn. Only one sprite layer is kept, so every spriteIndex
 * argument is ignored and a mesh replays each quad as layer 0. Each emitted quad keeps its own
 * arrays, which emit() replaces rather than clears.
 */
public final class RecordingRenderer implements Renderer {
    /** One emitted quad: 4 vertices of x,y,z; 4 of u,v; 4 colours; the nominal face. */
    public record Quad(float[] pos, float[] uv, int[] color, class_2350 face) { }

    /** An emitter that appends each emitted quad to its list; usable as a RenderContext's emitter: `() -> emitter`. */
    public static final class Emitter implements QuadEmitter {
        public final List<Quad> quads = new ArrayList<>();
        private float[] pos = new float[12];
        private float[] uv = new float[8];
        private int[] color = {-1, -1, -1, -1};
        private class_2350 face;

        @Override
        public QuadEmitter pos(int vertexIndex, Vector3f p) {
            pos[vertexIndex * 3] = p.x;
            pos[vertexIndex * 3 + 1] = p.y;
            pos[vertexIndex * 3 + 2] = p.z;
            return this;
        }

        @Override
        public QuadEmitter sprite(int vertexIndex, int spriteIndex, float u, float v) {
            uv[vertexIndex * 2] = u;
            uv[vertexIndex * 2 + 1] = v;
            return this;
        }

        @Override
        public QuadEmitter spriteColor(int spriteIndex, int c0, int c1, int c2, int c3) {
            color = new int[] {c0, c1, c2, c3};
            return this;
        }

        @Override
        public QuadEmitter nominalFace(class_2350 face) {
            this.face = face;
            return this;
        }

        @Override
        public QuadEmitter emit() {
            quads.add(new Quad(pos, uv, color, face));
            pos = new float[12];
            uv = new float[8];
            color = new int[] {-1, -1, -1, -1};
            face = null;
            return this;
        }
    }

    public record RecordedMesh(List<Quad> quads) implements Mesh {
        @Override
        public void outputTo(QuadEmitter target) {
            for (Quad q : quads) {
                for (int i = 0; i < 4; i++) {
                    target.pos(i, new Vector3f(q.pos()[i * 3], q.pos()[i * 3 + 1], q.pos()[i * 3 + 2]));
                    target.sprite(i, 0, q.uv()[i * 2], q.uv()[i * 2 + 1]);
                }
                target.spriteColor(0, q.color()[0], q.color()[1], q.color()[2], q.color()[3]);
                target.nominalFace(q.face()).emit();
            }
        }
    }

    @Override
    public MeshBuilder meshBuilder() {
        Emitter emitter = new Emitter();
        return new MeshBuilder() {
            @Override
            public QuadEmitter getEmitter() { return emitter; }

            @Override
            public Mesh build() {
                Mesh mesh = new RecordedMesh(List.copyOf(emitter.quads));
                emitter.quads.clear();
                return mesh;
            }
        };
    }
}
