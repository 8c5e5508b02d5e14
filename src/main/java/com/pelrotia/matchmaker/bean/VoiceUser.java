/*
 * Holds a user's name, avatar and sex as three plain strings.
 */
package com.pelrotia.matchmaker.bean;

public class VoiceUser {

    public String name;
    public String avatar;
    public String sex;
}
