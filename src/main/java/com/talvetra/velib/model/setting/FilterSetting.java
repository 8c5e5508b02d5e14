package com.talvetra.velib.model.setting;

/** One filter of a filter group: its registered name and its settings. */
public class FilterSetting {
    private String name;
    private Config config;

    public Config getConfig() {
        return config;
    }

    public String getName() {
        return name;
    }

    public static class Config {
        private float amount;
        private float radius;
        private float threshold;

        public float getAmount() {
            return amount;
        }

        public float getRadius() {
            return radius;
        }

        public float getThreshold() {
            return threshold;
        }
    }
}
