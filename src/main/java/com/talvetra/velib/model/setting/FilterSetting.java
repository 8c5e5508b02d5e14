package com.talvetra.velib.model.setting;

public class FilterSetting {
    public FilterSetting() {
    }
    public Object getConfig() {
        return null;
    }
    public Object getName() {
        return null;
    }

    public static class Config {
        public Object debugEnabled;
        public Object enabled;
        public Object extra;
        public Object intervalSec;
        public Object level;
        public Object maxRetries;
        public Object timeoutMs;
        public Config() {
        }
        public Object getAmount() {
            return null;
        }
        public Object getRadius() {
            return null;
        }
        public Object getThreshold() {
            return null;
        }
    }
}
