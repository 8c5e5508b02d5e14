// @gen
package app.image;

public class CartoonModelManager {
    public CartoonModelManager() {
    }
}
