/*
 * Plain data holder wrapping a single list of FamilyItem entries in infos.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class FamliyRankRes {
    public ArrayList<FamilyItem> infos;
}
