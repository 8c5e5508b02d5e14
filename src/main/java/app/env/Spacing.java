/*
 * Pixel spacing constants, each computed once by DisplayUtils.dpToPx from the dp amount in its
 * name.
 */
package app.env;

import com.talvetra.framework.utils.DisplayUtils;

@Deprecated
public interface Spacing {

    /**
     * These values are fixed when the interface is first initialized and do not change afterwards.
     */
    int SPACE_2DP = DisplayUtils.dpToPx(2);
    int SPACE_3_5DP = DisplayUtils.dpToPx(3.5f);
    int SPACE_4DP = DisplayUtils.dpToPx(4);
    int SPACE_5DP = DisplayUtils.dpToPx(5);
    int SPACE_6DP = DisplayUtils.dpToPx(6);
    int SPACE_7DP = DisplayUtils.dpToPx(7);
    int SPACE_8DP = DisplayUtils.dpToPx(8);
    int SPACE_10DP = DisplayUtils.dpToPx(10);
    int SPACE_12DP = DisplayUtils.dpToPx(12);
    int SPACE_15DP = DisplayUtils.dpToPx(15);
    int SPACE_20DP = DisplayUtils.dpToPx(20);
    int SPACE_70DP = DisplayUtils.dpToPx(70);
    int SPACE_37DP = DisplayUtils.dpToPx(37);
    int SPACE_29DP = DisplayUtils.dpToPx(29);
    int SPACE_55DP = DisplayUtils.dpToPx(55);
}
