// Stand-in for Fabric API's RendererAccess: the active renderer, here the host's quad-recording one.
package net.fabricmc.fabric.api.renderer.v1;

import net.fabricmc.fabric.impl.renderer.RecordingRenderer;

public final class RendererAccess {
    public static final RendererAccess INSTANCE = new RendererAccess();

    private final Renderer renderer = new RecordingRenderer();

    public Renderer getRenderer() { return renderer; }
}
