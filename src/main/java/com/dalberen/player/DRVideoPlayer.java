package com.dalberen.player;

/**
 * Draws the native player's YUV frames through the bound renderer.
 */
public class DRVideoPlayer implements IDRVideoRendererJni {
    private DRPlayerRendererBinder rendererBinder;

    public void setRendererBinder(DRPlayerRendererBinder rendererBinder) {
        this.rendererBinder = rendererBinder;
    }
}
