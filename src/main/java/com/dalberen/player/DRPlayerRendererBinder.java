package com.dalberen.player;

import android.opengl.GLSurfaceView;

import com.dalberen.config.DRRtcConfig;

/**
 * Binds decoded frames to a GLSurfaceView with a fill mode and an orientation (mode plus base angle).
 */
public class DRPlayerRendererBinder {
    private final GLSurfaceView glSurfaceView;
    private final DRRtcConfig.FillMode fillMode;
    private final boolean useHevc;
    private DRRtcConfig.RenderOrientationMode orientationMode = DRRtcConfig.RenderOrientationMode.RenderOrientationModeAuto;
    private int baseAngle;

    public DRPlayerRendererBinder(GLSurfaceView glSurfaceView, DRRtcConfig.FillMode fillMode, boolean useHevc) {
        this.glSurfaceView = glSurfaceView;
        this.fillMode = fillMode;
        this.useHevc = useHevc;
    }

    public void setRenderOrientationMode(DRRtcConfig.RenderOrientationMode mode) {
        setRenderOrientationMode(mode, baseAngle);
    }

    public void setRenderOrientationMode(DRRtcConfig.RenderOrientationMode mode, int baseAngle) {
        this.orientationMode = mode;
        this.baseAngle = baseAngle;
    }

    public void changeRenderOrientationMode(DRRtcConfig.RenderOrientationMode mode) {
        setRenderOrientationMode(mode);
    }

    public void changeRenderOrientationMode(DRRtcConfig.RenderOrientationMode mode, int baseAngle) {
        setRenderOrientationMode(mode, baseAngle);
    }
}
