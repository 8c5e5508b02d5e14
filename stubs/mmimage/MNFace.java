// Stand-in for the face SDK's generated face-record messages (not served): only the members this app calls.
package mmimage;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

import okio.ByteString;

public final class MNFace {
    public static final ByteString DEFAULT_FEATURE = ByteString.EMPTY;
    public static final Adapter ADAPTER = new Adapter();

    public final Integer featureId;
    public final ByteString features;
    public final Float left;
    public final Float top;
    public final Float width;
    public final Float height;
    public final Integer trackId;
    public final String uniqueTrackId;
    public final Float pitch;
    public final Float yaw;
    public final Float roll;

    private MNFace(Builder b) {
        featureId = b.featureId;
        features = b.features;
        left = b.left;
        top = b.top;
        width = b.width;
        height = b.height;
        trackId = b.trackId;
        uniqueTrackId = b.uniqueTrackId;
        pitch = b.pitch;
        yaw = b.yaw;
        roll = b.roll;
    }

    void writeTo(CodedOutputStream out) throws IOException {
        if (featureId != null) out.writeInt32(1, featureId);
        if (features != null) out.writeByteArray(2, features.toByteArray());
        if (left != null) out.writeFloat(3, left);
        if (top != null) out.writeFloat(4, top);
        if (width != null) out.writeFloat(5, width);
        if (height != null) out.writeFloat(6, height);
        if (trackId != null) out.writeInt32(7, trackId);
        if (uniqueTrackId != null) out.writeString(8, uniqueTrackId);
        if (pitch != null) out.writeFloat(9, pitch);
        if (yaw != null) out.writeFloat(10, yaw);
        if (roll != null) out.writeFloat(11, roll);
    }

    @Override
    public String toString() {
        return "MNFace{featureId=" + featureId + ", trackId=" + trackId + ", uniqueTrackId=" + uniqueTrackId
                + ", left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + "}";
    }

    public static final class Adapter {
        public byte[] encode(MNFace value) {
            return Messages.encode(value::writeTo);
        }
    }

    public static final class Builder {
        Integer featureId;
        ByteString features;
        Float left, top, width, height;
        Integer trackId;
        String uniqueTrackId;
        Float pitch, yaw, roll;

        public Builder setFeatureId(Integer v) { featureId = v; return this; }
        public Builder setFeatures(ByteString v) { features = v; return this; }
        public Builder setLeft(Float v) { left = v; return this; }
        public Builder setTop(Float v) { top = v; return this; }
        public Builder setWidth(Float v) { width = v; return this; }
        public Builder setHeight(Float v) { height = v; return this; }
        public Builder setTrackId(Integer v) { trackId = v; return this; }
        public Builder setUniqueTrackId(String v) { uniqueTrackId = v; return this; }
        public Builder setPitch(Float v) { pitch = v; return this; }
        public Builder setYaw(Float v) { yaw = v; return this; }
        public Builder setRoll(Float v) { roll = v; return this; }

        public MNFace build() {
            return new MNFace(this);
        }
    }
}
