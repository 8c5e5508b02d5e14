package com.pelrotia.matchmaker.util;

import android.annotation.SuppressLint;

import com.pelrotia.matchmaker.bean.GiftGiftRechargeItem;
import com.pelrotia.matchmaker.bean.Item;
import com.pelrotia.matchmaker.bean.RechargeBean;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;

/**
 * Asks the recharge panel whether the user still has the first-recharge offer.
 */
public class FirstRechargeHelper {

    public interface FirstRechargeCallback {
        /**
         * @param isFirstRecharge true when the panel holds a first-recharge product
         * @param item            that product, null when there is none
         */
        void onResult(boolean isFirstRecharge, GiftGiftRechargeItem item);
    }

    /**
     * The answer comes on the main thread. A failed request answers false.
     */
    @SuppressLint("CheckResult")
    public static void checkFirstRecharge(final FirstRechargeCallback callback) {
        ApiHelper.getApiService().getRechargePanel(0)
                .compose(ResponseTransformer.<RechargeBean>handleNoToast())
                .compose(TheadHelper.<RechargeBean>applySchedulers())
                .subscribe(rechargeBean -> {
                    GiftGiftRechargeItem first = null;
                    if (rechargeBean != null && rechargeBean.getItems() != null) {
                        for (Item item : rechargeBean.getItems()) {
                            if (item.getFirst_charge() == 1) {
                                first = toRechargeItem(item);
                                break;
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onResult(first != null, first);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                });
    }

    private static GiftGiftRechargeItem toRechargeItem(Item item) {
        GiftGiftRechargeItem rechargeItem = new GiftGiftRechargeItem();
        rechargeItem.productId = item.getProductId();
        rechargeItem.product_id = item.getProductId();
        rechargeItem.name = item.getName();
        rechargeItem.coin = item.getCoin();
        rechargeItem.price = item.getPrice();
        rechargeItem.first_charge = item.getFirst_charge();
        rechargeItem.is_default = item.is_default();
        return rechargeItem;
    }
}
