/* Stand-in for Tencent's LiteAV SDK (not served): beauty settings, kept as given. */
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

/**
 * Setters only store values; the SDK applies them to captured video, this stub never does.
 */
public class TXBeautyManager {
    public int beautyStyle;
    public int beautyLevel;
    public int whitenessLevel;
    public int ruddyLevel;
    public Bitmap filter;
    public boolean sharpnessEnhancement;
    public float filterStrength = 0.5f;

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(int level) {
        whitenessLevel = level;
    }

    public void setRuddyLevel(int level) {
        ruddyLevel = level;
    }

    public void setFilter(Bitmap image) {
        filter = image;
    }

    public void enableSharpnessEnhancement(boolean enable) {
        sharpnessEnhancement = enable;
    }

    public void setFilterStrength(float strength) {
        filterStrength = strength;
    }
}
