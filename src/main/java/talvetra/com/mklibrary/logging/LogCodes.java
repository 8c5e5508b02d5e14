/*
 * Holds the string constants used to tag log entries: four level names, one log type and numbered
 * error codes, plus a source-only annotation that limits marked values to those error codes.
 */
package talvetra.com.mklibrary.logging;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LogCodes {

    /**
     * With SOURCE retention the check exists only for lint and the compiler. A new ERROR_ constant
     * is not accepted where Marker is required until it is also listed here. The level and type
     * strings are not part of this set.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {ERROR_1_1,
                        ERROR_1_2,
                        ERROR_1_3,
                        ERROR_1_4,
                        ERROR_1_5,
                        ERROR_2_1,
                        ERROR_2_2,
                        ERROR_2_3,
                        ERROR_2_4,
                        ERROR_2_5,
                        ERROR_3_1,

    })
    public @interface Marker {
    }

    public static final String LEVEL_DEBUG = "MWC_DEBUG";
    public static final String LEVEL_INFO = "MWC_INFO";
    public static final String LEVEL_WARN = "MWC_WARN";
    public static final String LEVEL_ERR = "MWC_ERR";

    public static final String TYPE_LOG = "log";

    public static final String ERROR_1_1 = "ERR_1.1";
    public static final String ERROR_1_2 = "ERR_1.2";
    public static final String ERROR_1_3 = "ERR_1.3";
    public static final String ERROR_1_4 = "ERR_1.4";
    public static final String ERROR_1_5 = "ERR_1.5";

    public static final String ERROR_2_1 = "ERR_2.1";
    public static final String ERROR_2_2 = "ERR_2.2";
    public static final String ERROR_2_3 = "ERR_2.3";

    public static final String ERROR_2_4 = "ERR_2.4";
    public static final String ERROR_2_5 = "ERR_2.5";


    public static final String ERROR_3_1 = "ERR_3.1";
}
