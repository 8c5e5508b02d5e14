/*
 * SeiMessage variant whose constructor sets the type to "8" and which adds helpers to build and
 * edit the item list and to set timing fields on the detail. Items and detail are created on first
 * use, so each helper works on a fresh instance in any order.
 */
package com.talvetra.momomediaext.sei;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RadioSeiMessage extends SeiMessage {
    private static final String LOG_TAG = "RadioSeiAssist";
    private static final String DEFAULT_VERSION = "8";

    public RadioSeiMessage() {
        this.setType(DEFAULT_VERSION);
    }

    @Override
    public List<SeiItem> getItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }

    @Override
    public SeiDetail getDetail() {
        if (this.detail == null) {
            this.detail = new SeiDetail();
        }
        return this.detail;
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    public SeiMessage.SeiItem addItem() {
        SeiMessage.SeiItem item = new SeiMessage.SeiItem();
        this.getItems().add(item);
        return item;
    }

    /**
     * List.remove matches through SeiItem.equals, so the first item with the same name (ignoring
     * case), left, top, scaleX and scaleY is removed, even if it is a different instance.
     */
    public void removeItem(SeiItem item) {
        if (this.items == null) {
            return;
        }
        this.items.remove(item);
    }

    /**
     * Here the name match is exact and case-sensitive via Objects.equals, and a null name matches
     * an item whose name is null; only the first hit is removed.
     */
    public boolean removeItemByName(String name) {
        if (this.items == null) {
            return false;
        }
        for (int i = 0; i < this.getItems().size(); i++) {
            SeiItem item = this.getItems().get(i);
            if (Objects.equals(item.getName(), name)) {
                this.getItems().remove(item);
                return true;
            }
        }

        return false;
    }

    /**
     * Goes through getDetail, so the detail exists before its timestamp is written.
     */
    public void setTimestamp(long timestamp) {
        this.getDetail().setTimestamp(timestamp);
    }

    public void setSize(int size) {
        this.getDetail().setSize(size);
    }

    public void setDuration(long duration) {
        this.getDetail().setDuration(duration);
    }

}
