/*
 * Renders one medal card for each MedalGiftBean in a BaseQuickAdapter list: a medal image chosen
 * by whether the medal is lit, an expiry text, a collection window and up to four gift slots
 * filled from collectGiftInfoList. Each slot shows a gift picture, a name, how many were collected
 * and how many are required. It turns the picture grey and fades the count until the required
 * number is reached. Because rows are recycled, each branch sets the views it touches in both
 * states, and slots past the end of the list become INVISIBLE so the card keeps its layout. A
 * single greyscale filter, built at construction, is shared by all rows.
 */
package com.pelrotia.matchmaker.hongniang.activity.gift

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvetra.baseroom.utils.NumberParser
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils

class GiftMedalAdapter(var activity: FragmentActivity?) :
    BaseQuickAdapter<MedalGiftBean, BaseViewHolder>(R.layout.item_medal_gift) {
    /**
     * Greyscale filter for gift pictures whose target is not yet met; one instance is reused for
     * every bound row.
     */
    private var greyFilter: ColorMatrixColorFilter? = null

    /**
     * Saturation 0 maps each colour to a grey, so the filter removes colour from the picture it is
     * applied to.
     */
    init {
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        greyFilter = ColorMatrixColorFilter(cm)
    }

    /**
     * A null bean clears the whole card; otherwise each field falls back to an empty or hidden
     * view when its source string or list is empty.
     */
    override fun convert(helper: BaseViewHolder, bean: MedalGiftBean?) {
        if (bean != null) {

            // A lit medal uses medalLinkLight and an unlit one uses medalLink, so the same layout
            // shows both states.
            val medalImage = if (bean.lightOrNot) {
                bean.medalLinkLight
            } else {
                bean.medalLink
            }


            // The title image is hidden when the chosen link is empty, so a recycled row does not
            // show the image of an earlier bean.
            if (StringUtils.isNotEmpty(medalImage)) {
                helper.setVisible(R.id.iv_gift_title, true)
                ImageLoader.loadUrl(activity, medalImage, helper.getView(R.id.iv_gift_title))
            } else {
                helper.setVisible(R.id.iv_gift_title, false)

            }
            if (StringUtils.isNotEmpty(bean.medalExpireTime)) {
                helper.setText(R.id.tv_medal_validity, bean.medalExpireTime)
            } else {
                helper.setText(R.id.tv_medal_validity, "")
            }


            // Both ends are needed for a range; if either is missing, only the label (collection
            // time) is shown and never half a range.
            if (StringUtils.isNotEmpty(bean.startTime) && StringUtils.isNotEmpty(bean.endTime)) {
                helper.setText(R.id.tv_medal_time, "收集时间：" + bean.startTime + "~" + bean.endTime)
            } else {
                helper.setText(R.id.tv_medal_time, "收集时间：")
            }


            // Slots are filled in list order, with index 0 in slot one, 1 in two, 2 in three and 3
            // in four; entries after the fourth are not shown.
            if (ListUtils.isNotEmpty(bean.collectGiftInfoList)) {
                val giftInfo = bean.collectGiftInfoList!!.get(0)

                helper.getView<View>(R.id.cl_gift_one).visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the icon's space, so the name and counts stay
                // aligned with the other slots.
                if (StringUtils.isNotEmpty(giftInfo.giftPic)) {
                    helper.getView<View>(R.id.iv_gift_icon_one).visibility = View.VISIBLE
                    ImageLoader.loadUrl(activity, giftInfo.giftPic, helper.getView(R.id.iv_gift_icon_one))
                } else {
                    helper.getView<View>(R.id.iv_gift_icon_one).visibility = View.INVISIBLE
                }
                if (StringUtils.isNotEmpty(giftInfo.giftName)) {
                    helper.setText(R.id.tv_gift_name_one, giftInfo.giftName)
                } else {
                    helper.setText(R.id.tv_gift_name_one, "")
                }
                // Example: haveCollectedGiftNum "3" with ruleCollectGiftNum 5 shows 已获得3个 (3
                // collected), keeps the grey filter, fades the count to alpha 0.3 and shows the
                // requirement as x5; with "5" or more the filter is cleared and alpha returns to
                // 1.0.
                if (NumberParser.parseIntOrZero(giftInfo.haveCollectedGiftNum) > 0) {
                    helper.setText(R.id.tv_gift_num_one, "已获得" + giftInfo.haveCollectedGiftNum + "个")
                    if (NumberParser.parseIntOrZero(giftInfo.haveCollectedGiftNum) >= giftInfo.ruleCollectGiftNum) {
                        // Clearing the filter and restoring alpha are needed because a recycled
                        // view may still carry the grey state from another card.
                        helper.getView<ImageView>(R.id.iv_gift_icon_one).colorFilter = null
                        helper.getView<View>(R.id.tv_gift_num_one).alpha = 1.0f

                    } else {
                        helper.getView<ImageView>(R.id.iv_gift_icon_one).colorFilter = greyFilter
                        helper.getView<View>(R.id.tv_gift_num_one).alpha = 0.3f

                    }
                } else {
                    // A count that parses to 0 or less keeps the icon grey and empties the count
                    // text; the requirement label below is still set.
                    helper.getView<ImageView>(R.id.iv_gift_icon_one).colorFilter = greyFilter
                    helper.setText(R.id.tv_gift_num_one, "")
                }
                helper.setText(R.id.tv_gift_require_num_one, "x" + giftInfo.ruleCollectGiftNum)

                // Slot two applies slot one's rules to index 1.
                if (bean.collectGiftInfoList!!.size > 1) {
                    val giftInfo2 = bean.collectGiftInfoList!!.get(1)

                    helper.getView<View>(R.id.cl_gift_two).visibility = View.VISIBLE
                    if (StringUtils.isNotEmpty(giftInfo2.giftPic)) {
                        helper.getView<View>(R.id.iv_gift_icon_two).visibility = View.VISIBLE
                        ImageLoader.loadUrl(activity, giftInfo2.giftPic, helper.getView(R.id.iv_gift_icon_two))
                    } else {
                        helper.getView<View>(R.id.iv_gift_icon_two).visibility = View.INVISIBLE
                    }
                    if (StringUtils.isNotEmpty(giftInfo2.giftName)) {
                        helper.setText(R.id.tv_gift_name_two, giftInfo2.giftName)
                    } else {
                        helper.setText(R.id.tv_gift_name_two, "")
                    }
                    if (NumberParser.parseIntOrZero(giftInfo2.haveCollectedGiftNum) > 0) {
                        helper.setText(R.id.tv_gift_num_two, "已获得" + giftInfo2.haveCollectedGiftNum + "个")
                        if (NumberParser.parseIntOrZero(giftInfo2.haveCollectedGiftNum) >= giftInfo2.ruleCollectGiftNum) {
                            helper.getView<ImageView>(R.id.iv_gift_icon_two).colorFilter = null
                            helper.getView<View>(R.id.tv_gift_num_two).alpha = 1.0f

                        } else {
                            helper.getView<ImageView>(R.id.iv_gift_icon_two).colorFilter = greyFilter
                            helper.getView<View>(R.id.tv_gift_num_two).alpha = 0.3f
                        }
                    } else {
                        helper.getView<ImageView>(R.id.iv_gift_icon_two).colorFilter = greyFilter
                        helper.setText(R.id.tv_gift_num_two, "")
                    }
                    helper.setText(R.id.tv_gift_require_num_two, "x" + giftInfo2.ruleCollectGiftNum)
                } else {
                    // With a single gift, slots two to four are hidden here; the size checks below
                    // hide slots three and four again, with the same result.
                    helper.getView<View>(R.id.cl_gift_two).visibility = View.INVISIBLE
                    helper.getView<View>(R.id.cl_gift_three).visibility = View.INVISIBLE
                    helper.getView<View>(R.id.cl_gift_four).visibility = View.INVISIBLE
                }



                // Slot three applies the same rules to index 2; a list of exactly two gifts hides
                // slots three and four in the else branch.
                if (bean.collectGiftInfoList!!.size > 2) {
                    val giftInfo3 = bean.collectGiftInfoList!!.get(2)
                    helper.getView<View>(R.id.cl_gift_three).visibility = View.VISIBLE
                    if (StringUtils.isNotEmpty(giftInfo3.giftPic)) {
                        helper.getView<View>(R.id.iv_gift_icon_three).visibility = View.VISIBLE
                        ImageLoader.loadUrl(activity, giftInfo3.giftPic, helper.getView(R.id.iv_gift_icon_three))
                    } else {
                        helper.getView<View>(R.id.iv_gift_icon_three).visibility = View.INVISIBLE
                    }
                    if (StringUtils.isNotEmpty(giftInfo3.giftName)) {
                        helper.setText(R.id.tv_gift_name_three, giftInfo3.giftName)
                    } else {
                        helper.setText(R.id.tv_gift_name_three, "")
                    }
                    if (NumberParser.parseIntOrZero(giftInfo3.haveCollectedGiftNum) > 0) {
                        helper.setText(R.id.tv_gift_num_three, "已获得" + giftInfo3.haveCollectedGiftNum + "个")
                        if (NumberParser.parseIntOrZero(giftInfo3.haveCollectedGiftNum) >= giftInfo3.ruleCollectGiftNum) {
                            helper.getView<ImageView>(R.id.iv_gift_icon_three).colorFilter = null
                            helper.getView<View>(R.id.tv_gift_num_three).alpha = 1.0f

                        } else {
                            helper.getView<ImageView>(R.id.iv_gift_icon_three).colorFilter = greyFilter
                            helper.getView<View>(R.id.tv_gift_num_three).alpha = 0.3f
                        }
                    } else {
                        helper.getView<ImageView>(R.id.iv_gift_icon_three).colorFilter = greyFilter
                        helper.setText(R.id.tv_gift_num_three, "")
                    }
                    helper.setText(R.id.tv_gift_require_num_three, "x" + giftInfo3.ruleCollectGiftNum)
                } else {
                    helper.getView<View>(R.id.cl_gift_three).visibility = View.INVISIBLE
                    helper.getView<View>(R.id.cl_gift_four).visibility = View.INVISIBLE
                }



                // Slot four covers index 3, the last slot in the layout.
                if (bean.collectGiftInfoList!!.size > 3) {
                    val giftInfo4 = bean.collectGiftInfoList!!.get(3)
                    helper.getView<View>(R.id.cl_gift_four).visibility = View.VISIBLE
                    if (StringUtils.isNotEmpty(giftInfo4.giftPic)) {
                        helper.getView<View>(R.id.iv_gift_icon_four).visibility = View.VISIBLE
                        ImageLoader.loadUrl(activity, giftInfo4.giftPic, helper.getView(R.id.iv_gift_icon_four))
                    } else {
                        helper.getView<View>(R.id.iv_gift_icon_four).visibility = View.INVISIBLE
                    }
                    if (StringUtils.isNotEmpty(giftInfo4.giftName)) {
                        helper.setText(R.id.tv_gift_name_four, giftInfo4.giftName)
                    } else {
                        helper.setText(R.id.tv_gift_name_four, "")
                    }
                    if (NumberParser.parseIntOrZero(giftInfo4.haveCollectedGiftNum) > 0) {
                        helper.setText(R.id.tv_gift_num_four, "已获得" + giftInfo4.haveCollectedGiftNum + "个")
                        if (NumberParser.parseIntOrZero(giftInfo4.haveCollectedGiftNum) >= giftInfo4.ruleCollectGiftNum) {
                            helper.getView<ImageView>(R.id.iv_gift_icon_four).colorFilter = null
                            helper.getView<View>(R.id.tv_gift_num_four).alpha = 1.0f

                        } else {
                            helper.getView<ImageView>(R.id.iv_gift_icon_four).colorFilter = greyFilter
                            helper.getView<View>(R.id.tv_gift_num_four).alpha = 0.3f
                        }
                    } else {
                        helper.getView<ImageView>(R.id.iv_gift_icon_four).colorFilter = greyFilter
                        helper.setText(R.id.tv_gift_num_four, "")
                    }
                    helper.setText(R.id.tv_gift_require_num_four, "x" + giftInfo4.ruleCollectGiftNum)
                } else {
                    helper.getView<View>(R.id.cl_gift_four).visibility = View.INVISIBLE
                }


            } else {
                // An empty or null gift list hides all four slots but keeps the medal image and
                // texts set above.
                helper.getView<View>(R.id.cl_gift_one).visibility = View.INVISIBLE
                helper.getView<View>(R.id.cl_gift_two).visibility = View.INVISIBLE
                helper.getView<View>(R.id.cl_gift_three).visibility = View.INVISIBLE
                helper.getView<View>(R.id.cl_gift_four).visibility = View.INVISIBLE
            }

        } else {
            // For a null bean, every view is reset to its empty state so a recycled card shows
            // nothing from its previous bean.
            helper.getView<View>(R.id.cl_gift_one).visibility = View.INVISIBLE
            helper.getView<View>(R.id.cl_gift_two).visibility = View.INVISIBLE
            helper.getView<View>(R.id.cl_gift_three).visibility = View.INVISIBLE
            helper.getView<View>(R.id.cl_gift_four).visibility = View.INVISIBLE
            helper.setVisible(R.id.iv_gift_title, false)
            helper.setText(R.id.tv_medal_validity, "")
            helper.setText(R.id.tv_medal_time, "收集时间：")
        }


    }
}
