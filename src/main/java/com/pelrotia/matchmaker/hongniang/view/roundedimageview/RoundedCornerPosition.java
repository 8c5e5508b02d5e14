/*
 * A source-only annotation with four int constants, 0 to 3, for corner positions; it is not kept
 * in compiled classes.
 */
package com.pelrotia.matchmaker.hongniang.view.roundedimageview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RoundedCornerPosition {
    int CORNER_POSITION_0 = 0;
    int CORNER_POSITION_1 = 1;
    int CORNER_POSITION_2 = 2;
    int CORNER_POSITION_3 = 3;
}
