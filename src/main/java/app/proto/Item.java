package app.proto;

public class Item {
    public static int DEFAULT_INSTANCE;
    public Item() {
    }
}
