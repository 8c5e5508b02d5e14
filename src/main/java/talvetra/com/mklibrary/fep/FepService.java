package talvetra.com.mklibrary.fep;

/**
 * The FEP configuration: per-bid publish info and plain parameters.
 */
public interface FepService {
    FepInfo getInfo(String bid, String url);

    void load(String path);

    String getParam(String key);

    String getConfig();
}
