package com.dorviria.xscan.utils.keepflag;

/** Marker: the public members of implementing types keep their names when the code is shrunk. */
public interface KeepPublicInterface {
}
