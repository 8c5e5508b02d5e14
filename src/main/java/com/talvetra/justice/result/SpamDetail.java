package com.talvetra.justice.result;

import com.google.gson.annotations.SerializedName;

/**
 * Spam verdict for a merged or parsed result: a flag, the label that triggered it, and an action
 * name. It defaults to not spam, label "0" and action "None", which getSpamDetail keeps when no
 * label qualifies. toString writes the spam_info object that the combined JSON embeds.
 */
public final class SpamDetail {

    /**
     * 1 means spam; callers compare against 1, so any other value counts as not spam.
     */
    @SerializedName(value = "is_spam")
    private int isSpam = 0;

    @SerializedName(value = "spam_label")
    private String label;

    @SerializedName(value = "action")
    private String action;

    public SpamDetail() {
        this.label = "0";
        this.action = "None";
    }

    public SpamDetail(Boolean isSpam, String label, String action) {
        this.label = label;
        this.action = action;
    }

    public String getAction() {
        return this.action;
    }

    public int getIsSpam() {
        return this.isSpam;
    }

    public String getLabel() {
        return this.label;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setIsSpam(int isSpam) {
        this.isSpam = isSpam;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Example: the defaults produce {"is_spam":0,"spam_label":"0","action":"None"}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        int isSpam = this.isSpam;
        String label = this.label;
        String action = this.action;
        builder.append("{");
        builder.append("\"is_spam\":");
        builder.append(isSpam);
        builder.append(",");
        builder.append("\"spam_label\":");
        builder.append("\"");
        builder.append(label);
        builder.append("\"");
        builder.append(",");
        builder.append("\"action\":");
        builder.append("\"");
        builder.append(action);
        builder.append("\"");

        builder.append("}");
        return builder.toString();
    }
}
