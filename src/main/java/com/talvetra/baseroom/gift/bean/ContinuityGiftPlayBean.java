/*
 * Holds everything needed to show one combo gift animation and works out level-dependent output
 * from it. A bean is usually built by fromSendGiftInfoBean, whose fluent setters copy sender,
 * receiver and gift data into it. setComboLevelInfo and setRepeatTimes both rerun
 * updateComboLevelInfo, which recomputes comboLevel and the threshold flags from the repeat count.
 * The getters for gift image, effect, drawable, number animation and text color then switch on
 * comboLevel, falling back to the base values at level 1 or at any unknown level.
 * matchContinuousPlay decides whether a new bean continues the previous combo.
 */
package com.talvetra.baseroom.gift.bean;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.talvetra.baseroom.R;
import com.pelrotia.matchmaker.bean.eventbean.PagInfo;

/**
 * 递增礼物信息封装bean
 */
public class ContinuityGiftPlayBean {

    /**
     * momoId, giftId and repeatId together are what matchContinuousPlay compares to tell whether
     * two sends belong to one combo.
     */
    private String title, senderName, momoId, giftId, avatarUrl, receiveAvatarUrl, receiverName, receiverId, giftUrl, repeatId, giftInfoExt;
    /**
     * The level getters expect comboLevel to be 1, 2 or 3; 0 (its default) and any other value are
     * treated like level 1.
     */
    private int comboLevel, animType, repeatTimes, effectNum, avatarUrlType;
    private GiftAnimComboLevelInfo comboLevelInfo;//递增礼物多级数字板动画信息
    private GiftEffect giftEffect;//递增礼物多级连播效果
    private PagInfo pagInfo;
    private CharSequence desc;
    /**
     * Holds one cached drawable per combo level at index level minus one; setGiftDrawable and
     * getGiftDrawable pick the slot from the current comboLevel.
     */
    private Drawable[] giftDrawables = new Drawable[3];
    private boolean isGroupGift;
    private boolean isReceiverInfoShownByForce;//是否强制展示接收者信息（缺省为false）
    private Drawable avatar;
    /**
     * Starts as true and is only changed through setCanPlayPlateAnim.
     */
    private boolean canPlayPlateAnim = true;
    /**
     * updateComboLevelInfo sets these, and getNumAnimDrawableResource checks them before it looks
     * at comboLevel.
     */
    private boolean isComboLevel2Threshold, isComboLevel3Threshold;//正好达到2/3级阈值的标记

    /**
     * Copies a received gift message into a new bean. Sender and receiver are read directly, so
     * both must be non-null, while getVideoGiftInfo supplies an empty object when gift info is
     * absent. The avatar URL type is fixed at 18. setComboLevelInfo runs while repeatTimes is
     * still 0, so the level is only recomputed by the later setRepeatTimes call. For example, a
     * server comboLevel of 1 with repeatTimes 12 and a level 2 threshold of 10 ends at level 2.
     */
    public static ContinuityGiftPlayBean fromSendGiftInfoBean(SendGiftInfoBean giftInfo) {
        // The fixed prefix is joined directly to the receiver name and then the gift name, with no
        // separators.
        String desc = "赠送给" + giftInfo.getReceiver().getName() + giftInfo.getVideoGiftInfo().getName();

        return new ContinuityGiftPlayBean()
                .setAvatarUrl(giftInfo.getSender().getAvatar())
                .setAvatarUrlType(18)
                .setPagInfo(giftInfo.getPagInfo())
                .setGiftUrl(giftInfo.getVideoGiftInfo().getImg())
                .setAnimType(giftInfo.getVideoGiftInfo().getGiftPlayType())
                .setMomoId(giftInfo.getSender().getMomoid())
                .setGiftId(giftInfo.getVideoGiftInfo().getId())
                .setRepeatId(giftInfo.getVideoGiftInfo().getRepeatId())
                .setGiftEffect(giftInfo.getVideoGiftInfo().getGiftEffect())
                .setTitle(giftInfo.getSender().getName())
                .setDesc(desc)
                .setSenderName(giftInfo.getSender().getName())
                .setComboLevel(giftInfo.getVideoGiftInfo().getComboLevel())
                .setComboLevelInfo(giftInfo.getVideoGiftInfo().getComboLevelInfo())
                .setReceiverAvatarUrl(giftInfo.getReceiver().getAvatar())
                .setReceiverName(giftInfo.getReceiver().getName())
                .setReceiverId(giftInfo.getReceiver().getId())
                .setRepeatTimes(giftInfo.getVideoGiftInfo().getRepeatTimes())
                .setGiftInfoExt(giftInfo.getVideoGiftInfo().getGiftInfoExt())
                .setEffectNum(giftInfo.getEffectNum())
                ;
    }

