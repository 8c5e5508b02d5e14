package talvetra.com.mklibrary.core.image.callback;

/**
 * Holds the DataCollector the app set; an empty one until then.
 */
public final class DataCollectorManager {
    private static final DataCollectorManager INSTANCE = new DataCollectorManager();
    private volatile DataCollector collector = new EmptyImageCallback();

    private DataCollectorManager() {
    }

    public static DataCollectorManager getInstance() {
        return INSTANCE;
    }

    public void setCollector(DataCollector collector) {
        this.collector = collector == null ? new EmptyImageCallback() : collector;
    }

    public DataCollector getCollector() {
        return collector;
    }
}
