/*
 * Public, mutable pair of an int relation and its text, both set by the constructor.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class FollowResult {
    public int relation;
    public String followText;

    public FollowResult(int relation, String followText) {
        this.relation = relation;
        this.followText = followText;
    }
}
