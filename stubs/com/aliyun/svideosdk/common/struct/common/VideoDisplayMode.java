/* Stand-in for Aliyun's short-video SDK (not served). */
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode {
    FILL, SCALE
}
