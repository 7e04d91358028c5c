package app.http;

/** Holds the configuration the client reads: the report sampling. */
public class ConfigProvider {
    /**
     * The same SampleConfig comes back on each call, so readers see changes.
     */
    private final SampleConfig sampleConfig = new SampleConfig();

    public SampleConfig getSampleConfig() {
        return sampleConfig;
    }
}
