package com.pelrotia.matchmaker.hongniang.activity.gift;

import java.util.List;

/** Response of marry/getMedalWallList. */
public class MedalWallBean {
    public List<MedalGiftBean> medalActivityQueryDTOList;
}
