/*
 * Empty class that exists only to carry the data binding @BindingBuildInfo annotation.
 */
package com.pelrotia.matchmaker;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingBuildMarker {
}
