package com.dalberen.config;

/**
 * Player settings shared by every DRRtcPlayer.
 */
public class DRRtcConfig {
    public static final int CacheStrategyNoCache = 0;
    public static DecodeMode decodeMode = DecodeMode.DecodeModeAuto;

    public enum DecodeMode { DecodeModeAuto, DecodeModeSoft, DecodeModeHard }

    public enum FillMode { FillModeStretch }

    public enum RenderOrientationMode { RenderOrientationModeAuto, RenderOrientationModePortrait, RenderOrientationModeLandScape }
}
