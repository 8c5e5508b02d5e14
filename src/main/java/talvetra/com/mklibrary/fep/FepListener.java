package talvetra.com.mklibrary.fep;

/**
 * Told when a remote FEP setting changes.
 */
public interface FepListener {
    void onChanged(String key, String value);
}
