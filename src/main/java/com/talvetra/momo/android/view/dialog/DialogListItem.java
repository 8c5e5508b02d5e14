/*
 * Holds the data for one list row: its text, an optional icon resource and a gravity value. The
 * shorter constructors pass -1 when there is no icon and null when there is no gravity.
 */
package com.talvetra.momo.android.view.dialog;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

public class DialogListItem {
    @IdRes
    private int iconRes;
    private Gravity gravity;
    private String text;

    public DialogListItem(String text){
        // -1 marks "no icon". SimpleListDialog's adapter hides the icon view when it sees this
        // value.
        this(text, -1);
    }

    public DialogListItem(String text,@DrawableRes int icon_text){
       this(text, icon_text, null);
    }

    public DialogListItem(String text, @DrawableRes int icon_text, Gravity gravity){
        this.text=text;
        this.iconRes = icon_text;
        this.gravity = gravity;
    }

    public enum Gravity{
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    public String getText(){
        return text;
    }

    public Gravity getGravity() {
        return gravity;
    }

    public int getIconRes(){
        return iconRes;
    }

    public void setText(String text){
        this.text = text;
    }

    public void setGravity(Gravity gravity){
        this.gravity = gravity;
    }

    public void setIconRes(int iconRes){
        this.iconRes = iconRes;
    }
}
