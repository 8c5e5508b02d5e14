package com.pelrotia.matchmaker.bean;

/**
 * One recharge option.
 */
public class Item {
    public String productId;
    public String name;
    public String coin;
    public String bonusCoin;
    public String price;
    public String originalPrice;
    public String label;
    public String bgUrl;
    public int isDefault;
    public int first_charge;
    public boolean select;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getCoin() {
        return coin;
    }

    public String getBonusCoin() {
        return bonusCoin;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getLabel() {
        return label;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public int getFirst_charge() {
        return first_charge;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean getSelect() {
        return select;
    }

    public int isDefault() {
        return isDefault;
    }

    public int is_default() {
        return isDefault;
    }

}
