/*
 * Holds a user's profile attributes: basic details as strings, two named tag groups, chat topics,
 * photos, a text and a voice clip with its length and status. Almost every field is private with a
 * getter and setter. photoList alone is public and has no setter. Getters and setters pass lists
 * and nested objects through by reference without copying, so a caller who edits a returned list
 * edits this bean. The two nested label classes share a single tag type.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class ChatItemTagBean {

    /**
     * Age and height are kept as strings, so an unset value is null rather than 0 and any numeric
     * use needs parsing.
     */
    private String age;
    private String provinceName;
    private String cityName;
    private String avatar;
    private String profession;
    private String height;
    private String marriageStatus;
    private ExpectLabelsBean expectLabels;
    private String sex;
    /**
     * matchingDegree is a string, and no range or format is enforced here.
     */
    private String matchingDegree;
    private SelfLabelsBean selfLabels;
    /**
     * realPersonStatus, realStatus and videoStatus are separate string statuses, and nothing here
     * ties one to another.
     */
    private String realPersonStatus;
    private String userName;
    private String realStatus;
    private String videoStatus;
    private List<String> chatTopic;
    /**
     * Public and without a setter, unlike the other fields, so it can only be assigned directly;
     * getPhotoList returns the same reference.
     */
    public List<PersonPhotoBean> photoList;
    private String voice;//声音url
    private int voiceLength;//声音时长
    private String text;//文字
    /**
     * Int status that reads 0 when never set; no meaning is given to its values here.
     */
    private int voiceStatus;

    public String getAge() {
        return age;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProfession() {
        return profession;
    }

    public String getHeight() {
        return height;
    }

    public String getMarriageStatus() {
        return marriageStatus;
    }

    public ExpectLabelsBean getExpectLabels() {
        return expectLabels;
    }

    public String getSex() {
        return sex;
    }

    public String getMatchingDegree() {
        return matchingDegree;
    }

    public SelfLabelsBean getSelfLabels() {
        return selfLabels;
    }

    public String getRealPersonStatus() {
        return realPersonStatus;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    /**
     * Returns the list itself, so adding topics to the result changes this bean.
     */
    public List<String> getChatTopic() {
        return chatTopic;
    }

    public List<PersonPhotoBean> getPhotoList() {
        return photoList;
    }

    public String getVoice() {
        return voice;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public String getText() {
        return text;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMarriageStatus(String marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public void setExpectLabels(ExpectLabelsBean expectLabels) {
        this.expectLabels = expectLabels;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setMatchingDegree(String matchingDegree) {
        this.matchingDegree = matchingDegree;
    }

    public void setSelfLabels(SelfLabelsBean selfLabels) {
        this.selfLabels = selfLabels;
    }

    public void setRealPersonStatus(String realPersonStatus) {
        this.realPersonStatus = realPersonStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list show through
     * getChatTopic.
     */
    public void setChatTopic(List<String> chatTopic) {
        this.chatTopic = chatTopic;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    /**
     * A named group of tags whose tag type is also reused by SelfLabelsBean.
     */
    public static class ExpectLabelsBean {

        private String name;
        private List<TagsBeanX> tags;

        public String getName() {
            return name;
        }

        public List<TagsBeanX> getTags() {
            return tags;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTags(List<TagsBeanX> tags) {
            this.tags = tags;
        }

        /**
         * All five tag attributes are strings, including selected, so a flag-like value must be
         * compared as text.
         */
        public static class TagsBeanX {

            private String selected;
            private String sex;
            private String tag_content;
            private String tag_id;
            private String type;

            public String getSelected() {
                return selected;
            }

            public String getSex() {
                return sex;
            }

            public String getTag_content() {
                return tag_content;
            }

            public String getTag_id() {
                return tag_id;
            }

            public String getType() {
                return type;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setTag_content(String tag_content) {
                this.tag_content = tag_content;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * Same shape as ExpectLabelsBean but a distinct type, so one cannot be passed where the other
     * is expected; any change to TagsBeanX affects both.
     */
    public static class SelfLabelsBean {

        private String name;
        private List<ExpectLabelsBean.TagsBeanX> tags;

        public String getName() {
            return name;
        }

        public List<ExpectLabelsBean.TagsBeanX> getTags() {
            return tags;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTags(List<ExpectLabelsBean.TagsBeanX> tags) {
            this.tags = tags;
        }
    }
}
