package app.proto;

public interface ItemOrBuilder {
}
