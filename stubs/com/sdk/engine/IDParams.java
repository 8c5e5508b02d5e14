// Stand-in for the unicom-carrier SDK's device-id hook (not served).
package com.sdk.engine;

public interface IDParams {
    String getOaid();
}
