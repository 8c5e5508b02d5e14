/*
 * Shows a list of BannerBean items as an image carousel, logs each slide's first appearance and
 * every tap, and opens the tapped banner's goto_url through NotifyActionRouter. Assigning
 * bannerListInfo passes the pic_url strings to setImages and logs the first slide at once. After
 * that, the page listener logs later slides, and mPositionRecord keeps each 1-based position to at
 * most one impression per view. Taps read the current list and mRemoteUid when they happen, so
 * setRemoteUid can be called at any time before a tap. All logging paths share parseUrlParams to
 * pull banner_type, people_type and type out of a banner's URL.
 */
package com.pelrotia.matchmaker.view.banner

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.pelrotia.matchmaker.bean.BannerBean
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.banner.listener.OnBannerListener
import com.pelrotia.matchmaker.view.banner.loader.BannerImageLoader

class LogBannerRoom : BannerRoom {

    /**
     * While empty, taps open goto_url unchanged; otherwise the value is inserted as a remoteUid
     * query parameter into wrapped web page URLs.
     */
    private var mRemoteUid = ""

    /**
     * Holds the 1-based positions whose impression has already been logged. Nothing clears it, so
     * after bannerListInfo is replaced, positions seen earlier are not logged again.
     */
    private var mPositionRecord = mutableListOf<Int>()

