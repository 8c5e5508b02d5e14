package app.cosmos;

public class CosmosApi {
    public CosmosApi() {
    }
    public Object getVersion() {
        return null;
    }
    protected java.lang.String userAgent() {
        return null;
    }
}
