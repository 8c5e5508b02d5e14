// Stand-in for the telecom-carrier one-key login SDK (not served).
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
