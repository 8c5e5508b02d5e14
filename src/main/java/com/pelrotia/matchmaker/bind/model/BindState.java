package com.pelrotia.matchmaker.bind.model;

/**
 * Checked state of the demo binding screen; a new instance starts unchecked.
 */
public class BindState {
    public boolean checked;
}
