package talvetra.com.mklibrary.momitor.exception;

/**
 * A kit log entry was built with a missing or wrong value.
 */
public class MKLogIllegalArgumentException extends IllegalArgumentException {
    public MKLogIllegalArgumentException(String message) {
        super(message);
    }
}
