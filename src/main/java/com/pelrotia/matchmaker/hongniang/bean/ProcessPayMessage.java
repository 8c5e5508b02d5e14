/*
 * Keeps a copy-on-write list of pay-message beans and turns it into a rounded money total, a
 * timeout flag and a countdown for the newest message. process calls getMoney first. getMoney
 * prices each item through processItem, deletes the items processItem marks for removal, and
 * compares the total with the last distinct total it stored. getTime then reads the last remaining
 * item to choose a time of 60, 61 or 3601 and the matching expiry field. The list and preMoney
 * persist between calls, so each getMoney call can shrink the list and changes what a later call
 * reports as a repeat.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import com.pelrotia.matchmaker.util.TimeUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessPayMessage {
    /**
     * Public, so callers may read or change it directly; the loops in getMoney and
     * removeFristPayMsgData walk a snapshot of it, which lets them remove items mid-loop without a
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<PayMessageListBean.PayMessageBean> data = new CopyOnWriteArrayList<>();
    /**
     * Last total that getMoney found different from the one before it; it starts at 0.0, so a
     * first call whose total rounds to 0 is reported as a repeat.
     */
    private double preMoney;

    public void addData(PayMessageListBean.PayMessageBean data) {
        this.data.add(data);
    }


    public void clearData() {
        this.data.clear();
    }

    /**
     * Returns the most recently added item still in the list, or null when the list is empty;
     * getTime depends on the null case.
     */
    public PayMessageListBean.PayMessageBean getData() {
        if (data.size() > 0) {
            return data.get(data.size() - 1);
        }
        return null;
    }

    /**
     * 获取金额
     */
    public GetMoneyResult getMoney() {
        double sum = 0;
        boolean isRepeat = false;
        // Starts true and turns false only when a kept item is still inside a reward window, so an
        // empty list, or one where every kept item has lapsed, reports a timeout.
        boolean isTimeOut = true;
        for (PayMessageListBean.PayMessageBean item : data) {
            GetMoneyResult money = processItem(item);
            // Items past the removal cutoff are deleted from the shared list and add neither money
            // nor timeout state.
            if (money.isRemove) {
                data.remove(item);
                continue;
            }
            sum += money.money;
            if (!money.isTimeOut) {
                isTimeOut = false;
            }
        }
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP to three places trims
        // the float noise: a sum of 0.1 + 0.2 is 0.30000000000000004, which rounds to 0.3.
        BigDecimal b = new BigDecimal(sum);
        double price = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Both sides have been through the same three-place rounding; preMoney changes only when
        // the total changes, so two calls in a row that both total 1.5 give isRepeat false and
        // then true.
        if (preMoney == price) {
            isRepeat = true;
        }
        if (!isRepeat) {
            preMoney = price;
        }
        // The isRemove slot is always false in this summary, because removal already happened in
        // the loop.
        return new GetMoneyResult(price, isTimeOut, isRepeat, false);
    }

    /**
     * Prices one item without touching the list. First-pay items earn fristPayMessageReward while
     * TimeUtils.isWithinSeconds(fristGuideTime, fristPayMessageEndTime) holds, and baseIncome
     * after that. Other items earn baseIncome plus oneMinReward, then baseIncome plus
     * oneHourReward, then plain baseIncome, tested in that order so the one-minute bonus wins when
     * both windows hold. For example, baseIncome 1.0 and oneMinReward 0.5 inside the first window
     * give 1.5.
     */
    private GetMoneyResult processItem(PayMessageListBean.PayMessageBean item) {
        double money = 0;
        boolean isRemove = false;
        boolean isTimeOut = true;
        if (item.isFristPayMessage) {
            if (TimeUtils.isWithinSeconds(item.fristGuideTime, item.fristPayMessageEndTime)) {
                money += item.fristPayMessageReward;
                isTimeOut = false;
            } else {
                money += item.baseIncome;
            }
        } else {
            if (TimeUtils.isWithinSeconds(61, item.oneMinExpMill)) {
                money += item.baseIncome + item.oneMinReward;
                isTimeOut = false;
            } else if (TimeUtils.isWithinSeconds(3601, item.oneHourExpMill)) {
                money += item.baseIncome + item.oneHourReward;
                isTimeOut = false;
            } else {
                // 23小时59分钟后移除
                if (System.currentTimeMillis() - item.oneMinExpMill > 86340000L) {
                    // The cutoff counts from oneMinExpMill, not oneHourExpMill; a removed item
                    // also reports isTimeOut false, but getMoney skips it before reading that
                    // flag.
                    isRemove = true;
                    isTimeOut = false;
                } else {
                    money += item.baseIncome;
                }
            }
        }
        return new GetMoneyResult(money, isTimeOut, false, isRemove);
    }

    /**
     * 获取状态
     *
     * @return 时间 金额
     */
    public MessageResultBean process() {
        // getMoney must run before getTime, because it deletes expired items and getTime should
        // only pick from the items still kept; the isRepeat flag from getMoney does not reach the
        // result.
        GetMoneyResult money = getMoney();
        MessageResultBean messageResultBean = new MessageResultBean();
        messageResultBean.price = money.money;
        messageResultBean.isTimeOut = money.isTimeOut;
        getTime(messageResultBean);
        return messageResultBean;
    }

    /**
     * Uses only the newest item and tests the one-minute window before the one-hour window, even
     * for a first-pay item; with an empty list, or when neither window holds, time stays 60 and
     * endTime stays 0.
     */
    private void getTime(MessageResultBean messageResultBean) {

        PayMessageListBean.PayMessageBean data = getData();
        if (data == null) {
            messageResultBean.time = 60;
            return;
        }
        int time = 60;
        long endTime = 0;
        if (TimeUtils.isWithinSeconds(61, data.oneMinExpMill)) {
            time = 61;
            endTime = data.oneMinExpMill;
        } else if (TimeUtils.isWithinSeconds(3601, data.oneHourExpMill)) {
            time = 3601;
            endTime = data.oneHourExpMill;
        }
        messageResultBean.time = time;
        messageResultBean.endTime = endTime;
    }


    /**
     * Result of process: time is 60, 61 or 3601 as chosen by getTime, endTime is the matching
     * expiry field or 0, and price and isTimeOut come from getMoney.
     */
    public static class MessageResultBean {
        public int time;
        public double price;
        public boolean isTimeOut;
        public long endTime;
    }

    /**
     * 是否存在首次 true 有  false 无
     */
    public boolean checkFirstPayMsg() {
        // Scans the whole list with no early exit; an empty list gives false.
        boolean res = false;
        for (PayMessageListBean.PayMessageBean item : data) {
            if (item.isFristPayMessage) {
                res = true;
            }
        }
        return res;

    }

    /**
     * Appends the given list in order, so its last element becomes what getData returns.
     */
    public void addData(List<PayMessageListBean.PayMessageBean> payMessage) {
        this.data.addAll(payMessage);
    }

    /**
     * Same effect as clearData.
     */
    public void removeAll() {
        this.data.clear();
    }

    /**
     * 移除首次付费消息对象
     */
    public void removeFristPayMsgData() {
        // Removes every first-pay item, not only the first one found, since the loop runs over a
        // snapshot.
        for (PayMessageListBean.PayMessageBean item : data) {
            if (item.isFristPayMessage) {
                data.remove(item);
            }
        }
    }


    /**
     * Removes the first element equal to the argument under the bean's equals; nothing changes
     * when none matches.
     */
    public void removeData(PayMessageListBean.PayMessageBean data) {
        this.data.remove(data);
    }

    /**
     * processItem uses this shape for a single item and getMoney uses it for the total; only
     * getMoney sets isRepeat and only processItem sets isRemove.
     */
    public static class GetMoneyResult {
        public boolean isTimeOut;
        public double money;
        public boolean isRepeat;
        public boolean isRemove;//是否需要删除

        public GetMoneyResult(double money, boolean isTimeOut, boolean isRepeat, boolean isRemove) {
            this.isTimeOut = isTimeOut;
            this.money = money;
            this.isRepeat = isRepeat;
            this.isRemove = isRemove;
        }
    }
}
