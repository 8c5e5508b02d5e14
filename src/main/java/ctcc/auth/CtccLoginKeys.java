/*
 * String constants for JSON keys in the pre-login response; the manager reads GW_AUTH and NUMBER
 * from the data object through this class.
 */
package ctcc.auth;

public class CtccLoginKeys {
    public static final String RESULT = "result";
    public static final String DATA = "data";
    public static final String MSG = "msg";
    public static final String OPERATOR_TYPE = "operatorType";
    public static final String REQ_ID = "reqId";
    public static final String ACCESS_CODE = "accessCode";
    public static final String NUMBER = "number";
    public static final String EXPIRED_TIME = "expiredTime";
    public static final String GW_AUTH = "gwAuth";
}
