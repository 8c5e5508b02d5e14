package app.proto;

public class ProtoEnum {
    public ProtoEnum() {
    }
    public static Object forNumber(int p0) {
        return null;
    }
}
