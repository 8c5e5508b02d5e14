package talvetra.com.mklibrary.core.request;

/**
 * Upload request of the kit's log; bz sets the business tag the log is filed under.
 */
public class MkLogRequest {
    private String business = "";

    public MkLogRequest() {
    }

    public MkLogRequest bz(String business) {
        this.business = business == null ? "" : business;
        return this;
    }

    public String getBusiness() {
        return business;
    }
}
