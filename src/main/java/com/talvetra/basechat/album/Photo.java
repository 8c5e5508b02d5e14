/*
 * Describes one media item from the album: its id, size, path, MIME type, bucket, dimensions,
 * duration, selection state and derived thumbnail or cropped paths. Static helpers classify MIME
 * strings, setCheck keeps selection-related fields consistent, equals compares items by path, and
 * copyFrom copies another item's values into this one. The item is passed between components as a
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order; every
 * field carries @Expose for Gson.
 */
package com.talvetra.basechat.album;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class Photo implements Parcelable {

    /**
     * 媒体资源的Id
     */
    @Expose
    public long mediaId;

    /**
     * 媒体资源的大小,byte
     */
    @Expose
    public long size;

    /**
     * 添加时间,单位秒
     */
    @Expose
    public long dateAdded;

    /**
     * 媒体资源的路径
     */
    @Expose
    public String path;

    /**
     * 媒体资源的Mine
     */
    @Expose
    public String mimeType;

    /**
     * Bucket的id
     */
    @Expose
    public String bucketId;

    /**
     * Bucket的名字
     */
    @Expose
    public String bucketName;

    /**
     * 媒体资源的类型
     */
    @Expose
    public int type;

    /**
     * 是否被选中
     */
    @Expose
    public boolean isCheck;

    /**
     * 视频的持续时间
     */
    @Expose
    public long duration;

    /**
     * 媒体资源的宽度
     */
    @Expose
    public int width;

    /**
     * 媒体资源的高度
     */
    @Expose
    public int height;

    /**
     * 旋转角度
     */
    @Expose
    public int rotate;

    /**
     * 是否是原图
     */
    @Expose
    public boolean isOriginal;

    @Expose
    public boolean isLong;

    @Expose
    public boolean isTakePhoto;

    @Expose
    public String longThumbPath;

    /**
     * 缩略图目录
     */
    @Expose
    public String thumbPath;

    /**
     * 完成裁剪后的图片目录
     */
    @Expose
    public String tempPath;

    /**
     * 在全部图片列表中的位置
     */
    @Expose
    public int positionInAll;

    /**
     * 在选中列表中的位置
     */
    @Expose
    public int positionInSelect = -1;

    /**
     * Leaves every field at its default value except positionInSelect, which starts at -1.
     */
    public Photo() {
    }

    /**
     * Exact, case-sensitive comparison; a null MIME type gives false.
     */
    public static boolean isGif(String mimeType) {
        return TextUtils.equals(mimeType, "image/gif");
    }

    /**
     * Accepts exactly six MIME strings, including image/jpg beside image/jpeg; image/gif is not
     * among them, so a GIF does not count as an image here.
     */
    public static boolean isImage(String mimeType) {
        return TextUtils.equals(mimeType, "image/jpg") || TextUtils.equals(mimeType, "image/jpeg")
                || TextUtils.equals(mimeType, "image/png") || TextUtils.equals(mimeType, "image/webp")
                || TextUtils.equals(mimeType, "image/heif") || TextUtils.equals(mimeType, "image/heic");
    }

    /**
     * Only video/mp4 counts as video, so this returns the same result as isMp4 for every input.
     */
    public static boolean isVideo(String mimeType) {
        return TextUtils.equals(mimeType, "video/mp4");
    }

    public static boolean isMp4(String mimeType) {
        return TextUtils.equals(mimeType, "video/mp4");
    }

    /**
     * Unchecking also turns off the original flag and resets rotation to 0, so an item selected
     * again later starts without those choices; checking leaves both as they were.
     */
    public void setCheck(boolean check) {
        this.isCheck = check;

        if (!isCheck) {
            isOriginal = false;
            rotate = 0;
        }
    }

    public long getId() {
        return this.mediaId;
    }

    public String getTempPath() {
        return tempPath;
    }

    /**
     * True only when this item's path passes PathUtils.isValid and equals the other item's path
     * exactly; with a path that fails the check, equals returns false for any argument.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Photo && PathUtils.isValid(path) && TextUtils.equals(path, ((Photo) obj).path);
    }

    /**
     * Does nothing for null or for itself; otherwise assigns the other item's values field by
     * field below, so both items then refer to the same String objects.
     */
    public void copyFrom(Photo photo) {
        if (photo == null || photo == this) {
            return;
        }

        this.mediaId = photo.mediaId;
        this.size = photo.size;
        this.dateAdded = photo.dateAdded;
        this.path = photo.path;
        this.mimeType = photo.mimeType;
        this.bucketId = photo.bucketId;
        this.bucketName = photo.bucketName;
        this.type = photo.type;
        this.isCheck = photo.isCheck;
        this.duration = photo.duration;
        this.width = photo.width;
        this.height = photo.height;
        this.rotate = photo.rotate;
        this.isOriginal = photo.isOriginal;
        this.isTakePhoto = photo.isTakePhoto;
        this.longThumbPath = photo.longThumbPath;
        this.thumbPath = photo.thumbPath;
        this.tempPath = photo.tempPath;
        this.positionInAll = photo.positionInAll;
        this.positionInSelect = photo.positionInSelect;
    }

    @Override
    public String toString() {
        return "Photo{" +
                "id=" + mediaId +
                ", size=" + size +
                ", dateAdded=" + dateAdded +
                ", path='" + path + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", bucketId='" + bucketId + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", type=" + type +
                ", isCheck=" + isCheck +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", rotate=" + rotate +
                ", isOriginal=" + isOriginal +
                ", isLong=" + isLong +
                ", isTakePhoto=" + isTakePhoto +
                ", longThumbPath='" + longThumbPath + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", tempPath='" + tempPath + '\'' +
                ", positionInAll=" + positionInAll +
                ", positionInSelect=" + positionInSelect +
                '}';
    }

    /**
     * Rebuilds a Photo through the Parcel constructor, which reads values in the order
     * writeToParcel writes them.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as one byte, 1 or 0, and strings may be null. A field added or moved
     * here must be read at the same position in the Parcel constructor, or every later value is
     * read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mediaId);
        dest.writeLong(this.size);
        dest.writeLong(this.dateAdded);
        dest.writeString(this.path);
        dest.writeString(this.mimeType);
        dest.writeString(this.bucketId);
        dest.writeString(this.bucketName);
        dest.writeInt(this.type);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.rotate);
        dest.writeByte(this.isOriginal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLong ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTakePhoto ? (byte) 1 : (byte) 0);
        dest.writeString(this.longThumbPath);
        dest.writeString(this.thumbPath);
        dest.writeString(this.tempPath);
        dest.writeInt(this.positionInAll);
        dest.writeInt(this.positionInSelect);
    }

    /**
     * The int id is widened into the long mediaId; all other fields keep their defaults, with
     * positionInSelect at -1.
     */
    public Photo(int mediaId, String path) {
        this.mediaId = mediaId;
        this.path = path;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; any nonzero byte reads as true.
     */
    protected Photo(Parcel in) {
        this.mediaId = in.readLong();
        this.size = in.readLong();
        this.dateAdded = in.readLong();
        this.path = in.readString();
        this.mimeType = in.readString();
        this.bucketId = in.readString();
        this.bucketName = in.readString();
        this.type = in.readInt();
        this.isCheck = in.readByte() != 0;
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.rotate = in.readInt();
        this.isOriginal = in.readByte() != 0;
        this.isLong = in.readByte() != 0;
        this.isTakePhoto = in.readByte() != 0;
        this.longThumbPath = in.readString();
        this.thumbPath = in.readString();
        this.tempPath = in.readString();
        this.positionInAll = in.readInt();
        this.positionInSelect = in.readInt();
    }
}
