package com.pelrotia.matchmaker.bean;

/**
 * A room the user is invited into from the top guide.
 */
public class TopRoomGuideInfo {
    public String title;
    public String type;
    public String peopleCount;
    public String bigPhoto;
    public String roomId;
    public String roomType;
    public java.util.List<String> photos;

    public TopRoomGuideInfo(String title, String type, String peopleCount, String bigPhoto, String roomId, String roomType, java.util.List<String> photos) {
        this.title = title;
        this.type = type;
        this.peopleCount = peopleCount;
        this.bigPhoto = bigPhoto;
        this.roomId = roomId;
        this.roomType = roomType;
        this.photos = photos;
    }

}