    /**
     * 是否属于连播（条件：都不为空，并且都是同一者同一礼物）
     */
    public static boolean matchContinuousPlay(ContinuityGiftPlayBean lastBean,
                                              ContinuityGiftPlayBean currentBean) {
        // Both beans need a non-null repeatId, and then the sender, gift and repeat ids must all
        // match; TextUtils.equals counts two nulls as equal. For example, the same sender sending
        // the same gift under a new repeatId starts a new combo, so this returns false.
        return lastBean != null && currentBean != null
                && lastBean.getRepeatId() != null && currentBean.getRepeatId() != null
                && TextUtils.equals(lastBean.momoId, currentBean.momoId)
                && TextUtils.equals(lastBean.giftId, currentBean.giftId)
                && TextUtils.equals(lastBean.repeatId, currentBean.repeatId);
    }

    public int getAnimType() {
        return animType;
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getAvatarUrlType() {
        return avatarUrlType;
    }

    public int getComboLevel() {
        return comboLevel;
    }

    public GiftAnimComboLevelInfo getComboLevelInfo() {
        return comboLevelInfo;
    }

    public CharSequence getDesc() {
        return desc;
    }

    public int getEffectNum() {
        return effectNum;
    }

    /**
     * Returns the drawable stored for the current level. If comboLevel changed after
     * setGiftDrawable, a different slot is read and it may be null.
     */
    public Drawable getGiftDrawable() {
        switch (comboLevel) {
            case 2:
                return giftDrawables[1];
            case 3:
                return giftDrawables[2];
            case 1:
            default:
                return giftDrawables[0];
        }
    }

    /**
     * At level 2 or 3, that level's material effect replaces the base effect when it is present.
     * Otherwise, and at any other level, the base giftEffect is returned.
     */
    public GiftEffect getGiftEffect() {
        switch (comboLevel) {
            case 2:
                if (comboLevelInfo != null && comboLevelInfo.getComboLevel2Material() != null && comboLevelInfo.getComboLevel2Material().getGiftEffect() != null) {
                    return comboLevelInfo.getComboLevel2Material().getGiftEffect();
                }
                return giftEffect;
            case 3:
                if (comboLevelInfo != null && comboLevelInfo.getComboLevel3Material() != null && comboLevelInfo.getComboLevel3Material().getGiftEffect() != null) {
                    return comboLevelInfo.getComboLevel3Material().getGiftEffect();
                }
                return giftEffect;
            case 1:
            default:
                return giftEffect;
        }
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftInfoExt() {
        return giftInfoExt;
    }

    /**
     * Uses the same fallback as getGiftEffect, except that a level image only wins when it is
     * non-empty; an empty string in the material keeps the base giftUrl.
     */
    public String getGiftUrl() {
        switch (comboLevel) {
            case 2:
                if (comboLevelInfo != null && comboLevelInfo.getComboLevel2Material() != null && !TextUtils.isEmpty(comboLevelInfo.getComboLevel2Material().getImg())) {
                    return comboLevelInfo.getComboLevel2Material().getImg();
                }
                return giftUrl;
            case 3:
                if (comboLevelInfo != null && comboLevelInfo.getComboLevel3Material() != null && !TextUtils.isEmpty(comboLevelInfo.getComboLevel3Material().getImg())) {
                    return comboLevelInfo.getComboLevel3Material().getImg();
                }
                return giftUrl;
            case 1:
            default:
                return giftUrl;
        }
    }

    public String getMomoId() {
        return momoId;
    }

    /**
     * The exact-threshold flags win over the plain level, with level 2 checked first. For example,
     * repeatTimes equal to the level 3 threshold gives the level 3 threshold animation rather than
     * the ordinary level 3 one.
     */
    @DrawableRes
    public int getNumAnimDrawableResource() {
        if (isComboLevel2Threshold) {
            return R.drawable.baseroom_animation_gift_num_level2_threshold;
        }
        if (isComboLevel3Threshold) {
            return R.drawable.baseroom_animation_gift_num_level3_threshold;
        }

        switch (comboLevel) {
            case 2:
                return R.drawable.baseroom_animation_gift_num_level2;
            case 3:
                return R.drawable.baseroom_animation_gift_num_level3;
            case 1:
            default:
                return R.drawable.baseroom_animation_gift_num_level1;
        }
    }

    /**
     * Levels 2 and 3 use fixed RGB colors; level 1 and any other value use white.
     */
    @ColorInt
    public int getNumTextColor() {
        switch (comboLevel) {
            case 2:
                return Color.rgb(0, 255, 253);
            case 3:
                return Color.rgb(243, 255, 0);
            case 1:
            default:
                return Color.WHITE;
        }
    }

    public PagInfo getPagInfo() {
        return pagInfo;
    }

    public String getReceiverAvatarUrl() {
        return receiveAvatarUrl;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getRepeatId() {
        return repeatId;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanPlayPlateAnim() {
        return canPlayPlateAnim;
    }

    public boolean isComboLevel2Threshold() {
        return isComboLevel2Threshold;
    }

    public boolean isComboLevel3Threshold() {
        return isComboLevel3Threshold;
    }

    public boolean isGroupGift() {
        return isGroupGift;
    }

    public boolean isReceiverInfoShownByForce() {
        return isReceiverInfoShownByForce;
    }

    public ContinuityGiftPlayBean setAnimType(int animType) {
        this.animType = animType;
        return this;
    }

    public ContinuityGiftPlayBean setAvatar(Drawable avatar) {
        this.avatar = avatar;
        return this;
    }

    public ContinuityGiftPlayBean setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public ContinuityGiftPlayBean setAvatarUrlType(int avatarUrlType) {
        this.avatarUrlType = avatarUrlType;
        return this;
    }

    public ContinuityGiftPlayBean setCanPlayPlateAnim(boolean canPlayPlateAnim) {
        this.canPlayPlateAnim = canPlayPlateAnim;
        return this;
    }

    /**
     * Sets the level directly without rerunning updateComboLevelInfo, so a later setComboLevelInfo
     * or setRepeatTimes call can overwrite it.
     */
    public ContinuityGiftPlayBean setComboLevel(int comboLevel) {
        this.comboLevel = comboLevel;
        return this;
    }

    /**
     * Recomputes the level from the new thresholds, but this has no effect while repeatTimes is
     * still 0.
     */
    public ContinuityGiftPlayBean setComboLevelInfo(GiftAnimComboLevelInfo comboLevelInfo) {
        this.comboLevelInfo = comboLevelInfo;
        updateComboLevelInfo();
        return this;
    }

    public ContinuityGiftPlayBean setDesc(CharSequence desc) {
        this.desc = desc;
        return this;
    }

    public ContinuityGiftPlayBean setEffectNum(int effectNum) {
        this.effectNum = effectNum;
        return this;
    }

    /**
     * Not fluent. It stores the drawable in the slot for the current comboLevel, so call it only
     * once the level is final for this bean.
     */
    public void setGiftDrawable(Drawable giftDrawable) {
        switch (comboLevel) {
            case 2:
                giftDrawables[1] = giftDrawable;
                break;
            case 3:
                giftDrawables[2] = giftDrawable;
                break;
            case 1:
            default:
                giftDrawables[0] = giftDrawable;
                break;
        }
    }

    public ContinuityGiftPlayBean setGiftEffect(GiftEffect giftEffect) {
        this.giftEffect = giftEffect;
        return this;
    }

    public ContinuityGiftPlayBean setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public ContinuityGiftPlayBean setGiftInfoExt(String giftInfoExt) {
        this.giftInfoExt = giftInfoExt;
        return this;
    }

    public ContinuityGiftPlayBean setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
        return this;
    }

    public ContinuityGiftPlayBean setGroupGift(boolean groupGift) {
        isGroupGift = groupGift;
        return this;
    }

    public ContinuityGiftPlayBean setMomoId(String momoId) {
        this.momoId = momoId;
        return this;
    }

    public ContinuityGiftPlayBean setPagInfo(PagInfo pagInfo) {
        this.pagInfo = pagInfo;
        return this;
    }

    public ContinuityGiftPlayBean setReceiverAvatarUrl(String receiveAvatarUrl) {
        this.receiveAvatarUrl = receiveAvatarUrl;
        return this;
    }

    public ContinuityGiftPlayBean setReceiverId(String receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public ContinuityGiftPlayBean setReceiverInfoShownByForce(boolean receiverInfoShownByForce) {
        isReceiverInfoShownByForce = receiverInfoShownByForce;
        return this;
    }

    public ContinuityGiftPlayBean setReceiverName(String receiverName) {
        this.receiverName = receiverName;
        return this;
    }

    public ContinuityGiftPlayBean setRepeatId(String repeatId) {
        this.repeatId = repeatId;
        return this;
    }

    public ContinuityGiftPlayBean setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
        // Recomputing here keeps comboLevel and the threshold flags in step with the repeat count.
        updateComboLevelInfo();
        return this;
    }

    public ContinuityGiftPlayBean setSenderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    public ContinuityGiftPlayBean setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Changes nothing when repeatTimes is 0 or comboLevelInfo is null. Otherwise it starts from
     * level 1 and raises the level for each threshold reached, checking level 3 last so that it
     * wins. With thresholds 10 and 30: repeatTimes 10 gives level 2 with the level 2 flag set, 30
     * gives level 3 with only the level 3 flag set, and 35 gives level 3 with both flags false. A
     * flag is only rewritten when its material exists; otherwise it keeps its earlier value.
     */
    private void updateComboLevelInfo() {
        if (repeatTimes != 0 && comboLevelInfo != null) {
            //根据连打次数与2、3级阈值计算当前等级，3级优先
            comboLevel = 1;
            GiftAnimComboLevelInfo.ComboLevelMaterial comboLevel2Material = comboLevelInfo.getComboLevel2Material();
            GiftAnimComboLevelInfo.ComboLevelMaterial comboLevel3Material = comboLevelInfo.getComboLevel3Material();
            int level2Threshold = comboLevel2Material != null ? comboLevel2Material.getLevelThreshold() : -1;
            int level3Threshold = comboLevel3Material != null ? comboLevel3Material.getLevelThreshold() : -1;
            if (comboLevel2Material != null) {
                isComboLevel2Threshold = repeatTimes == level2Threshold;
                if (repeatTimes >= level2Threshold) {
                    comboLevel = 2;
                }
            }
            if (comboLevel3Material != null) {
                isComboLevel3Threshold = repeatTimes == level3Threshold;
                if (repeatTimes >= level3Threshold) {
                    comboLevel = 3;
                }
            }
        }
    }
}
