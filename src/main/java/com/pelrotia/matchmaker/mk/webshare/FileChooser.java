package com.pelrotia.matchmaker.mk.webshare;

import android.app.Activity;

import talvetra.com.mklibrary.core.web.WebFileChooser;

/**
 * File chooser of the app's web pages: picks files for &lt;input type="file"&gt; through the system chooser.
 */
public class FileChooser extends WebFileChooser {

    public FileChooser(Activity activity) {
        super(activity);
    }
}
