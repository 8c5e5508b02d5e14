package app.cosmos;

/**
 * Base of the providers that call the model service; each says which user agent it sends.
 */
public abstract class CosmosApi {
    protected abstract String userAgent();
}
