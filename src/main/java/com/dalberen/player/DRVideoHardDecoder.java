package com.dalberen.player;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * MediaCodec decoder settings handed to the native player.
 */
public class DRVideoHardDecoder implements IDRVideoHardDecoderJni {
    private boolean useHevcCodec;
    private int videoWidth;
    private int videoHeight;

    /**
     * True when the device has a hardware (non-software) decoder for H.265, or H.264 when hevc is false.
     */
    public static boolean supportHardDecoder(boolean hevc) {
        String mime = hevc ? "video/hevc" : "video/avc";
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void SetUseHevcCodec(boolean useHevcCodec) {
        this.useHevcCodec = useHevcCodec;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
