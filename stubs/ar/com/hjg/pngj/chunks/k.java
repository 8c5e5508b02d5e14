// Stand-in for the animated-PNG frame-control chunk (fcTL) of an APNG-aware PNGJ build (the served PNGJ
// has no APNG chunks), under the short names the app uses: x/y = offset, r/q = delay numerator and
// denominator (seconds), s = dispose op, p = blend op.
package ar.com.hjg.pngj.chunks;

import ar.com.hjg.pngj.ImageInfo;
import ar.com.hjg.pngj.PngjInputException;

public class k extends PngChunkMultiple {
    public static final String ID = "fcTL";

    private int seqNum;
    private int width;
    private int height;
    private int xOff;
    private int yOff;
    private int delayNum;
    private int delayDen;
    private byte disposeOp;
    private byte blendOp;

    public k(ImageInfo info) {
        super(ID, info);
    }

    @Override
    public ChunkOrderingConstraint getOrderingConstraint() {
        return ChunkOrderingConstraint.NONE;
    }

    @Override
    protected ChunkRaw createRawChunk() {
        ChunkRaw c = createEmptyChunk(26, true);
        writeInt(c.data, 0, seqNum);
        writeInt(c.data, 4, width);
        writeInt(c.data, 8, height);
        writeInt(c.data, 12, xOff);
        writeInt(c.data, 16, yOff);
        c.data[20] = (byte) (delayNum >> 8);
        c.data[21] = (byte) delayNum;
        c.data[22] = (byte) (delayDen >> 8);
        c.data[23] = (byte) delayDen;
        c.data[24] = disposeOp;
        c.data[25] = blendOp;
        return c;
    }

    @Override
    protected void parseFromRaw(ChunkRaw c) {
        if (c.data == null || c.data.length < 26) throw new PngjInputException("bad fcTL chunk");
        seqNum = readInt(c.data, 0);
        width = readInt(c.data, 4);
        height = readInt(c.data, 8);
        xOff = readInt(c.data, 12);
        yOff = readInt(c.data, 16);
        delayNum = ((c.data[20] & 0xff) << 8) | (c.data[21] & 0xff);
        delayDen = ((c.data[22] & 0xff) << 8) | (c.data[23] & 0xff);
        disposeOp = c.data[24];
        blendOp = c.data[25];
    }

    public int getSeqNum() {
        return seqNum;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int x() {
        return xOff;
    }

    public int y() {
        return yOff;
    }

    public int r() {
        return delayNum;
    }

    public int q() {
        return delayDen;
    }

    public byte s() {
        return disposeOp;
    }

    public byte p() {
        return blendOp;
    }

    static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >> 24);
        b[off + 1] = (byte) (v >> 16);
        b[off + 2] = (byte) (v >> 8);
        b[off + 3] = (byte) v;
    }
}
