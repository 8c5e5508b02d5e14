/*
 * Serializable summary of a group: ids and names, male and female counts, icon URL, type,
 * description, and icon and title flags.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class GroupReponse implements Serializable {

    public String groupId;
    public String groupName;
    public String name;
    public int maleNum;
    public int femaleNum;
    public String iconUrl;
    public String type;
    public String desc;
    public int iconStatus;//icon边框标识 使用 0 none  1 price
    public String titleName ;//标题
    public int titleType ;  // 标题标识title使用 0 none  1 price

}
