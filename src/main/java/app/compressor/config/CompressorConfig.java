package app.compressor.config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The steps one compression runs, in order.
 */
public class CompressorConfig {
    public final List<Step> steps = new ArrayList<>();

    public void step(Step step) {
        steps.add(step);
    }

    /**
     * One step: applied again and again until it reports the file satisfies it.
     */
    public interface Step {
        boolean isSatisfied(File file);

        File satisfy(File file);
    }
}
