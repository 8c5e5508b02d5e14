package app.rentatia;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordTable extends Table {
    public static void loadLibrary() {
        Constants.a();
    }

    public static RecordTable getRootAs(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new RecordTable());
    }

    public static RecordTable getRootAs(ByteBuffer byteBuffer, RecordTable recordTable) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return (recordTable.reset(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer));
    }

    public RecordTable reset(int i, ByteBuffer byteBuffer) {
        initAt(i, byteBuffer);
        return this;
    }

    public void initAt(int i, ByteBuffer byteBuffer) {
        g(i, byteBuffer);
    }

    public static void addOffsetValue(FlatBufferBuilder builder, int offset) {
        builder.F(offset);
    }

    public static void addFirstField(FlatBufferBuilder builder, int first) {
        builder.o(0, first, 0);
    }

    public static int createIntVector(FlatBufferBuilder builder, int[] data) {
        builder.h0(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.n(data[i]);
        }
        return builder.E();
    }

    public static void addIntValue(FlatBufferBuilder builder, int intValue) {
        builder.J(intValue);
    }

    public static void startTable(FlatBufferBuilder builder) {
        builder.g0(1);
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.D();
    }

    public static int createWithFirstField(FlatBufferBuilder builder, int first) {
        builder.g0(1);
        addFirstField(builder, first);
        return endTable(builder);
    }

    public static void startVector(FlatBufferBuilder builder, int length) {
        builder.h0(4, length, 4);
    }

    public ItemTable getRecords(int j) {
        return getRecords(new ItemTable(), j);
    }

    public ItemTable getRecords(ItemTable itemmTable, int j) {
        int a = d(4);
        return (a != 0) ? itemmTable.reset(b(l(a) + j * 4), b_4) : null;
    }

    public int getRecordsLength() {
        int a = d(4);
        return (a != 0) ? o(a) : 0;
    }

    public ItemTable.ItemVector getRecordsVector() {
        return getRecordsVector(new ItemTable.ItemVector());
    }

    public ItemTable.ItemVector getRecordsVector(ItemTable.ItemVector itemVector) {
        int a = d(4);
        return (a != 0) ? itemVector.wrap(l(a), 4, b_4) : null;
    }

    public static final class RecordVector extends BaseVector {
        public RecordVector wrap(int i, int i2, ByteBuffer byteBuffer) {
            b(i, i2, byteBuffer);
            return this;
        }

        public RecordTable getRecord(int j) {
            return getRecord(new RecordTable(), j);
        }

        public RecordTable getRecord(RecordTable recordTable, int j) {
            return recordTable.reset(Table.c(a(j), d), d);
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
    public Object o(int p0) {
        return null;
    }
}
