package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Gift data of gift events: the room kit's VideoGiftInfo under this package's name.
 */
public class VideoGiftInfo extends com.talvetra.baseroom.gift.bean.VideoGiftInfo {
    public VideoGiftInfo() {
        super();
    }
}
