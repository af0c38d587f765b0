/*
 * Turns integer codes into Yoga layout enums, turns a position type back into a code, and parses
 * strings into YogaValue. Every method is static and keeps no state, so calls can come in any
 * order. No decoder throws on an unknown code; each falls back to its own default. The same number
 * can mean different things for different properties, so a code must go to the decoder for its
 * property.
 */
package com.dorrobex.yogamap;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaValue;
import com.facebook.yoga.YogaWrap;

public class YogaEnumMapper {

    /**
     * Keeps only the number from the parsed value and drops its unit, so the caller cannot tell a
     * point size from a percentage.
     */
    public static float parseFloatValue(String str) {
        return YogaValue.parse(str).value;
    }

    public static YogaValue parseValue(String str) {
        return YogaValue.parse(str);
    }

    /**
     * Inverse of positionTypeFromInt for the three listed constants: STATIC 0, RELATIVE 1,
     * ABSOLUTE 2. A null argument throws NullPointerException from the switch.
     */
    public static final int positionTypeToInt(YogaPositionType positionType) {
        switch (positionType) {
            case STATIC:
                return 0;
            case RELATIVE:
                return 1;
            case ABSOLUTE:
                return 2;
        }
        // Reached only for a constant not listed above, which is reported as RELATIVE.
        return 1;
    }

    /**
     * Code 1 and any unlisted code, such as 7, give RELATIVE.
     */
    public static final YogaPositionType positionTypeFromInt(int i) {
        if (i == 0) {
            return YogaPositionType.STATIC;
        }
        if (i == 2) {
            return YogaPositionType.ABSOLUTE;
        }
        return YogaPositionType.RELATIVE;
    }

    /**
     * Only code 1 gives NONE; 0 and every other code give FLEX.
     */
    public static final YogaDisplay displayFromInt(int i) {
        if (i == 0) {
            return YogaDisplay.FLEX;
        }
        if (i != 1) {
            return YogaDisplay.FLEX;
        }
        return YogaDisplay.NONE;
    }

    /**
     * Codes 0, 1 and 2 give VISIBLE, HIDDEN and SCROLL; any other code gives VISIBLE.
     */
    public static final YogaOverflow overflowFromInt(int i) {
        if (i == 0) {
            return YogaOverflow.VISIBLE;
        }
        if (i == 1) {
            return YogaOverflow.HIDDEN;
        }
        if (i != 2) {
            return YogaOverflow.VISIBLE;
        }
        return YogaOverflow.SCROLL;
    }

    public static final YogaAlign selfAlignFromInt(int i) {
        // AUTO is -1 here but 5 in alignItemsFromInt, so selfAlignFromInt(5) gives FLEX_START.
        if (i == -1) {
            return YogaAlign.AUTO;
        }
        // Codes 1 to 4 follow alignItemsFromInt; 0 and any unlisted code give FLEX_START.
        if (i != 0) {
            if (i == 1) {
                return YogaAlign.FLEX_END;
            }
            if (i == 2) {
                return YogaAlign.CENTER;
            }
            if (i == 3) {
                return YogaAlign.BASELINE;
            }
            if (i == 4) {
                return YogaAlign.STRETCH;
            }
        }
        return YogaAlign.FLEX_START;
    }

    /**
     * Codes 0 to 3 give ROW, ROW_REVERSE, COLUMN and COLUMN_REVERSE; an unlisted code gives
     * COLUMN, not the code-0 value ROW.
     */
    public static YogaFlexDirection flexDirectionFromInt(int i) {
        if (i == 0) {
            return YogaFlexDirection.ROW;
        }
        if (i != 1) {
            if (i != 2) {
                return i != 3 ? YogaFlexDirection.COLUMN : YogaFlexDirection.COLUMN_REVERSE;
            }
            return YogaFlexDirection.COLUMN;
        }
        return YogaFlexDirection.ROW_REVERSE;
    }

    /**
     * Codes 0, 1 and 2 give NO_WRAP, WRAP and WRAP_REVERSE; other codes give NO_WRAP.
     */
    public static YogaWrap wrapFromInt(int i) {
        if (i == 0) {
            return YogaWrap.NO_WRAP;
        }
        if (i == 1) {
            return YogaWrap.WRAP;
        }
        if (i != 2) {
            return YogaWrap.NO_WRAP;
        }
        return YogaWrap.WRAP_REVERSE;
    }

    /**
     * Codes 0 to 5 give FLEX_START, FLEX_END, CENTER, BASELINE, STRETCH and AUTO; any other code
     * falls through to FLEX_START.
     */
    public static YogaAlign alignItemsFromInt(int i) {
        if (i != 0) {
            if (i == 1) {
                return YogaAlign.FLEX_END;
            }
            if (i == 2) {
                return YogaAlign.CENTER;
            }
            if (i == 3) {
                return YogaAlign.BASELINE;
            }
            if (i == 4) {
                return YogaAlign.STRETCH;
            }
            if (i == 5) {
                return YogaAlign.AUTO;
            }
        }
        return YogaAlign.FLEX_START;
    }

    /**
     * Codes 0 to 5 give FLEX_START, FLEX_END, CENTER, SPACE_BETWEEN, SPACE_AROUND and
     * SPACE_EVENLY; others give FLEX_START.
     */
    public static YogaJustify justifyFromInt(int i) {
        if (i != 0) {
            if (i == 1) {
                return YogaJustify.FLEX_END;
            }
            if (i == 2) {
                return YogaJustify.CENTER;
            }
            if (i == 3) {
                return YogaJustify.SPACE_BETWEEN;
            }
            if (i == 4) {
                return YogaJustify.SPACE_AROUND;
            }
            if (i == 5) {
                return YogaJustify.SPACE_EVENLY;
            }
        }
        return YogaJustify.FLEX_START;
    }

    /**
     * Uses its own numbering: code 3 gives SPACE_BETWEEN here but BASELINE in alignItemsFromInt,
     * and STRETCH moves from 4 to 5, with AUTO at 6.
     */
    public static YogaAlign alignContentFromInt(int i) {
        switch (i) {
            case 1:
                return YogaAlign.FLEX_END;
            case 2:
                return YogaAlign.CENTER;
            case 3:
                return YogaAlign.SPACE_BETWEEN;
            case 4:
                return YogaAlign.SPACE_AROUND;
            case 5:
                return YogaAlign.STRETCH;
            case 6:
                return YogaAlign.AUTO;
            default:
                return YogaAlign.FLEX_START;
        }
    }
}
