/*
 * Groups recorder constants as nested interfaces whose fields are implicitly public static final,
 * so callers read them as RecorderConstants.Qualities.HIGH and similar.
 */
package app.beauty;

public class RecorderConstants {

    public static final int REQUEST_CODE = 104;


    public interface Paths {
        String MEDIASDK_PATH = "mediasdk/recorder";

        /**
         * Action names sit under Paths, so callers reach them as
         * RecorderConstants.Paths.Actions.START_ACTION.
         */
        interface Actions {
            String START_ACTION = "startRecording";
            String STOP_ACTION = "stopRecording";
        }
    }

    public interface Qualities {
        int NORMAL = 0;
        int HIGH = 1;
    }

    public interface Orientations {
        int PORTRAIT = 0;
        int LANDSCAPE = 1;
    }

    public interface Resolutions {
        int LOW = 0;
        int MEDIUM = 1;
        int HIGH = 2;
        int ULTRA = 3;
    }

    public interface Sources {
        int CAMERA = 0;
        int ALBUM = 1;
        int FILE = 2;
    }

    public interface Presets {
        int DEFAULT = 0;
        int CUSTOM = 1;
    }

}