    /**
     * Installs the image loader, the impression listener and the tap handler; the other two
     * constructors repeat exactly the same setup.
     */
    constructor(context: Context) : super(context) {
        setBannerStyle(1).setIndicatorGravity(6)
        setImageLoader(object : BannerImageLoader() {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView?, position: Int) {
                // Casts path straight to String, which holds for what the bannerListInfo setter
                // passes; any other type would throw ClassCastException. The view's own context is
                // used, not the context argument.
                ImageLoader.loadStringInto(getContext(), path as String, imageView)
            }
        })
        this.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Converts the 0-based page index to the 1-based value used in logs and in
                // mPositionRecord, so page 0 becomes 1, matching what the bannerListInfo setter
                // records.
                var loggyP = position + 1
                // Swiping back to a page already seen logs nothing, so each position produces one
                // impression per view.
                if (mPositionRecord.contains(loggyP)) return
                mPositionRecord.add(loggyP)
                EventLogger.logBannerClick(
                    "p_banner_activity",
                    parseUrlParams(position, "banner_type"),
                    parseUrlParams(position, "people_type"),
                    loggyP.toString()
                )
                // The extra state event fires only when the banner URL carries a non-empty type
                // parameter.
                if (StringUtils.isNotEmpty(parseUrlParams(position, "type"))) {
                    EventLogger.logStateEvent(
                        "first_charge_pecialpackage_source_show",
                        parseUrlParams(position, "banner_type"),
                        parseUrlParams(position, "type"),
                        "",
                        "",
                        "banner"
                    )
                }
            }

        })
        // On a tap, logs the click with a 1-based position, then routes the banner's URL. A null
        // position throws at the first use of position!!, before anything is logged.
        this.setOnBannerListener { position ->
            EventLogger.logBannerClick(
                "c_banner_activity", parseUrlParams(position!!, "banner_type"), parseUrlParams(
                    position!!, "people_type"
                ), (position!! + 1).toString()
            )
            // Reads the list as it is at tap time, so the position must index the current
            // bannerListInfo.
            val url: String = bannerListInfo!![position!!].goto_url
            try {
                // With no remote uid, the URL is routed exactly as stored.
                if (StringUtils.isEmpty(mRemoteUid)) {
                    NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(url))
                } else {
                    // Append remoteUid to the wrapped web page URL, then wrap it again
                    var soureUrl = url
                        .replace("goto://WebView_Page_Protocol?sourceURL=", "")
                    // Inserts remoteUid as the first query parameter of the unwrapped URL. For
                    // example, "page?a=1" becomes "page?remoteUid=U&a=1", "page?" becomes
                    // "page?remoteUid=U", and "page" becomes "page?remoteUid=U". The split uses
                    // the first '?'.
                    var newSourUrl = if (soureUrl.contains("?")) {
                        if (soureUrl.indexOf("?") == soureUrl.length - 1) {
                            "${soureUrl}remoteUid=$mRemoteUid"
                        } else {
                            "${soureUrl.substring(
                                0, soureUrl.indexOf("?") + 1
                            )}remoteUid=$mRemoteUid&${soureUrl.substring(
                                soureUrl.indexOf("?") + 1,
                                soureUrl.length)}"
                        }
                    } else {
                        "$soureUrl?remoteUid=$mRemoteUid"
                    }
                    // Wraps the edited URL again in the same web page goto prefix that was
                    // stripped.
                    newSourUrl = "goto://WebView_Page_Protocol?sourceURL=$newSourUrl"
                    // The rewritten URL is used only when the original started with the web page
                    // prefix; any other URL is routed unchanged even when a uid is set.
                    NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(if (url.startsWith("goto://WebView_Page_Protocol?sourceURL=")) newSourUrl else url))
                }
            } catch (e: Exception) {
                // If anything in the rewrite or routing throws, the error message is logged and
                // the original URL is routed once more without remoteUid.
                EventLogger.logClickWithSource("banner_error_throw", e.message)
                NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(url))
            }
        }
    }

    /**
     * This two-argument form is the one used when the view is inflated from layout XML; its setup
     * matches the one-argument constructor.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setBannerStyle(1).setIndicatorGravity(6)
        setImageLoader(object : BannerImageLoader() {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView?, position: Int) {
                ImageLoader.loadStringInto(getContext(), path as String, imageView)
            }
        })
        this.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                var loggyP = position + 1
                if (mPositionRecord.contains(loggyP)) return
                mPositionRecord.add(loggyP)
                EventLogger.logBannerClick(
                    "p_banner_activity",
                    parseUrlParams(position, "banner_type"),
                    parseUrlParams(position, "people_type"),
                    loggyP.toString()
                )
                if (StringUtils.isNotEmpty(parseUrlParams(position, "type"))) {
                    EventLogger.logStateEvent(
                        "first_charge_pecialpackage_source_show",
                        parseUrlParams(position, "banner_type"),
                        parseUrlParams(position, "type"),
                        "",
                        "",
                        "banner"
                    )
                }
            }

        })
        this.setOnBannerListener { position ->
            EventLogger.logBannerClick(
                "c_banner_activity", parseUrlParams(position!!, "banner_type"), parseUrlParams(
                    position!!, "people_type"
                ), (position!! + 1).toString()
            )
            val url: String = bannerListInfo!![position!!].goto_url
            try {
                if (StringUtils.isEmpty(mRemoteUid)) {
                    NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(url))
                } else {
                    // Append remoteUid to the wrapped web page URL, then wrap it again
                    var soureUrl = url.replace("goto://WebView_Page_Protocol?sourceURL=", "")
                    var newSourUrl = if (soureUrl.contains("?")) {
                        if (soureUrl.indexOf("?") == soureUrl.length - 1) {
                            "${soureUrl}remoteUid=$mRemoteUid"
                        } else {
                            "${soureUrl.substring(0,
                                soureUrl.indexOf("?") + 1
                            )}remoteUid=$mRemoteUid&${soureUrl.substring(
                                soureUrl.indexOf("?") + 1,
                                soureUrl.length
                            )}"
                        }
                    } else {
                        "$soureUrl?remoteUid=$mRemoteUid"
                    }
                    newSourUrl = "goto://WebView_Page_Protocol?sourceURL=$newSourUrl"
                    NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(if (url.startsWith("goto://WebView_Page_Protocol?sourceURL=")) newSourUrl else url))
                }
            } catch (e: Exception) {
                EventLogger.logClickWithSource("banner_error_throw", e.message)
                NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(url))
            }
        }
    }

    /**
     * Same setup again, for callers that also pass a default style attribute.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        setBannerStyle(1).setIndicatorGravity(6)
        setImageLoader(object : BannerImageLoader() {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView?, position: Int) {
                ImageLoader.loadStringInto(getContext(), path as String, imageView)
            }
        })
        this.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                var loggyP = position + 1
                if (mPositionRecord.contains(loggyP)) return
                mPositionRecord.add(loggyP)
                EventLogger.logBannerClick(
                    "p_banner_activity",
                    parseUrlParams(position, "banner_type"),
                    parseUrlParams(position, "people_type"),
                    loggyP.toString()
                )
                if (StringUtils.isNotEmpty(parseUrlParams(position, "type"))) {
                    EventLogger.logStateEvent(
                        "first_charge_pecialpackage_source_show",
                        parseUrlParams(position, "banner_type"),
                        parseUrlParams(position, "type"),
                        "",
                        "",
                        "banner"
                    )
                }
            }

        })
        this.setOnBannerListener { position ->
            EventLogger.logBannerClick(
                "c_banner_activity", parseUrlParams(position!!, "banner_type"), parseUrlParams(
                    position!!, "people_type"
                ), (position!! + 1).toString()
            )
            val url: String = bannerListInfo!![position!!].goto_url
            try {
                if (StringUtils.isEmpty(mRemoteUid)) {
                    NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(url))
                } else {
                    // Append remoteUid to the wrapped web page URL, then wrap it again
                    var soureUrl = url.replace("goto://WebView_Page_Protocol?sourceURL=", "")
                    var newSourUrl = if (soureUrl.contains("?")) {
                        if (soureUrl.indexOf("?") == soureUrl.length - 1) {
                            "${soureUrl}remoteUid=$mRemoteUid"
                        } else {
                            "${soureUrl.substring(0,
                                soureUrl.indexOf("?") + 1
                            )}remoteUid=$mRemoteUid&${soureUrl.substring(
                                soureUrl.indexOf("?") + 1,
                                soureUrl.length
                            )}"
                        }
                    } else {
                        "$soureUrl?remoteUid=$mRemoteUid"
                    }
                    newSourUrl = "goto://WebView_Page_Protocol?sourceURL=$newSourUrl"
                    NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(if (url.startsWith("goto://WebView_Page_Protocol?sourceURL=")) newSourUrl else url))
                }
            } catch (e: Exception) {
                EventLogger.logClickWithSource("banner_error_throw", e.message)
                NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(url))
            }
        }
    }

    /**
     * Setting the list feeds the images to the carousel and logs the first slide, which the page
     * listener does not report at this point.
     */
    var bannerListInfo: MutableList<BannerBean> = mutableListOf()
        set(value) {
            field = value
            // Logs position 1 only if the new list is non-empty and position 1 was never logged.
            // Adding 1 to mPositionRecord stops a later onPageSelected(0) from logging it twice.
            if (value.isNotEmpty() && !mPositionRecord.contains(1)) {
                mPositionRecord.add(1)
                EventLogger.logBannerClick(
                    "p_banner_activity",
                    parseUrlParams(0, "banner_type"),
                    parseUrlParams(0, "people_type"),
                    1.toString()
                )
                if (StringUtils.isNotEmpty(parseUrlParams(0, "type"))) {
                    EventLogger.logStateEvent(
                        "first_charge_pecialpackage_source_show",
                        parseUrlParams(0, "banner_type"),
                        parseUrlParams(0, "type"),
                        "",
                        "",
                        "banner"
                    )
                }
            }

            // Images follow list order, so image index n matches bannerListInfo[n] for both
            // parseUrlParams and the tap handler. An empty list still calls setImages, with an
            // empty list.
            val imageList = mutableListOf<String>()
            field.forEach { imageList.add(it.pic_url) }
            setImages(imageList)
        }

    /**
     * Takes effect on the next tap, and an empty string turns the remoteUid rewrite off again.
     */
    fun setRemoteUid(uid: String) {
        this.mRemoteUid = uid
    }

    // Reads a query parameter from the banner's URL, preferring the wrapped sourceURL part
    private fun parseUrlParams(position: Int, params: String): String? {
        // Throws IndexOutOfBoundsException when position is outside bannerListInfo; an empty
        // goto_url yields "" without parsing.
        if (StringUtils.isEmpty(bannerListInfo[position].goto_url)) return ""
        var sourceUrl = if (bannerListInfo[position].goto_url.contains("sourceURL=")) {
            var soureUrl =
                bannerListInfo[position].goto_url.substring(bannerListInfo[position].goto_url.indexOf("sourceURL="))
            Uri.parse(soureUrl).getQueryParameter(params)
        } else {
            Uri.parse(bannerListInfo[position].goto_url).getQueryParameter(params)
        }
        // A missing or empty parameter becomes "", so callers never receive null despite the
        // nullable return type.
        return if (StringUtils.isNotEmpty(sourceUrl)) sourceUrl else ""
    }

    /**
     * Passes the listener straight to BannerRoom; the constructors install the tap handler through
     * this.
     */
    override fun setOnBannerListener(listener: OnBannerListener?): BannerRoom? {
        return super.setOnBannerListener(listener)
    }
}
