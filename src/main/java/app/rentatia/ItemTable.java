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
        Constants.a();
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
        g(i, byteBuffer);
    }

    public static void addFirstOffset(FlatBufferBuilder builder, int i) {
        builder.o(0, i, 0);
    }

    public static void addSecondField(FlatBufferBuilder builder, int second) {
        builder.k(1, second, 0);
    }

    public static void addThirdField(FlatBufferBuilder builder, int i2) {
        builder.k(2, i2, 0);
    }

    public static void addFourthOffset(FlatBufferBuilder builder, int i) {
        builder.o(3, i, 0);
    }

    public static int createIntVector(FlatBufferBuilder builder, int[] arr) {
        builder.h0(4, arr.length, 4);
        for (int length = arr.length - 1; length >= 0; length--) {
            builder.n(arr[length]);
        }
        return builder.E();
    }

    public static void startTable(FlatBufferBuilder builder) {
        builder.g0(4);
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.D();
    }

    public static int createItem(FlatBufferBuilder builder, int i, int i2, int i3, int i4) {
        builder.g0(4);
        addFourthOffset(builder, i4);
        addThirdField(builder, i3);
        addSecondField(builder, i2);
        addFirstOffset(builder, i);
        return endTable(builder);
    }

    public static void startVector(FlatBufferBuilder builder, int i) {
        builder.h0(4, i, 4);
    }

    public String getStringAt(int i) {
        int a = d(10);
        return (a != 0) ? h(l(a) + i * 4) : null;
    }

    public int getCount() {
        int a = d(10);
        return (a != 0) ? o(a) : 0;
    }

    public StringVector getLocation() {
        return getLocation(new StringVector());
    }

    public StringVector getLocation(StringVector stringVector) {
        int a = d(10);
        return (a != 0) ? stringVector.f(l(a), 4, b_4) : null;
    }

    public int getFlags() {
        int a = d(6);
        return (a != 0) ? b_4.getInt(a + this.a) : 0;
    }

    public String getName() {
        int a = d(4);
        return (a != 0) ? h(a + this.a) : null;
    }

    public ByteBuffer getDataBuffer() {
        return m(4, 1);
    }

    public ByteBuffer getDataBufferByteBuffer(ByteBuffer byteBuffer) {
        return n(byteBuffer, 4, 1);
    }

    public int getRating() {
        int a = d(8);
        return (a != 0) ? b_4.getInt(a + this.a) : 0;
    }

    public static final class ItemVector extends BaseVector {
        public ItemVector wrap(int i, int i2, ByteBuffer byteBuffer) {
            b(i, i2, byteBuffer);
            return this;
        }

        public ItemTable getItem(int j) {
            return getItem(new ItemTable(), j);
        }

        public ItemTable getItem(ItemTable itemTable, int j) {
            return itemTable.reset(Table.c(a(j), d), d);
        }
    }

    public int d(int p0) {
        return 0;
    }
    public void g(int p0) {
    }
    public Object l(int p0) {
        return null;
    }
    public Object m(int p0) {
        return null;
    }
    public Object n(java.nio.ByteBuffer p0) {
        return null;
    }
    public Object o(int p0) {
        return null;
    }
}
