package app.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The percentage of reports sent, by error code, else defaultRate. */
public class SampleConfig {
    /**
     * No null codes or rates; a defaultRate of 100 sends every report.
     */
    public final Map<Integer, Byte> rates = new ConcurrentHashMap<>();
    public int defaultRate = 100;
}
