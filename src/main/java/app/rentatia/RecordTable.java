package app.rentatia;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordTable extends Table {
    public static void loadLibrary() {
        Constants.FLATBUFFERS_2_0_0();
    }

    public static RecordTable getRootAs(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new RecordTable());
    }

    public static RecordTable getRootAs(ByteBuffer byteBuffer, RecordTable recordTable) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return (recordTable.reset(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer));
    }

    public RecordTable reset(int position, ByteBuffer byteBuffer) {
        initAt(position, byteBuffer);
        return this;
    }

    public void initAt(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public static void addOffsetValue(FlatBufferBuilder builder, int offset) {
        builder.finish(offset);
    }

    public static void addFirstField(FlatBufferBuilder builder, int first) {
        builder.addOffset(0, first, 0);
    }

    public static int createIntVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addIntValue(FlatBufferBuilder builder, int intValue) {
        builder.finishSizePrefixed(intValue);
    }

    public static void startTable(FlatBufferBuilder builder) {
        builder.startTable(1);
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createWithFirstField(FlatBufferBuilder builder, int first) {
        builder.startTable(1);
        addFirstField(builder, first);
        return endTable(builder);
    }

    public static void startVector(FlatBufferBuilder builder, int length) {
        builder.startVector(4, length, 4);
    }

    public ItemTable getRecords(int j) {
        return getRecords(new ItemTable(), j);
    }

    public ItemTable getRecords(ItemTable itemmTable, int j) {
        int a = __offset(4);
        return (a != 0) ? itemmTable.reset(__indirect(__vector(a) + j * 4), bb) : null;
    }

    public int getRecordsLength() {
        int a = __offset(4);
        return (a != 0) ? __vector_len(a) : 0;
    }

    public ItemTable.ItemVector getRecordsVector() {
        return getRecordsVector(new ItemTable.ItemVector());
    }

    public ItemTable.ItemVector getRecordsVector(ItemTable.ItemVector itemVector) {
        int a = __offset(4);
        return (a != 0) ? itemVector.wrap(__vector(a), 4, bb) : null;
    }

    public static final class RecordVector extends BaseVector {
        public RecordVector wrap(int vector, int elementSize, ByteBuffer byteBuffer) {
            __reset(vector, elementSize, byteBuffer);
            return this;
        }

        public RecordTable getRecord(int j) {
            return getRecord(new RecordTable(), j);
        }

        public RecordTable getRecord(RecordTable recordTable, int j) {
            return recordTable.reset(Table.__indirect(__element(j), bb), bb);
        }
    }
}
