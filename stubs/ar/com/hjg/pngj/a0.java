// Stand-in for the APNG-aware reader of a PNGJ build (the served PNGJ has no APNG support), under the
// short names the app uses: f() reads every chunk of the file, g() gives the chunk list, whose g() is
// the chunks in file order (acTL as chunks.h_2, fcTL as chunks.k, the rest as PngChunkUNKNOWN).
package ar.com.hjg.pngj;

import ar.com.hjg.pngj.chunks.ChunkRaw;
import ar.com.hjg.pngj.chunks.PngChunk;
import ar.com.hjg.pngj.chunks.PngChunkUNKNOWN;
import ar.com.hjg.pngj.chunks.h_2;
import ar.com.hjg.pngj.chunks.k;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class a0 {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /** The chunks read so far. */
    public static class Chunks {
        private final List<PngChunk> chunks = new ArrayList<>();

        public List<PngChunk> g() {
            return Collections.unmodifiableList(chunks);
        }
    }

    private final File file;
    private final Chunks chunks = new Chunks();
    private boolean done;

    public a0(File file) {
        this.file = file;
    }

    /** Reads the whole file; a file that is not a PNG throws PngjInputException. */
    public void f() {
        if (done) return;
        done = true;
        try (InputStream in = new FileInputStream(file)) {
            DataInputStream data = new DataInputStream(in);
            byte[] sig = new byte[8];
            data.readFully(sig);
            if (!Arrays.equals(sig, SIGNATURE)) throw new PngjInputException("not a PNG file: " + file);
            while (true) {
                int len;
                try {
                    len = data.readInt();
                } catch (EOFException end) {
                    break;
                }
                if (len < 0) throw new PngjInputException("bad chunk length in " + file);
                byte[] idBytes = new byte[4];
                data.readFully(idBytes);
                String id = new String(idBytes, StandardCharsets.ISO_8859_1);
                ChunkRaw raw = new ChunkRaw(len, idBytes, true);
                data.readFully(raw.data);
                data.readFully(new byte[4]);
                chunks.chunks.add(toChunk(id, raw));
                if ("IEND".equals(id)) break;
            }
        } catch (IOException e) {
            throw new PngjInputException(e);
        }
    }

    public Chunks g() {
        return chunks;
    }

    private static PngChunk toChunk(String id, ChunkRaw raw) {
        if (k.ID.equals(id)) {
            return new ParsedFctl(raw);
        }
        if (h_2.ID.equals(id)) {
            return new ParsedActl(raw);
        }
        PngChunkUNKNOWN chunk = new PngChunkUNKNOWN(id, null);
        chunk.parseFromRaw(raw);
        return chunk;
    }

    private static final class ParsedFctl extends k {
        ParsedFctl(ChunkRaw raw) {
            super(null);
            parseFromRaw(raw);
        }
    }

    private static final class ParsedActl extends h_2 {
        ParsedActl(ChunkRaw raw) {
            super(null);
            parseFromRaw(raw);
        }
    }
}
