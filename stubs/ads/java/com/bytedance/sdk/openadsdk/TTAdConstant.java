package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance) ad SDK, which is not served: its constants.
 */
public class TTAdConstant {

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
