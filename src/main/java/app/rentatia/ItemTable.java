package app.rentatia;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.StringVector;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ItemTable extends Table {
    public static void loadLibrary() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static ItemTable getRootAs(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new ItemTable());
    }

    public static ItemTable getRootAs(ByteBuffer byteBuffer, ItemTable itemTable) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return (itemTable.reset(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer));
    }

    public ItemTable reset(int i, ByteBuffer byteBuffer) {
        initAt(i, byteBuffer);
        return this;
    }

    public void initAt(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
    }

    public static void addFirstOffset(FlatBufferBuilder builder, int i) {
        builder.addOffset(0, i, 0);
    }

    public static void addSecondField(FlatBufferBuilder builder, int second) {
        builder.addInt(1, second, 0);
    }

    public static void addThirdField(FlatBufferBuilder builder, int i2) {
        builder.addInt(2, i2, 0);
    }

    public static void addFourthOffset(FlatBufferBuilder builder, int i) {
        builder.addOffset(3, i, 0);
    }

    public static int createIntVector(FlatBufferBuilder builder, int[] arr) {
        builder.startVector(4, arr.length, 4);
        for (int length = arr.length - 1; length >= 0; length--) {
            builder.addOffset(arr[length]);
        }
        return builder.endVector();
    }

    public static void startTable(FlatBufferBuilder builder) {
        builder.startTable(4);
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createItem(FlatBufferBuilder builder, int i, int i2, int i3, int i4) {
        builder.startTable(4);
        addFourthOffset(builder, i4);
        addThirdField(builder, i3);
        addSecondField(builder, i2);
        addFirstOffset(builder, i);
        return endTable(builder);
    }

    public static void startVector(FlatBufferBuilder builder, int i) {
        builder.startVector(4, i, 4);
    }

    public String getStringAt(int i) {
        int a = __offset(10);
        return (a != 0) ? __string(__vector(a) + i * 4) : null;
    }

    public int getCount() {
        int a = __offset(10);
        return (a != 0) ? __vector_len(a) : 0;
    }

    public StringVector getLocation() {
        return getLocation(new StringVector());
    }

    public StringVector getLocation(StringVector stringVector) {
        int a = __offset(10);
        return (a != 0) ? stringVector.__assign(__vector(a), 4, bb) : null;
    }

    public int getFlags() {
        int a = __offset(6);
        return (a != 0) ? bb.getInt(a + bb_pos) : 0;
    }

    public String getName() {
        int a = __offset(4);
        return (a != 0) ? __string(a + bb_pos) : null;
    }

    public ByteBuffer getDataBuffer() {
        return __vector_as_bytebuffer(4, 1);
    }

    public ByteBuffer getDataBufferByteBuffer(ByteBuffer byteBuffer) {
        return __vector_in_bytebuffer(byteBuffer, 4, 1);
    }

    public int getRating() {
        int a = __offset(8);
        return (a != 0) ? bb.getInt(a + bb_pos) : 0;
    }

    public static final class ItemVector extends BaseVector {
        public ItemVector wrap(int i, int i2, ByteBuffer byteBuffer) {
            __reset(i, i2, byteBuffer);
            return this;
        }

        public ItemTable getItem(int j) {
            return getItem(new ItemTable(), j);
        }

        public ItemTable getItem(ItemTable itemTable, int j) {
            return itemTable.reset(Table.__indirect(__element(j), bb), bb);
        }
    }
}
