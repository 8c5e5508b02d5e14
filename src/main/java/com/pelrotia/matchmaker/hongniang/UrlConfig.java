package com.pelrotia.matchmaker.hongniang;

/**
 * H5 pages of the profile and login screens ("remoteUidsss" and %s are filled in by callers).
 */
public class UrlConfig {
    public static final String GUARD_URL = MatchmakerConstants.USER_GUARDER;
    public static final String PRIVACY_URL = MatchmakerConstants.PRIVACY_POLICY_URL;
    public static final String USER_AGREEMENT_URL = MatchmakerConstants.H5_HOST + "agreement/user";
    public static final String RED_PAPER_URL = MatchmakerConstants.H5_HOST + "activity/redPaper";
    public static final String CUSTOMER_SERVICE_URL = MatchmakerConstants.H5_HOST + "service/index?mobile=%s";
}
