/*
 * Holds five string values behind plain getters and setters with no checks, plus a toString that
 * prints them all.
 */
package com.pelrotia.matchmaker.bean;

public class AliTokenResponse {
    private String VerifyToken;
    private String RequestId;
    private String bizId;
    private String name;
    private String cert_no;

    public String getBizId() {
        return bizId;
    }

    public String getCert_no() {
        return cert_no;
    }

    public String getName() {
        return name;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getVerifyToken() {
        return VerifyToken;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Field and parameter differ only in letter case, so the bare assignment reaches the field
     * without needing this.
     */
    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public void setVerifyToken(String verifyToken) {
        VerifyToken = verifyToken;
    }

    /**
     * Prints every field in declaration order, and an unset field shows as null inside its quotes,
     * for example VerifyToken='null'.
     */
    @Override
    public String toString() {
        return "AliTokenResponse{" +
                "VerifyToken='" + VerifyToken + '\'' +
                ", RequestId='" + RequestId + '\'' +
                ", bizId='" + bizId + '\'' +
                ", name='" + name + '\'' +
                ", cert_no='" + cert_no + '\'' +
                '}';
    }
}
