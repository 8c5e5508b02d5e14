/*
 * Gathers shared constants into nested interfaces: style tag strings, small numbers, a local
 * storage key and limit, URL scheme prefixes, result codes, an any-address string, web resource
 * cache limits and mode, and settings for a bundled script. Interface fields are implicitly public
 * static final, so callers read them without any instance.
 */
package com.talvetra.mwc.sdk;

import java.io.File;

public interface MWCConstants {
    interface StyleTags {
        String STYLE_BLUE = "[STYLE:185ae2,bfd3ff,a7c3ff]";
        String STYLE_GRAY = "[STYLE:333333,ffffff,f0f0f0]";
        String STYLE_YELLOW = "[STYLE:51360e,fefbdf,fef3b5]";
        String STYLE_RED = "[STYLE:fc0006,feedec,fdcccd]";
        String STYLE_GREEN = "[STYLE:006929,d5f0db,aee3ba]";
        String STYLE_PURPLE = "[STYLE:9c27b0,f6e6ff,f4b3ff]";
        String STYLE_DARK_PURPLE = "[STYLE:6d117d,f6e6ff,f4b3ff]";
    }

    interface NumberedConstants {
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        int FIVE = 5;
    }

    interface StorageConstants {
        String LOCAL_STORAGE_KEY = "MWC_MMKV_DEFAULT_LOCALSTORAGE_KEY";
        /**
         * Evaluates to 2048.
         */
        int LOCAL_STORAGE_LIMIT = 2 * 1024;
    }

    interface UrlPrefixes {
        String HTTP_PREFIX = "http://";
        String HTTPS_PREFIX = "https://";
        String FILE_PREFIX = "file:///";
        String ASSETS_PREFIX = "assets:///";
    }

    interface ResultCodes {
        int CODE_ZERO = 0;
        int CODE_1004 = 1004;
        int CODE_2002 = 2002;
        int CODE_3001 = 3001;
		int CODE_3002 = 3002;
    }

    interface NetworkConstants {
        String ANY_ADDRESS = "0.0.0.0";
    }

    interface WebResourceCache {
        /**
         * 16 * 1024 * 1024 gives 16777216 bytes.
         */
        int MAX_SIZE_BYTES = 16 * 1024 * 1024;
        int MAX_ENTRIES = 64;
        int DEFAULT_TIMEOUT = 5000;
        LRUCacheMode DEFAULT_MODE = LRUCacheMode.RESOURCE;

        enum LRUCacheMode {
            RESOURCE,
            MEMORY
        }
    }

	interface JsfScriptConfig {
		boolean ENABLED = false;
		String SCRIPT_NAME = "mwc-jsf.js";
		String APP_ID = "1002065";
		String SCRIPT_PATH = MWCConstants.UrlPrefixes.ASSETS_PREFIX + "standard" + File.separator + "mwc-jsf.js";
	}
}
