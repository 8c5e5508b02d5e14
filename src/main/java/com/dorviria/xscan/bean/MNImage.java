/*
 * Pairs an image id and its size source (a BitmapInfo, or the deprecated Bitmap) with the faces
 * found in it, and builds upload payloads from lists of such images. Each payload is built per
 * image by generateInteralPB or generateJsonImgs, which hand each face to MNFace; the
 * message-level methods add latitude, longitude, device id, app version and platform. When a
 * non-empty list of feature ids is given, the outer loop runs over the ids and the inner loop over
 * the images, and each image is cut down to that id's faces by findImageByFeatureId. With ids [3,
 * 5] and images A and B, the output order is A3, B3, A5, B5, and an entry can have an empty face
 * list.
 */
package com.dorviria.xscan.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dorviria.xscan.utils.IoUtils;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class MNImage implements Serializable {
    private static final long serialVersionUID = 3L;
    /**
     * 图片ID
     */
    public String imgId;
    /**
     * 图片Bitmap信息
     */
    @Deprecated
    public Bitmap bitmap;
    /**
     * 图片文件及尺寸
     */
    public BitmapInfo bitmapInfo;
    /**
     * 图片中的人脸信息
     */
    public List<MNFace> faces;

    // region private static
    private static MNImage findImageByFeatureId(MNImage mnImage,
                                                int featureId) {
        // A null image gives null, and the callers skip it.
        if (mnImage == null) {
            return null;
        }
        // An image with no faces is returned as is, not copied, so it shows up once for each
        // requested id.
        if (mnImage.faces == null || mnImage.faces.isEmpty()) {
            return mnImage;
        }
        // The result is a new MNImage with the same id, bitmapInfo and bitmap references, and a
        // new list holding only the faces whose featureId matches.
        List<MNFace> tmpFaces = new ArrayList<>();
        for (MNFace face : mnImage.faces) {
            if (face.featureId == featureId) {
                tmpFaces.add(face);
            }
        }
        MNImage newImage = new MNImage();
        newImage.faces = tmpFaces;
        newImage.imgId = mnImage.imgId;
        newImage.bitmapInfo = mnImage.bitmapInfo;
        newImage.bitmap = mnImage.bitmap;
        return newImage;
    }
    // endregion

    // region public static generatePBData
    public static byte[] generateCommonPB(Iterable<MNImage> mnImages) {
        mmimage.MNImagesMsg.Builder mnImagesBuilder = new mmimage.MNImagesMsg.Builder();
        MNLocation location = new MNLocation();
        mnImagesBuilder.setLatitude(location.latitude);
        mnImagesBuilder.setLongitude(location.longitude);
        mnImagesBuilder.setDeviceId(IoUtils.getDeviceId());
        mnImagesBuilder.setAppVersion(IoUtils.getAppVersion());
        mnImagesBuilder.setPlatform(IoUtils.getPlatform());
        List<mmimage.MNImage> mmImages = new ArrayList<>();
        if (mnImages != null) {
            for (MNImage mnImage : mnImages) {
                mmImages.add(MNImage.generateInteralPB(mnImage));
            }
        }
        mnImagesBuilder.setImages(mmImages);
        return mmimage.MNImagesMsg.ADAPTER.encode(mnImagesBuilder.build());
    }

    /**
     * Returns null for a null image; otherwise returns the encoded single-image message.
     */
    public static byte[] generateImageProto(MNImage mnImage) {
        final mmimage.MNImage internalImage = generateInteralPB(mnImage);
        if (internalImage == null) {
            return null;
        }
        return mmimage.MNImage.ADAPTER.encode(internalImage);
    }

    private static mmimage.MNImage generateInteralPB(MNImage mnImage) {
        if (mnImage == null) {
            return null;
        }
        mmimage.MNImage.Builder imageBuilder = new mmimage.MNImage.Builder();
        // A null or empty id is sent as "".
        imageBuilder.setImgId(TextUtils.isEmpty(mnImage.imgId) ? "" : mnImage.imgId);
        // 添加图片size
        if (mnImage.bitmapInfo != null) {
            imageBuilder.setWidth((float) mnImage.bitmapInfo.mWidth);
            imageBuilder.setHeight((float) mnImage.bitmapInfo.mHeight);
        } else if (mnImage.bitmap != null) {
            imageBuilder.setWidth((float) mnImage.bitmap.getWidth());
            imageBuilder.setHeight((float) mnImage.bitmap.getHeight());
        } else {
            imageBuilder.setWidth(0f);
            imageBuilder.setHeight(0f);
        }

        List<mmimage.MNFace> faceList = new ArrayList<>();
        if (mnImage.faces != null && !mnImage.faces.isEmpty()) {
            for (MNFace face : mnImage.faces) {
                faceList.add(MNFace.generateInternalFacePB(face));
            }
        }
        imageBuilder.setFaces(faceList);
        return imageBuilder.build();
    }
    // endregion

    // region public static generateJsonData


    /**
     * 生成单张图片的json数据，包含该图片的所有人脸信息
     */

    public static JSONObject generateJsonImgs(MNImage mnImage)
            throws JSONException, UnsupportedEncodingException {
        if (mnImage == null) {
            return null;
        }
        JSONObject jo = new JSONObject();

        // 添加图片size
        if (mnImage.bitmapInfo != null) {
            JSONObject imgSizeJson = new JSONObject();
            imgSizeJson.put("w", mnImage.bitmapInfo.mWidth);
            imgSizeJson.put("h", mnImage.bitmapInfo.mHeight);
            jo.put("imgSize", imgSizeJson);
        } else if (mnImage.bitmap != null) {
            JSONObject imgSizeJson = new JSONObject();
            imgSizeJson.put("w", mnImage.bitmap.getWidth());
            imgSizeJson.put("h", mnImage.bitmap.getHeight());
            jo.put("imgSize", imgSizeJson);
        }

        jo.put("imgId", mnImage.imgId);
        JSONArray facesJo = new JSONArray();
        if (mnImage.faces != null && !mnImage.faces.isEmpty()) {
            for (MNFace face : mnImage.faces) {
                facesJo.put(MNFace.generateJson(face));
            }
        }

        jo.put("faces", facesJo);
        return jo;
    }

    /**
     * 生成需要发送的json数据
     */
    public static JSONObject generatePostJson(List<MNImage> mnImages, List<Integer> postFeatureIds,
                                              MNLocation location)
            throws UnsupportedEncodingException, JSONException {
        JSONObject postDataJson = new JSONObject();

        final MNLocation locationDefault;
        // A null location is replaced by the current location from a new MNLocation.
        if (location == null) {
            locationDefault = new MNLocation();
        } else {
            locationDefault = location;
        }
        postDataJson.put("location", MNLocation.generateJson(locationDefault));

        // A null image list leaves out the "imgs" key entirely; an empty list gives an empty
        // array.
        if (mnImages != null) {
            JSONArray imagesJson = new JSONArray();
            if (postFeatureIds == null || postFeatureIds.isEmpty()) {
                for (MNImage mnImage : mnImages) {
                    imagesJson.put(MNImage.generateJsonImgs(mnImage));
                }
            } else {
                for (Integer postFeatureId : postFeatureIds) {
                    for (MNImage mnImage : mnImages) {
                        MNImage postMNImage = findImageByFeatureId(mnImage, postFeatureId);
                        if (postMNImage != null) {
                            imagesJson.put(MNImage.generateJsonImgs(postMNImage));
                        }
                    }
                }
            }

            postDataJson.put("imgs", imagesJson);
        }

        return postDataJson;
    }
    // endregion

    // region public static generatePostData
    public static String generatePostPBJson(List<MNImage> mnImages, List<Integer> postFeatureIds,
                                            MNLocation location) {
        mmimage.MNImagesMsg.Builder mnImagesBuilder = new mmimage.MNImagesMsg.Builder();
        final MNLocation locationDefault;
        if (location == null) {
            locationDefault = new MNLocation();
        } else {
            locationDefault = location;
        }
        mnImagesBuilder.setLatitude(locationDefault.latitude);
        mnImagesBuilder.setLongitude(locationDefault.longitude);
        mnImagesBuilder.setDeviceId(IoUtils.getDeviceId());
        mnImagesBuilder.setAppVersion(IoUtils.getAppVersion());
        mnImagesBuilder.setPlatform(IoUtils.getPlatform());
        // With no images it returns the builder's toString before any images are set.
        if (mnImages == null || mnImages.isEmpty()) {
            return mnImagesBuilder.toString();
        }

        List<mmimage.MNImage> mmImages = new ArrayList<>();
        if (postFeatureIds == null || postFeatureIds.isEmpty()) {
            for (MNImage mnImage : mnImages) {
                mmImages.add(MNImage.generateInteralPB(mnImage));
            }
        } else {
            for (Integer postFeatureId : postFeatureIds) {
                for (MNImage mnImage : mnImages) {
                    MNImage postMNImage = findImageByFeatureId(mnImage, postFeatureId);
                    if (postMNImage != null) {
                        mmImages.add(MNImage.generateInteralPB(postMNImage));
                    }
                }
            }
        }
        mnImagesBuilder.setImages(mmImages);
        return mnImagesBuilder.build().toString();
    }

    /**
     * Uses no feature-id filter and the current location.
     */
    public static byte[] generatePostPB(List<MNImage> mnImages) {
        return generatePostPB(mnImages, null, new MNLocation());
    }

    public static byte[] generatePostPB(List<MNImage> mnImages, List<Integer> postFeatureIds,
                                        MNLocation location) {
        mmimage.MNImagesMsg.Builder mnImagesBuilder = new mmimage.MNImagesMsg.Builder();
        // Unlike the other builders, a null location here gives the message's
        // DEFAULT_LOCATION_LAT/LNG constants, not a new MNLocation; the one-argument overload
        // never reaches this branch.
        if (location != null) {
            mnImagesBuilder.setLatitude(location.latitude);
            mnImagesBuilder.setLongitude(location.longitude);
        } else {
            mnImagesBuilder.setLatitude(mmimage.MNImagesMsg.DEFAULT_LOCATION_LAT);
            mnImagesBuilder.setLongitude(mmimage.MNImagesMsg.DEFAULT_LOCATION_LNG);
        }
        mnImagesBuilder.setDeviceId(IoUtils.getDeviceId());
        mnImagesBuilder.setPlatform(IoUtils.getPlatform());
        mnImagesBuilder.setAppVersion(IoUtils.getAppVersion());

        List<mmimage.MNImage> mmImages = new ArrayList<>();
        if (mnImages != null) {
            if (postFeatureIds == null || postFeatureIds.isEmpty()) {
                for (MNImage mnImage : mnImages) {
                    mmImages.add(MNImage.generateInteralPB(mnImage));
                }
            } else {
                for (Integer postFeatureId : postFeatureIds) {
                    for (MNImage mnImage : mnImages) {
                        MNImage postMNImage = findImageByFeatureId(mnImage, postFeatureId);
                        if (postMNImage != null) {
                            mmImages.add(MNImage.generateInteralPB(postMNImage));
                        }
                    }
                }
            }
        }
        mnImagesBuilder.setImages(mmImages);
        return mmimage.MNImagesMsg.ADAPTER.encode(mnImagesBuilder.build());
    }
    // endregion

    public static class BitmapInfo implements Serializable {
        public BitmapInfo(File file, int width, int height) {
            mFile = file;
            mWidth = width;
            mHeight = height;
        }

        /**
         * Leaves mFile null and both sizes 0, so an image using it is encoded with width and
         * height 0.
         */
        public BitmapInfo() {
        }

        public File mFile;
        public int mWidth;
        public int mHeight;
    }


}
