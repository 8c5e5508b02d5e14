/*
 * Serializable holder for an icon URL, an icon border and a medal list.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;
import java.util.List;

public class UserExtInfoBean implements Serializable {
    public String iconUrl;
    public String iconBorder;
    public List<Medal> medals;
}
