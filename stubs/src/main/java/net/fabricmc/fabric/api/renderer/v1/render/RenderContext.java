// Stand-in for Fabric API's RenderContext: where a model emits the quads of one block or item.
package net.fabricmc.fabric.api.renderer.v1.render;

import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;

public interface RenderContext {
    QuadEmitter getEmitter();
}
