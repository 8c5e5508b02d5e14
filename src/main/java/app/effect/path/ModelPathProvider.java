/*
 * Reports the app version from AppVersion as CosmosApi's user agent.
 */
package app.effect.path;

import app.cosmos.CosmosApi;
import app.image.AppVersion;

public class ModelPathProvider extends CosmosApi {

    @Override
    protected final String userAgent() {
        return AppVersion.getVersion();
    }
}
