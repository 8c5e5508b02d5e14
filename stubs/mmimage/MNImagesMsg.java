// Stand-in for the face SDK's generated face-record messages (not served): only the members this app calls.
package mmimage;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MNImagesMsg {
    public static final Float DEFAULT_LOCATION_LAT = 0f;
    public static final Float DEFAULT_LOCATION_LNG = 0f;
    public static final Adapter ADAPTER = new Adapter();

    public final Float latitude;
    public final Float longitude;
    public final String deviceId;
    public final String appVersion;
    public final String platform;
    public final List<MNImage> images;

    private MNImagesMsg(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        deviceId = b.deviceId;
        appVersion = b.appVersion;
        platform = b.platform;
        images = b.images;
    }

    void writeTo(CodedOutputStream out) throws IOException {
        if (latitude != null) out.writeFloat(1, latitude);
        if (longitude != null) out.writeFloat(2, longitude);
        if (deviceId != null) out.writeString(3, deviceId);
        if (appVersion != null) out.writeString(4, appVersion);
        if (platform != null) out.writeString(5, platform);
        for (MNImage image : images) {
            if (image != null) out.writeByteArray(6, MNImage.ADAPTER.encode(image));
        }
    }

    @Override
    public String toString() {
        return "MNImagesMsg{latitude=" + latitude + ", longitude=" + longitude + ", deviceId=" + deviceId
                + ", appVersion=" + appVersion + ", platform=" + platform + ", images=" + images + "}";
    }

    public static final class Adapter {
        public byte[] encode(MNImagesMsg value) {
            return Messages.encode(value::writeTo);
        }
    }

    public static final class Builder {
        Float latitude, longitude;
        String deviceId, appVersion, platform;
        List<MNImage> images = new ArrayList<>();

        public Builder setLatitude(Float v) { latitude = v; return this; }
        public Builder setLongitude(Float v) { longitude = v; return this; }
        public Builder setDeviceId(String v) { deviceId = v; return this; }
        public Builder setAppVersion(String v) { appVersion = v; return this; }
        public Builder setPlatform(String v) { platform = v; return this; }
        public Builder setImages(List<MNImage> v) { images = v != null ? v : new ArrayList<MNImage>(); return this; }

        public MNImagesMsg build() {
            return new MNImagesMsg(this);
        }

        @Override
        public String toString() {
            return build().toString();
        }
    }
}
