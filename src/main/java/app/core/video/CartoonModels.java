package app.core.video;

public class CartoonModels {
    public CartoonModels() {
    }
}
