// Stand-in for Fabric API's Mesh: a finished, unchanging list of quads.
package net.fabricmc.fabric.api.renderer.v1.mesh;

public interface Mesh {
    /** Emits every quad of the mesh through the target emitter. */
    void outputTo(QuadEmitter target);
}
