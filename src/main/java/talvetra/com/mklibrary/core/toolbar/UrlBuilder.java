package talvetra.com.mklibrary.core.toolbar;

import talvetra.com.mklibrary.core.toolbar.menu.DropMenuItem;

import java.util.ArrayList;

/**
 * What the page asked to show as the toolbar's right button: a title with a callback, optionally
 * a drop-down of items, or nothing (clear).
 */
public class UrlBuilder {
    protected String title;
    protected String callback;
    protected boolean clear;
    protected ArrayList<DropMenuItem> dropItems;

    public String getTitle() {
        return title;
    }

    public String getCallback() {
        return callback;
    }

    public boolean isClear() {
        return clear;
    }

    public ArrayList<DropMenuItem> getDropItems() {
        return dropItems;
    }
}
