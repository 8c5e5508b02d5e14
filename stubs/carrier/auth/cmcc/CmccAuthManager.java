// Stand-in for the mobile-carrier one-key login SDK and its manager (not served): only the members
// this app calls. Without the carrier SDK there is no network probe and no number or token: offerNumber
// and loginAuth report failure.
package carrier.auth.cmcc;

import com.galravan.authbase.BaseAuthService;
import com.galravan.authbase.LoginCallback;
import com.galravan.authbase.LoginResult;
import com.galravan.authbase.OffNumberResult;
import com.galravan.authbase.OfferNumberCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CmccAuthManager extends BaseAuthService {
    private static final String NOT_AVAILABLE = "carrier login not available";

    public CmccAuthManager() {
    }

    /** The carrier's network probe ("operatortype" etc.); null: nothing detected. */
    public JSONObject getNetworkInfo() {
        return null;
    }

    @Override
    public int getISPType() {
        return 1;
    }

    @Override
    public void loginAuth(LoginCallback callback) {
        loginAuth(callback, config == null ? 0 : config.getTimeout());
    }

    @Override
    public void loginAuth(LoginCallback callback, long timeout) {
        super.loginAuth(callback, timeout);
        if (config == null) return;
        LoginResult result = new LoginResult();
        result.success = false;
        result.desc = NOT_AVAILABLE;
        notifyLogin(result);
    }

    @Override
    public void offerNumber(OfferNumberCallback callback) {
        offerNumber(callback, config == null ? 0 : config.getTimeout());
    }

    @Override
    public void offerNumber(OfferNumberCallback callback, long timeout) {
        super.offerNumber(callback, timeout);
        if (config == null) return;
        OffNumberResult result = new OffNumberResult();
        result.success = false;
        result.desc = NOT_AVAILABLE;
        notifyOfferNumber(result);
    }

    @Override
    public Map<String, String> getRequestBodyMap() {
        return new HashMap<>();
    }
}
