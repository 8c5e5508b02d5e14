// Stand-in for the AutoSize screen-adaptation library (not served): marker that a page opts out of adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
