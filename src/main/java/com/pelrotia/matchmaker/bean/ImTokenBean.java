/*
 * Reply to an IM token request: an error code, mark and info, the tokens and app key used to sign
 * in, and the IM server host and port. Every field is a private String behind a getter and setter,
 * the port included, so any numeric use needs a parse first.
 */
package com.pelrotia.matchmaker.bean;

public class ImTokenBean {

    private String errCode;// 该字段为"00000"，代表成功，如果该字段不是"00000",请使用errMark在文档中查询错误原因
    private String errMark;
    private String errInfo;// 请使用errMark在文档中查询错误原因
    private String token;// 服务器后续需要验证的身份标识，IM管理后台的鉴权方式需要选择TIAuth
    private String action;// IM当前用户的的默认状态，当前为ONLINE（在线)
    private String accessToken;// TI SDK 启动/登录所需要Token的格式，其中acToken Type当前为 6, 代表ti2.0平台
    private String appKey;// IMConfig的app key.测试环境和正式环境请对照确认有没有误用错误的app key。
    private String imHost;// 测试/开发环境IM Server连接host
    private String imPort;// 测试/开发环境IM Server连接端口

    public String getAccessToken() {
        return accessToken;
    }

    public String getAction() {
        return action;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The code is a string, so a success check must use equals on the full five-character code;
     * the numeric 0 or the text "0" does not match.
     */
    public String getErrCode() {
        return errCode;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String getErrMark() {
        return errMark;
    }

    public String getImHost() {
        return imHost;
    }

    /**
     * Returned as text; a port such as "8080" must go through Integer.parseInt before use as an
     * int, and that call throws on null or non-numeric input.
     */
    public String getImPort() {
        return imPort;
    }

    public String getToken() {
        return token;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public void setErrMark(String errMark) {
        this.errMark = errMark;
    }

    public void setImHost(String imHost) {
        this.imHost = imHost;
    }

    public void setImPort(String imPort) {
        this.imPort = imPort;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
