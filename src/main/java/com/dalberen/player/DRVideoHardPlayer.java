package com.dalberen.player;

/**
 * Draws the native player's hard-decoded frames through the bound renderer.
 */
public class DRVideoHardPlayer implements IDRVideoHardRendererJni {
    private DRPlayerRendererBinder rendererBinder;

    public void setRendererBinder(DRPlayerRendererBinder rendererBinder) {
        this.rendererBinder = rendererBinder;
    }
}
