package com.pelrotia.matchmaker.bean;

/**
 * Home-page tabs and whether the face-score square entry shows.
 */
public class HomeConfigBean {
    public java.util.List<Home> homeList;
    public int faceScoreSquareEntrySwitch;

    public java.util.List<Home> getHomeList() {
        return homeList;
    }

    public int getFaceScoreSquareEntrySwitch() {
        return faceScoreSquareEntrySwitch;
    }

}
