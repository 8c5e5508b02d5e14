package app.core.video;

/**
 * Names of the cartoon models the video tools load.
 */
public class CartoonModels {
    public static class CartoonModelManager {
        public static String getModelName() {
            return app.beauty.CartoonModelManager.getModelKey();
        }
    }
}
