/* Stand-in for Aliyun's short-video SDK (not served). */
package com.aliyun.svideosdk.common.struct.recorder;

public enum FlashType {
    OFF, ON, AUTO
}
