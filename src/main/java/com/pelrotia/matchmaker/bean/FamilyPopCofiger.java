/*
 * Plain holder of popup text, a list of integer amounts and bubble strings for one family.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class FamilyPopCofiger {
   public String familyId;
   public String popText;
   public String popTitle;
   public ArrayList<Integer> money;
   public ArrayList<String> bubbleConfig;
   public  int redBagConfigSwitch;// 是否显示 0 关闭 1 打开
}
