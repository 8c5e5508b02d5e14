/*
 * JSON key names for SDK responses; the manager takes result, msg, data and accessCode from these
 * constants.
 */
package ctcc.auth;

public class CtccResponseKeys {
    public static final String RESULT = "result";
    public static final String MSG = "msg";
    public static final String DATA = "data";
    public static final String REQ_ID = "reqId";
    public static final String ACCESS_CODE = "accessCode";
    public static final String AUTH_CODE = "authCode";
    public static final String EXPIRED_TIME = "expiredTime";
    public static final String OPERATOR_TYPE = "operatorType";
}
