package com.dorviria.mcamera.mask;

/** A skin filter built of several stages. */
public class BaseSkinComposeFilter extends project.android.imageprocessing.j.i_2 {
    public BaseSkinComposeFilter() {
    }
}
