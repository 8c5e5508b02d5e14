// Stand-in for the animated-PNG control chunk (acTL) of an APNG-aware PNGJ build (the served PNGJ has no
// APNG chunks), under the short names the app uses: p = play count (0 = forever).
package ar.com.hjg.pngj.chunks;

import ar.com.hjg.pngj.ImageInfo;
import ar.com.hjg.pngj.PngjInputException;

public class h_2 extends PngChunkSingle {
    public static final String ID = "acTL";

    private int numFrames;
    private int numPlays;

    public h_2(ImageInfo info) {
        super(ID, info);
    }

    @Override
    public ChunkOrderingConstraint getOrderingConstraint() {
        return ChunkOrderingConstraint.BEFORE_IDAT;
    }

    @Override
    protected ChunkRaw createRawChunk() {
        ChunkRaw c = createEmptyChunk(8, true);
        k.writeInt(c.data, 0, numFrames);
        k.writeInt(c.data, 4, numPlays);
        return c;
    }

    @Override
    protected void parseFromRaw(ChunkRaw c) {
        if (c.data == null || c.data.length < 8) throw new PngjInputException("bad acTL chunk");
        numFrames = k.readInt(c.data, 0);
        numPlays = k.readInt(c.data, 4);
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int p() {
        return numPlays;
    }
}
