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

    public ItemTable reset(int position, ByteBuffer byteBuffer) {
        initAt(position, byteBuffer);
        return this;
    }

    public void initAt(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public static void addFirstOffset(FlatBufferBuilder builder, int nameOffset) {
        builder.addOffset(0, nameOffset, 0);
    }

    public static void addSecondField(FlatBufferBuilder builder, int flags) {
        builder.addInt(1, flags, 0);
    }

    public static void addThirdField(FlatBufferBuilder builder, int rating) {
        builder.addInt(2, rating, 0);
    }

    public static void addFourthOffset(FlatBufferBuilder builder, int locationOffset) {
        builder.addOffset(3, locationOffset, 0);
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

    public static int createItem(FlatBufferBuilder builder, int nameOffset, int flags, int rating, int locationOffset) {
        builder.startTable(4);
        addFourthOffset(builder, locationOffset);
        addThirdField(builder, rating);
        addSecondField(builder, flags);
        addFirstOffset(builder, nameOffset);
        return endTable(builder);
    }

    public static void startVector(FlatBufferBuilder builder, int length) {
        builder.startVector(4, length, 4);
    }

    public String getStringAt(int index) {
        int a = __offset(10);
        return (a != 0) ? __string(__vector(a) + index * 4) : null;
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
        public ItemVector wrap(int vector, int elementSize, ByteBuffer byteBuffer) {
            __reset(vector, elementSize, byteBuffer);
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
