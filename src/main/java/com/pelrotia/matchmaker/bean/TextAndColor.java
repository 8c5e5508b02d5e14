/*
 * Pairs a display text string with a color string.
 */
package com.pelrotia.matchmaker.bean;

public class TextAndColor {
    public String text;
    public String color;
}
