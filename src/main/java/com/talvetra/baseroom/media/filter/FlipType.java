/*
 * Lists the four flip choices: none, horizontal, vertical, or both axes.
 */
package com.talvetra.baseroom.media.filter;

/**
 * 图像翻转
 */
public enum FlipType {
    NONE,
    HORIZONTAL,
    VERTICAL,
    BOTH
}
