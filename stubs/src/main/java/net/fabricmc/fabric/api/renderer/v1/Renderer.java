// Stand-in for Fabric API's Renderer: hands out mesh builders.
package net.fabricmc.fabric.api.renderer.v1;

import net.fabricmc.fabric.api.renderer.v1.mesh.MeshBuilder;

public interface Renderer {
    MeshBuilder meshBuilder();
}
