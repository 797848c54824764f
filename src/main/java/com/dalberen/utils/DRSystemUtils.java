package com.dalberen.utils;

import com.dalberen.player.DRVideoHardDecoder;

public class DRSystemUtils {
    public static boolean isH265HWDecoderSupport() {
        return DRVideoHardDecoder.supportHardDecoder(true);
    }
}
