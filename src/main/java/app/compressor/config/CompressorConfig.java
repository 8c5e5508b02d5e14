package app.compressor.config;

public class CompressorConfig {
    public Object applyDefaults;
    public Object steps;
    public CompressorConfig() {
    }
}
