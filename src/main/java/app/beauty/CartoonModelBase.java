// @gen
package app.beauty;

public class CartoonModelBase {
    public CartoonModelBase() {
    }
}
