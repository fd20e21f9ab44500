// Stand-in for Fabric API's QuadEmitter: sets up one quad at a time, then emits it.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import net.minecraft.class_2350;
import org.joml.Vector3f;

public interface QuadEmitter {
    QuadEmitter pos(int vertexIndex, Vector3f pos);

    QuadEmitter sprite(int vertexIndex, int spriteIndex, float u, float v);

    QuadEmitter spriteColor(int spriteIndex, int c0, int c1, int c2, int c3);

    QuadEmitter nominalFace(class_2350 face);

    /** Outputs the quad as set up, then clears it for the next one. */
    QuadEmitter emit();
}
