/*
 * Maps level ids and rank positions to icon URLs, local drawables, badge images, titles and SVGA
 * file names, and binds them onto views. getIconUrl picks a remote URL. loadLevelIcon shows that
 * URL through SvgaCacheManager for ".svga" files or through ImageLoader for anything else. When
 * the URL is empty, it falls back to bundled drawables keyed by the same ids. The four badge
 * setters share one pattern: gender picks one of two drawable sets, position 1–4 picks the tier,
 * and 0 hides the view. Every member is a stateless function on the companion object.
 */
package com.pelrotia.matchmaker.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.utils.SvgaCacheManager
import com.pelrotia.matchmaker.image.ImageLoader

class LevelIcons {
    companion object {
        /**
         * The six level icon URLs and the border URL are private and read only by getIconUrl.
         */
        private const val ANGEL_PRIMARY_ICON_URL =
            "https://cdn.example/w/u/others/2021/03/02/1614678251031-icon_angel_primarylevel_head.png"
        private const val ANGEL_MID_ICON_URL =
            "https://cdn.example/w/u/others/2021/03/02/1614678260296-icon_angel_midlevel_head.png"
        private const val ANGEL_HIGH_ICON_URL =
            "https://cdn.example/w/u/others/2021/03/02/1614677309319-icon_angel_highlevel_head.png"
        private const val KNIGHT_PRIMARY_ICON_URL =
            "https://cdn.example/w/u/others/2021/03/02/1614678274509-icon_knigh_primarylevel_head.png"
        private const val KNIGHT_MID_ICON_URL =
            "https://cdn.example/w/u/others/2021/03/02/1614678280687-icon_knight_midlevel_head.png"
        private const val KNIGHT_HIGH_ICON_URL =
            "https://cdn.example/w/u/others/2021/03/02/1614678277799-icon_knight_highlevel_head.png"
        private const val FIRST_RECHARGE_BORDER_URL =
            "https://cdn.example/s1/u/dabadfdjd/ic_first_recharge_border.png"

        /**
         * 获取图像url
         *
         * @param levelId
         */
        fun getIconUrl(levelId: String?, iconBorder: String?): String {
            // Stays empty when levelId is null or matches none of the seven ids, so callers get ""
            // rather than null; e.g. getIconUrl(null, "") returns "".
            var url: String = ""
            // A non-empty iconBorder wins over levelId entirely, e.g. getIconUrl("10001", "x")
            // returns "x"; the !! relies on isNotEmpty returning false for null.
            if (StringUtils.isNotEmpty(iconBorder)) {
                return iconBorder!!
            }
            if (levelId != null) {
                // Matching is exact string equality, so "20002" yields KNIGHT_MID_ICON_URL but
                // "20002 " or "2" yields "".
                when (levelId) {
                    "10001" -> url = ANGEL_PRIMARY_ICON_URL
                    "10002" -> url = ANGEL_MID_ICON_URL
                    "10003" -> url = ANGEL_HIGH_ICON_URL
                    "20001" -> url = KNIGHT_PRIMARY_ICON_URL
                    "20002" -> url = KNIGHT_MID_ICON_URL
                    "20003" -> url = KNIGHT_HIGH_ICON_URL
                    "30001" -> url =
                        FIRST_RECHARGE_BORDER_URL
                }
            }
            return url
        }

        /**
         * 获取榜单title
         *
         * @param sex  "2" 为女
         * @param position 等级 1-4
         */
        fun getRankTitle(sex: String, position: Int): String {
            // Any sex other than exactly "2", including "" or "1", takes the 月老 title.
            val isMale = "2" != sex
            // Positions outside 1..4, such as 0 or 5, fall through to the empty string.
            when (position) {
                1 -> return if (isMale) "铜牌月老" else "铜牌红娘"
                2 -> return if (isMale) "银牌月老" else "银牌红娘"
                3 -> return if (isMale) "金牌月老" else "金牌红娘"
                4 -> return if (isMale) "王牌月老" else "王牌红娘"
            }
            return ""
        }

        fun loadLevelIcon(
            context: Context,
            svgaView: MomoSVGAImageView,
            imageView: ImageView,
            iconBorder: String,
            iconUrl: String
        ) {
            // A non-empty iconUrl is always loaded remotely; iconBorder is consulted only when
            // iconUrl is empty.
            if (StringUtils.isNotEmpty(iconUrl)) {
                //查看当前是否为svga
                val svgaUrl = iconUrl.endsWith(".svga")
                if (svgaUrl) {
                    // Every branch makes exactly one of the two views visible and hides the other.
                    svgaView.setVisibility(View.VISIBLE)
                    imageView.setVisibility(View.GONE)
                    // 加载远程图片
                    val svgaCacheManager: SvgaCacheManager? = SvgaCacheManager.Companion.getOrCreate()
                    svgaCacheManager?.play(svgaView, iconUrl)
                } else {
                    svgaView.setVisibility(View.GONE)
                    imageView.setVisibility(View.VISIBLE)
                    // 加载其他格式远程图片
                    ImageLoader.loadStringInto(context, iconUrl, imageView)
                }
            } else {
                svgaView.setVisibility(View.GONE)
                imageView.setVisibility(View.VISIBLE)
                // 加载本地图片
                when (iconBorder) {
                    "10001" -> imageView.setImageResource(R.drawable.icon_angel_primarylevel_head)
                    "10002" -> imageView.setImageResource(R.drawable.icon_angel_midlevel_head)
                    "10003" -> imageView.setImageResource(R.drawable.icon_angel_highlevel_head)
                    "20001" -> imageView.setImageResource(R.drawable.icon_knigh_primarylevel_head)
                    "20002" -> imageView.setImageResource(R.drawable.icon_knight_midlevel_head)
                    "20003" -> imageView.setImageResource(R.drawable.icon_knight_highlevel_head)
                    "30001" -> imageView.setImageResource(R.drawable.ic_first_recharge_border)
                }
            }
        }

        /**
         * 设置等级徽章
         *
         * @param position 等级，0 时隐藏
         */
        fun setLevelBadgeByNumericSex(gender: Int?, position: Int, ivLever: ImageView) {
            // Visibility is reset first, so a view hidden by an earlier position-0 call shows
            // again; position 0 then overrides it.
            ivLever.visibility = View.VISIBLE
            val isMale =
                gender == null || gender != 2
            // Positions outside 0..4 leave the view visible with its previous image unchanged.
            when (position) {
                0 -> ivLever.visibility = View.GONE
                1 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_type_yuelao_tong)
                } else {
                    ivLever.setImageResource(R.drawable.bg_type_hongniang_tong)
                }
                2 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_type_yuelao_yin)
                } else {
                    ivLever.setImageResource(R.drawable.bg_type_hongniang_yin)
                }
                3 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_type_yuelao_gold)
                } else {
                    ivLever.setImageResource(R.drawable.bg_type_hongniang_gold)
                }
                4 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.type_bg_yuelao_wang)
                } else {
                    ivLever.setImageResource(R.drawable.type_bg_hongninag_wang)
                }
            }
        }

        /**
         * 设置等级徽章
         *
         * @param position 等级，0 时隐藏
         */
        fun setLevelBadgeByStringSex(gender: String?, position: Int, ivLever: ImageView) {
            ivLever.visibility = View.VISIBLE
            // Same rules as the numeric variant but compared against "2"; null is treated as male
            // because null != "2".
            val isMale = "2" != gender
            when (position) {
                0 -> ivLever.visibility = View.GONE
                1 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_type_yuelao_tong)
                } else {
                    ivLever.setImageResource(R.drawable.bg_type_hongniang_tong)
                }
                2 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_type_yuelao_yin)
                } else {
                    ivLever.setImageResource(R.drawable.bg_type_hongniang_yin)
                }
                3 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_type_yuelao_gold)
                } else {
                    ivLever.setImageResource(R.drawable.bg_type_hongniang_gold)
                }
                4 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.type_bg_yuelao_wang)
                } else {
                    ivLever.setImageResource(R.drawable.type_bg_hongninag_wang)
                }
            }
        }

        /**
         * 设置等级徽章
         *
         * @param position 等级，0 时隐藏
         */
        fun setCircleLevelBadgeByNumericSex(gender: Int?, position: Int, ivLever: ImageView) {
            // Same show/hide and gender rules as setLevelBadgeByNumericSex, but it picks from the
            // bg_quan_ drawable set.
            ivLever.visibility = View.VISIBLE
            val isMale =
                gender == null || gender != 2
            when (position) {
                0 -> ivLever.visibility = View.GONE
                1 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_quan_yuelao_tong)
                } else {
                    ivLever.setImageResource(R.drawable.bg_quan_hongniang_tong)
                }
                2 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_quan_yuelao_yin)
                } else {
                    ivLever.setImageResource(R.drawable.bg_quan_hongniang_yin)
                }
                3 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_quan_yuelao_jin)
                } else {
                    ivLever.setImageResource(R.drawable.bg_quan_hongniang_jin)
                }
                4 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_quan_yuelao_wang)
                } else {
                    ivLever.setImageResource(R.drawable.bg_quan_hongniang_wang)
                }
            }
        }
        /**
         * 设置等级徽章
         *
         * @param position 等级，0 时隐藏
         */
        fun setCircleLevelBadgeByStringSex(gender: String?, position: Int, ivLever: ImageView) {
            ivLever.visibility = View.VISIBLE
            // String counterpart of the circle badge setter; null or any value but "2" takes the
            // yuelao drawables.
            val isMale = "2" != gender
            when (position) {
                0 -> ivLever.visibility = View.GONE
                1 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_quan_yuelao_tong)
                } else {
                    ivLever.setImageResource(R.drawable.bg_quan_hongniang_tong)
                }
                2 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_quan_yuelao_yin)
                } else {
                    ivLever.setImageResource(R.drawable.bg_quan_hongniang_yin)
                }
                3 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_quan_yuelao_jin)
                } else {
                    ivLever.setImageResource(R.drawable.bg_quan_hongniang_jin)
                }
                4 ->if (isMale) {
                    ivLever.setImageResource(R.drawable.bg_quan_yuelao_wang)
                } else {
                    ivLever.setImageResource(R.drawable.bg_quan_hongniang_wang)
                }
            }
        }



        /**
         * 获取进场svga资源名称
         *
         * @param basId 1 初级，2 中级，3 高级
         */
        fun getCommingSvgaName(basId: Int): String {
            // Values other than 1, 2 or 3 return "", so callers receive an empty name instead of a
            // file.
            when (basId) {
                1 -> return "svga_angel_comming_primarylevel.svga"
                2 -> return "svga_angel_comming_midlevel.svga"
                3 -> return "svga_angel_comming_highlevel.svga"
            }
            return ""
        }
    }
}
