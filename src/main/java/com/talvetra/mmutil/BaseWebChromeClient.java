package com.talvetra.mmutil;

import android.webkit.WebChromeClient;

/**
 * Web chrome client that pages extend to follow loading progress.
 */
public class BaseWebChromeClient extends WebChromeClient {
}
