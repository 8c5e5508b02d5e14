package com.talvetra.mncertification.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stats of one face detection session, serialized as the session log.
 */
public class LogInfo {

    private String video_detect_type;
    private int video_detect_result;
    private int video_cancel_exit_count;
    private String video_detect_logs;
    private List<Integer> video_interactive_type = new ArrayList<>();
    private List<Integer> video_interactive_timeout_type = new ArrayList<>();
    private List<Integer> video_detect_local_error = new ArrayList<>();
    private List<String> video_detect_network_errors = new ArrayList<>();
    private Map<String, Integer> video_face_qualitys = new HashMap<>();

    public void setVideo_detect_type(String type) {
        this.video_detect_type = type;
    }

    public void setVideo_detect_result(int result) {
        this.video_detect_result = result;
    }

    public int getVideo_cancel_exit_count() {
        return video_cancel_exit_count;
    }

    public void setVideo_cancel_exit_count(int count) {
        this.video_cancel_exit_count = count;
    }

    public String getVideo_detect_logs() {
        return video_detect_logs;
    }

    public void setVideo_detect_logs(String logs) {
        this.video_detect_logs = logs;
    }

    public List<Integer> getVideo_interactive_type() {
        return video_interactive_type;
    }

    public List<Integer> getVideo_interactive_timeout_type() {
        return video_interactive_timeout_type;
    }

    public List<Integer> getVideo_detect_local_error() {
        return video_detect_local_error;
    }

    public List<String> getVideo_detect_network_errors() {
        return video_detect_network_errors;
    }

    public Map<String, Integer> getVideo_face_qualitys() {
        return video_face_qualitys;
    }
}
