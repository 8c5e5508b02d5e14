// Stand-in for the face SDK's generated face-record messages (not served): only the members this app calls.
package mmimage;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MNImage {
    public static final Adapter ADAPTER = new Adapter();

    public final String imgId;
    public final Float width;
    public final Float height;
    public final List<MNFace> faces;

    private MNImage(Builder b) {
        imgId = b.imgId;
        width = b.width;
        height = b.height;
        faces = b.faces;
    }

    void writeTo(CodedOutputStream out) throws IOException {
        if (imgId != null) out.writeString(1, imgId);
        if (width != null) out.writeFloat(2, width);
        if (height != null) out.writeFloat(3, height);
        for (MNFace face : faces) {
            if (face != null) out.writeByteArray(4, MNFace.ADAPTER.encode(face));
        }
    }

    @Override
    public String toString() {
        return "MNImage{imgId=" + imgId + ", width=" + width + ", height=" + height + ", faces=" + faces + "}";
    }

    public static final class Adapter {
        public byte[] encode(MNImage value) {
            return Messages.encode(value::writeTo);
        }
    }

    public static final class Builder {
        String imgId;
        Float width, height;
        List<MNFace> faces = new ArrayList<>();

        public Builder setImgId(String v) { imgId = v; return this; }
        public Builder setWidth(Float v) { width = v; return this; }
        public Builder setHeight(Float v) { height = v; return this; }
        public Builder setFaces(List<MNFace> v) { faces = v != null ? v : new ArrayList<MNFace>(); return this; }

        public MNImage build() {
            return new MNImage(this);
        }
    }
}
