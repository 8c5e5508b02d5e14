package talvetra.com.mklibrary.core.utils;

/**
 * The signed-in user as the app tells it to the kit.
 */
public interface DataSource2 {
    String getUid();
}
