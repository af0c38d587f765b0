/*
 * Checks how YogaEnumMapper turns strings and integer codes into Yoga layout values. The codes
 * helper feeds each integer mapper the codes -1 through 7, so a single list assertion fixes both
 * the known codes and the fallback chosen for unknown ones. parseValue and parseFloatValue are
 * checked with point, percent and auto strings. The last test checks that positionTypeToInt and
 * positionTypeFromInt undo each other.
 */
package com.dorrobex.yogamap;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;
import com.facebook.yoga.YogaWrap;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import static com.facebook.yoga.YogaAlign.*;
import static org.junit.Assert.assertEquals;

public class YogaEnumMapperTest {
    /** The results for codes -1, 0, 1, ... 7. */
    private static <T> List<T> codes(IntFunction<T> fromInt) {
        // The loop starts at -1, so list index equals code + 1. For example, index 3 holds the
        // result for code 2 and the last index holds code 7.
        List<T> results = new ArrayList<>();
        for (int i = -1; i <= 7; i++) {
            results.add(fromInt.apply(i));
        }
        return results;
    }

    @Test
    public void parsesPointsPercentAndAuto() {
        // A bare number parses as POINT and a trailing percent sign as PERCENT without the sign.
        // For "auto" only the unit is compared, because the numeric value is not asserted.
        assertEquals(new YogaValue(12.5f, YogaUnit.POINT), YogaEnumMapper.parseValue("12.5"));
        assertEquals(new YogaValue(40f, YogaUnit.PERCENT), YogaEnumMapper.parseValue("40%"));
        assertEquals(YogaUnit.AUTO, YogaEnumMapper.parseValue("auto").unit);
        assertEquals(40f, YogaEnumMapper.parseFloatValue("40%"), 0);
        assertEquals(7f, YogaEnumMapper.parseFloatValue("7"), 0);
    }

    @Test
    public void alignmentsFromIntWithUnknownCodes() {
        // Read each list as codes -1 to 7. For self-align, -1 gives AUTO, 0 to 4 give FLEX_START
        // through STRETCH, and 5 to 7 fall back to FLEX_START. The three align mappers use
        // different tables: AUTO is -1 for self-align, 5 for align-items and 6 for align-content.
        assertEquals(List.of(AUTO, FLEX_START, FLEX_END, CENTER, BASELINE, STRETCH, FLEX_START, FLEX_START, FLEX_START),
                codes(YogaEnumMapper::selfAlignFromInt));
        assertEquals(List.of(FLEX_START, FLEX_START, FLEX_END, CENTER, BASELINE, STRETCH, AUTO, FLEX_START, FLEX_START),
                codes(YogaEnumMapper::alignItemsFromInt));
        assertEquals(List.of(FLEX_START, FLEX_START, FLEX_END, CENTER, SPACE_BETWEEN, SPACE_AROUND, STRETCH, AUTO, FLEX_START),
                codes(YogaEnumMapper::alignContentFromInt));
        YogaJustify s = YogaJustify.FLEX_START;
        assertEquals(List.of(s, s, YogaJustify.FLEX_END, YogaJustify.CENTER, YogaJustify.SPACE_BETWEEN, YogaJustify.SPACE_AROUND,
                YogaJustify.SPACE_EVENLY, s, s), codes(YogaEnumMapper::justifyFromInt));
    }

    @Test
    public void layoutEnumsFromIntWithUnknownCodes() {
        YogaFlexDirection column = YogaFlexDirection.COLUMN;
        // Code 0 is ROW, 1 is ROW_REVERSE and 3 is COLUMN_REVERSE. Every other code, including 2,
        // gives COLUMN. Below, wrap, display and overflow map only 1 and 2 (display only 1) and
        // use the first constant otherwise.
        assertEquals(List.of(column, YogaFlexDirection.ROW, YogaFlexDirection.ROW_REVERSE, column, YogaFlexDirection.COLUMN_REVERSE,
                column, column, column, column), codes(YogaEnumMapper::flexDirectionFromInt));
        YogaWrap no = YogaWrap.NO_WRAP;
        assertEquals(List.of(no, no, YogaWrap.WRAP, YogaWrap.WRAP_REVERSE, no, no, no, no, no), codes(YogaEnumMapper::wrapFromInt));
        YogaDisplay flex = YogaDisplay.FLEX;
        assertEquals(List.of(flex, flex, YogaDisplay.NONE, flex, flex, flex, flex, flex, flex), codes(YogaEnumMapper::displayFromInt));
        YogaOverflow visible = YogaOverflow.VISIBLE;
        assertEquals(List.of(visible, visible, YogaOverflow.HIDDEN, YogaOverflow.SCROLL, visible, visible, visible, visible, visible),
                codes(YogaEnumMapper::overflowFromInt));
        YogaPositionType relative = YogaPositionType.RELATIVE;
        // Position type maps 0 to STATIC and 2 to ABSOLUTE, and every other code, including 1, to
        // RELATIVE.
        assertEquals(List.of(relative, YogaPositionType.STATIC, relative, YogaPositionType.ABSOLUTE, relative, relative, relative,
                relative, relative), codes(YogaEnumMapper::positionTypeFromInt));
    }

    @Test
    public void positionTypeToIntInvertsFromInt() {
        for (YogaPositionType type : YogaPositionType.values()) {
            // Round trip over every enum constant, so any constant added to YogaPositionType needs
            // a code that maps back to it.
            assertEquals(type, YogaEnumMapper.positionTypeFromInt(YogaEnumMapper.positionTypeToInt(type)));
        }
        // Pins the actual codes 0, 1 and 2, which agree with the fromInt table checked above.
        assertEquals(List.of(0, 1, 2), List.of(YogaEnumMapper.positionTypeToInt(YogaPositionType.STATIC),
                YogaEnumMapper.positionTypeToInt(YogaPositionType.RELATIVE), YogaEnumMapper.positionTypeToInt(YogaPositionType.ABSOLUTE)));
    }
}
