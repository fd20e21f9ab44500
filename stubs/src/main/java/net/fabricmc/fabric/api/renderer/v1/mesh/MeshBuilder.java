// Stand-in for Fabric API's MeshBuilder: collects emitted quads into a mesh.
package net.fabricmc.fabric.api.renderer.v1.mesh;

public interface MeshBuilder {
    QuadEmitter getEmitter();

    /** The mesh of all quads emitted since the last build; the builder starts empty again. */
    Mesh build();
}
