/*
 * Builds a paged emoji picker and turns bracketed emoji tags in text into image spans. At class
 * load, the static block pairs the tag, drawable, raw and file-name arrays by position and builds
 * two regex strings, one from the plain tags and one from the slash tags. initPanel lays every
 * drawable out over ViewPager pages, with a delete cell ending each page and one indicator dot per
 * page. Clicking a cell sends the matching slash tag, drawn as its image, to the InputPanel given
 * by setGameInputPanel. The static builders scan text with slashPattern for animated spans from
 * raw resources, or with emotionPattern for still drawables.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.StringUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.view.textview.gif.GifImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情面板视图
 */

public class EmotionPanel extends RelativeLayout implements View.OnClickListener {

	// 表情展示tag 用于输入框展示
	private static final String[] emotionTags = {
			"[哭笑]", "[哈哈]", "[嘻嘻]", "[偷笑]", "[得意]",
			"[滑稽]", "[飞吻]", "[打脸]", "[挖鼻孔]", "[摊手]",
			"[无聊]", "[BINGO]", "[疑问]", "[委屈]", "[害羞]",
			"[汗]", "[冷]", "[斜眼]", "[尴尬]", "[鼓掌]",
			"[机智]", "[微笑]", "[污]", "[捂脸]", "[扶眼镜]",    // 25
			"[惊恐]", "[咆哮]", "[泪]", "[可怜]", "[思考]",    // 30
			"[仰慕]", "[酷]", "[流鼻血]", "[吐舌头]", "[愤怒]",    // 35
			"[No]", "[鄙视]", "[喷]", "[生病]", "[鬼脸]",
			"[悲剧]", "[安慰]", "[抓狂]", "[凝视]", "[花心]",
			"[拜拜]", "[目瞪口呆]", "[呕吐]", "[闭嘴]", "[晕]",
			"[瞌睡]", "[衰]", "[饿]", "[奋斗]", "[财迷]",
			"[剪刀手]", "[坏笑]", "[不开心]", "[惊讶]", "[舔屏]",
			"[砸死你]", "[白眼]", "[囧]", "[左哼哼]", "[右哼哼]",
			"[屁股]", "[雷焦]", "[GOOD]", "[BAD]", "[OK]",
			"[ROCK]", "[握手]", "[举个例子]", "[比心]", "[勾引]",
			"[加一]", "[拉勾]", "[抱抱]", "[围观]", "[花]",
			"[大便]", "[咖啡]", "[蛋糕]", "[晚安]", "[礼物]",
			"[心]", "[心碎]", "[肥皂]", "[猪头]", "[碰杯]",
			"[狗]", "[喵]"
	};


	/**
	 * Tags inserted into the input text when a cell is clicked, and the only tags slashPattern
	 * matches. All five arrays here hold 92 entries and are paired by position, so the index loops
	 * in the static block stay in range.
	 */
	private static final String[] emotionSlashTags = {
			"[/哭笑]", "[/哈哈]", "[/嘻嘻]", "[/偷笑]", "[/得意]",
			"[/滑稽]", "[/飞吻]", "[/打脸]", "[/挖鼻孔]", "[/摊手]",
			"[/无聊]", "[/BINGO]", "[/疑问]", "[/委屈]", "[/害羞]",
			"[/汗]", "[/冷]", "[/斜眼]", "[/尴尬]", "[/鼓掌]",
			"[/机智]", "[/微笑]", "[/污]", "[/捂脸]", "[/扶眼镜]",    // 25
			"[/惊恐]", "[/咆哮]", "[/泪]", "[/可怜]", "[/思考]",    // 30
			"[/仰慕]", "[/酷]", "[/流鼻血]", "[/吐舌头]", "[/愤怒]",    // 35
			"[/NO]", "[/鄙视]", "[/喷]", "[/生病]", "[/鬼脸]",
			"[/悲剧]", "[/摸头]", "[/抓狂]", "[/凝视]", "[/花心]",
			"[/再见]", "[/目瞪口呆]", "[/呕吐]", "[/闭嘴]", "[/晕]",
			"[/瞌睡]", "[/衰]", "[/饿]", "[/加油]", "[/财迷]",
			"[/剪刀手]", "[/坏笑]", "[/不开心]", "[/惊讶]", "[/舔屏]",
			"[/砸死你]", "[/白眼]", "[/囧]", "[/左哼哼]", "[/右哼哼]",
			"[/屁股]", "[/雷焦]", "[/GOOD]", "[/BAD]", "[/OK]",
			"[/ROCK]", "[/握手]", "[/举个例子]", "[/比心]", "[/勾引]",
			"[/加一]", "[/拉勾]", "[/抱抱]", "[/围观]", "[/花]",
			"[/大便]", "[/咖啡]", "[/蛋糕]", "[/晚安]", "[/礼物]",
			"[/心]", "[/心碎]", "[/肥皂]", "[/猪鼻子]", "[/干杯]",
			"[/狗]", "[/猫]"
	};


	/**
	 * Still images for the picker cells, onClick and getEmotionDrawable. Lookups use the array
	 * position, so from position 50 onward the number in a resource name is one more than its
	 * index.
	 */
	private final static int[] emotionDrawables = {
			R.drawable.dyzem0, R.drawable.dyzem1, R.drawable.dyzem2, R.drawable.dyzem3, R.drawable.dyzem4,

			R.drawable.dyzem5, R.drawable.dyzem6, R.drawable.dyzem7, R.drawable.dyzem8, R.drawable.dyzem9,
			R.drawable.dyzem10, R.drawable.dyzem11, R.drawable.dyzem12, R.drawable.dyzem13, R.drawable.dyzem14,

			R.drawable.dyzem15, R.drawable.dyzem16, R.drawable.dyzem17, R.drawable.dyzem18, R.drawable.dyzem19,
			R.drawable.dyzem20, R.drawable.dyzem21, R.drawable.dyzem22, R.drawable.dyzem23, R.drawable.dyzem24,

			R.drawable.dyzem25, R.drawable.dyzem26, R.drawable.dyzem27, R.drawable.dyzem28, R.drawable.dyzem29,
			R.drawable.dyzem30, R.drawable.dyzem31, R.drawable.dyzem32, R.drawable.dyzem33, R.drawable.dyzem34,
			R.drawable.dyzem35,

			R.drawable.dyzem36, R.drawable.dyzem37, R.drawable.dyzem38, R.drawable.dyzem39, R.drawable.dyzem40,
			R.drawable.dyzem41, R.drawable.dyzem42, R.drawable.dyzem43, R.drawable.dyzem44, R.drawable.dyzem45
			, R.drawable.dyzem46, R.drawable.dyzem47, R.drawable.dyzem48, R.drawable.dyzem49, R.drawable.dyzem51, R.drawable.dyzem52,
			R.drawable.dyzem53, R.drawable.dyzem54, R.drawable.dyzem55, R.drawable.dyzem56, R.drawable.dyzem57,
			R.drawable.dyzem58, R.drawable.dyzem59, R.drawable.dyzem60, R.drawable.dyzem61, R.drawable.dyzem62,
			R.drawable.dyzem63, R.drawable.dyzem64, R.drawable.dyzem65, R.drawable.dyzem66, R.drawable.dyzem67,
			R.drawable.dyzem68, R.drawable.dyzem69, R.drawable.dyzem70,
			R.drawable.dyzem71, R.drawable.dyzem72, R.drawable.dyzem73, R.drawable.dyzem74, R.drawable.dyzem75,
			R.drawable.dyzem76, R.drawable.dyzem77, R.drawable.dyzem78, R.drawable.dyzem79, R.drawable.dyzem80,
			R.drawable.dyzem81, R.drawable.dyzem82, R.drawable.dyzem83, R.drawable.dyzem84, R.drawable.dyzem85,
			R.drawable.dyzem86, R.drawable.dyzem87, R.drawable.dyzem88, R.drawable.dyzem89, R.drawable.dyzem90,
			R.drawable.dyzem91, R.drawable.dyzem92
	};

	/**
	 * Raw resources for the animated spans, keyed by slash tag in emotionRawMap; same positions as
	 * emotionDrawables.
	 */
	private final static int[] emotionRaws = {
			R.raw.dyzem0, R.raw.dyzem1, R.raw.dyzem2, R.raw.dyzem3, R.raw.dyzem4,
			R.raw.dyzem5, R.raw.dyzem6, R.raw.dyzem7, R.raw.dyzem8, R.raw.dyzem9,
			R.raw.dyzem10, R.raw.dyzem11, R.raw.dyzem12, R.raw.dyzem13, R.raw.dyzem14,
			R.raw.dyzem15, R.raw.dyzem16, R.raw.dyzem17, R.raw.dyzem18, R.raw.dyzem19,
			R.raw.dyzem20, R.raw.dyzem21, R.raw.dyzem22, R.raw.dyzem23, R.raw.dyzem24,
			R.raw.dyzem25, R.raw.dyzem26, R.raw.dyzem27, R.raw.dyzem28, R.raw.dyzem29,
			R.raw.dyzem30, R.raw.dyzem31, R.raw.dyzem32, R.raw.dyzem33, R.raw.dyzem34,
			R.raw.dyzem35, R.raw.dyzem36, R.raw.dyzem37, R.raw.dyzem38, R.raw.dyzem39,
			R.raw.dyzem40, R.raw.dyzem41, R.raw.dyzem42, R.raw.dyzem43, R.raw.dyzem44,
			R.raw.dyzem45, R.raw.dyzem46, R.raw.dyzem47, R.raw.dyzem48, R.raw.dyzem49,
			R.raw.dyzem51, R.raw.dyzem52, R.raw.dyzem53, R.raw.dyzem54, R.raw.dyzem55,
			R.raw.dyzem56, R.raw.dyzem57, R.raw.dyzem58, R.raw.dyzem59, R.raw.dyzem60,
			R.raw.dyzem61, R.raw.dyzem62, R.raw.dyzem63, R.raw.dyzem64, R.raw.dyzem65,
			R.raw.dyzem66, R.raw.dyzem67, R.raw.dyzem68, R.raw.dyzem69, R.raw.dyzem70,
			R.raw.dyzem71, R.raw.dyzem72, R.raw.dyzem73, R.raw.dyzem74, R.raw.dyzem75,
			R.raw.dyzem76, R.raw.dyzem77, R.raw.dyzem78, R.raw.dyzem79, R.raw.dyzem80,
			R.raw.dyzem81, R.raw.dyzem82, R.raw.dyzem83, R.raw.dyzem84, R.raw.dyzem85,
			R.raw.dyzem86, R.raw.dyzem87, R.raw.dyzem88, R.raw.dyzem89, R.raw.dyzem90,
			R.raw.dyzem91, R.raw.dyzem92
	};

	/**
	 * File names keyed by slash tag in emotionFileMap; the span builders store the looked-up name
	 * in each match but build spans from the raw resource alone.
	 */
	private final static String[] emotionFileNames = {
			"dyzem0.png", "dyzem1.png", "dyzem2.png", "dyzem3.png", "dyzem4.png",
			"dyzem5.png", "dyzem6.png", "dyzem7.png", "dyzem8.png", "dyzem9.png",
			"dyzem10.png", "dyzem11.png", "dyzem12.png", "dyzem13.png", "dyzem14.png",
			"dyzem15.png", "dyzem16.png", "dyzem17.png", "dyzem18.png", "dyzem19.png",
			"dyzem20.png", "dyzem21.png", "dyzem22.png", "dyzem23.png", "dyzem24.png",
			"dyzem25.png", "dyzem26.png", "dyzem27.png", "dyzem28.png", "dyzem29.png",
			"dyzem30.png", "dyzem31.png", "dyzem32.png", "dyzem33.png", "dyzem34.png",
			"dyzem35.png", "dyzem36.png", "dyzem37.png", "dyzem38.png", "dyzem39.png",
			"dyzem40.png", "dyzem41.png", "dyzem42.png", "dyzem43.png", "dyzem44.png",
			"dyzem45.png", "dyzem46.png", "dyzem47.png", "dyzem48.png", "dyzem49.png",
			"dyzem51.png", "dyzem52.png", "dyzem53.png", "dyzem54.png", "dyzem55.png",
			"dyzem56.png", "dyzem57.png", "dyzem58.png", "dyzem59.png", "dyzem60.png",
			"dyzem61.png", "dyzem62.png", "dyzem63.png", "dyzem64.png", "dyzem65.png",
			"dyzem66.png", "dyzem67.png", "dyzem68.png", "dyzem69.png", "dyzem70.png",
			"dyzem71.png", "dyzem72.png", "dyzem73.png", "dyzem74.png", "dyzem75.png",
			"dyzem76.png", "dyzem77.png", "dyzem78.png", "dyzem79.png", "dyzem80.png",
			"dyzem81.png", "dyzem82.png", "dyzem83.png", "dyzem84.png", "dyzem85.png",
			"dyzem86.png", "dyzem87.png", "dyzem88.png", "dyzem89.png", "dyzem90.png",
			"dyzem91.png", "dyzem92.png"
	};

	/**
	 * Both patterns start empty and are replaced by the static block; static initializers run in
	 * text order, so these assignments run first and the block's values are the ones kept.
	 */
	public static String emotionPattern = "";
	public static String slashPattern = "";

	private Context context;
	/**
	 * Set from inflate with attachToRoot true, which returns this panel itself.
	 */
	private View rootView;
	// 表情列表
	private ViewPager viewPager;
	// 列表页脚点
	private LinearLayout indexLayout;

	private LayoutInflater inflater;

	/**
	 * A page is 3 rows × 8 cells = 24 cells.
	 */
	private double rowsPerPage = 3.0;
	/**
	 * Kept as doubles so the page-count division in initPanel happens in floating point before
	 * Math.ceil; the int loop counters are compared against them.
	 */
	private double cellsPerRow = 8.0;

	/**
	 * Receives inserted tags and delete clicks; null until setGameInputPanel is called, and
	 * onClick does nothing while it is null.
	 */
	private InputPanel listener;

	/**
	 * A whole number held as a double from Math.ceil; 4 for the 92 emotions.
	 */
	private double pageCount;

	/**
	 * Pages built once in initPanel; the adapter adds and removes these same View objects rather
	 * than creating new ones.
	 */
	ArrayList<View> pageViews = new ArrayList<>();
	/**
	 * One dot per page in page order, so updateIndicator can match a dot's index to the pager
	 * position.
	 */
	ArrayList<ImageView> indexViews = new ArrayList<>();

	private PagerAdapter pagerAdapter = new PagerAdapter() {

		// 销毁position对应的界面
		public void destroyItem(ViewGroup container, int position,
								Object object) {
			// The page stays in pageViews, so instantiateItem can add the same view again later.
			container.removeView(pageViews.get(position));
		}

		// 获得当前界面数
		public int getCount() {
			return pageViews.size();
		}

		// 初始化position对应的界面
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself is returned as the key object, which is why isViewFromObject
			// compares by identity.
			View view = pageViews.get(position);
			container.addView(view);
			return view;
		}

		// 判断是否由对象生成界面
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	};

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Moves the highlighted dot to the page just selected; the scroll callbacks are left
			// empty.
			updateIndicator(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	public EmotionPanel(Context context) {
		super(context);
		initPanel(context);
	}

	public EmotionPanel(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initPanel(context);
	}

	public EmotionPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPanel(context);
	}

	/**
	 * RelativeLayout's four-argument constructor exists only from API 21, hence the annotation.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public EmotionPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initPanel(context);
	}

	private void initPanel(Context mContext) {
		context = mContext;
		inflater = LayoutInflater.from(mContext);
		rootView = inflater.inflate(R.layout.higame_view_emotion_panel, this, true);
		indexLayout = rootView.findViewById(R.id.emotion_panel_index);
		viewPager = rootView.findViewById(R.id.emotion_pamel_vp);

		// 每页最后一格留给删除键
		pageCount = Math.ceil(emotionDrawables.length / (rowsPerPage * cellsPerRow - 1));

		// 4dp is each cell's margin on all sides and, doubled, the page's left and right padding.
		int paddingPx = DisplayUtils.dpToPx(4);

		// Delete cells are tagged -deleteCount, which stays 1, so every delete cell carries tag
		// -1, the value onClick treats as delete.
		int deleteCount = 1;
		int count = 0;
		// With 3 × 8 = 24 cells and one kept for delete, each page holds 23 emotions; 92 / 23 =
		// 4.0, so ceil gives 4 pages and count walks 0 to 91 across them, filling every cell.
		for (int pageMark = 0; pageMark < pageCount; pageMark++) {

			LinearLayout page = new LinearLayout(mContext);
			page.setPadding(paddingPx * 2, 0, paddingPx * 2, 0);
			page.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			page.setOrientation(LinearLayout.VERTICAL);
			pageViews.add(page);

			for (int i = 0; i < rowsPerPage; i++) {
				LinearLayout rowLayout = new LinearLayout(mContext);
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 0);
				// Zero height with weight 1 splits the page height evenly among the three rows.
				rowParams.weight = 1;
				rowLayout.setLayoutParams(rowParams);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				page.addView(rowLayout);

				for (int j = 0; j < cellsPerRow; j++) {
					ImageView emotionIV = new ImageView(mContext);
					// Zero width with weight 1 gives each of the eight cells an equal share of the
					// row.
					LinearLayout.LayoutParams emotionParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
					emotionParams.gravity = Gravity.CENTER;
					emotionParams.weight = 1;
					emotionParams.setMargins(paddingPx, paddingPx, paddingPx, paddingPx);
					emotionIV.setLayoutParams(emotionParams);
					// Every cell, delete included, sends clicks to onClick, which tells them apart
					// by tag.
					emotionIV.setOnClickListener(this);

					// Only the last cell of the last row (row 2, column 7) becomes the delete key;
					// the double comparisons hold because counters and limits are whole numbers.
					if (j == cellsPerRow - 1 && i == rowsPerPage - 1) {
						emotionIV.setScaleType(ImageView.ScaleType.CENTER);
						emotionIV.setImageResource(R.drawable.higame_icon_emotion_delete);
						emotionIV.setTag(-deleteCount);
					} else {
						// Emotion cells are tagged with their array position, which onClick uses
						// as the index into emotionSlashTags and emotionDrawables.
						if (count < emotionDrawables.length) {
							int resourceId = emotionDrawables[count];
							emotionIV.setImageResource(resourceId);
							emotionIV.setTag(count);
							count++;
						}
					}

					rowLayout.addView(emotionIV);
				}
			}
		}

		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);

		int indexMargin = DisplayUtils.dpToPx(6);
		int indexWidth = DisplayUtils.dpToPx(6);
		// One dot per page, 6dp wide with 6dp on each side; dot 0 starts highlighted to match the
		// pager's first page.
		for (int i = 0; i < pageCount; i++) {
			ImageView indexIconIV = new ImageView(mContext);
			LinearLayout.LayoutParams indexParams = new LinearLayout.LayoutParams(indexWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			indexParams.gravity = Gravity.CENTER;
			indexIconIV.setLayoutParams(indexParams);
			// These margins still take effect: they change the same params object already given to
			// the view, before it is added to the layout.
			indexParams.leftMargin = indexMargin;
			indexParams.rightMargin = indexMargin;
			if (i == 0) {
				indexIconIV.setImageResource(R.drawable.higame_icon_emotion_index_1);
			} else {
				indexIconIV.setImageResource(R.drawable.higame_icon_emotion_index_2);
			}
			indexLayout.addView(indexIconIV);
			indexViews.add(indexIconIV);
		}
	}

	/**
	 * Returns null for empty content. Finds slash tags with slashPattern and sets one GifImageSpan
	 * over each tag's own characters, built from its raw resource; the text is unchanged, so
	 * copying it keeps the tags. For "a[/汗]b" the span covers offsets 1 to 5.
	 */
	public static SpannableStringBuilder buildEmotionText(Context ctx, String content, View view) {

		if (StringUtils.isEmpty(content)) {
			return null;
		}

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
		// Compiled on every call from the string made in the static block.
		Pattern emotionPattern = Pattern.compile(slashPattern);
		Matcher matcher = emotionPattern.matcher(content);

		boolean flag = false;
		ArrayList<EmotionMatch> matchRes = new ArrayList<>();
		while (matcher.find()) {
			flag = true;
			String emotionTag = matcher.group();
			String drawableName = emotionFileMap.get(emotionTag);
			// Every match is a key of this map, because slashPattern is built only from
			// emotionSlashTags, the same strings the map was filled with, so get never returns
			// null here.
			int drawableRes = emotionRawMap.get(emotionTag);
			if (drawableRes > 0) {
				EmotionMatch match = new EmotionMatch();
				match.emotionIndex = drawableRes;
				match.text = drawableName;
				match.start = matcher.start();
				match.end = matcher.end();
				matchRes.add(match);
			}
		}

		if (flag) {
			for (EmotionMatch match : matchRes) {
				GifImageSpan gifSpan = new GifImageSpan(ctx, match.emotionIndex, 0, true);
				gifSpan.setCallback(view);
				spannableStringBuilder.setSpan(gifSpan, match.start, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spannableStringBuilder;
	}

	/**
	 * Same steps as buildEmotionText but on a fixed-length SpannableString for callers needing
	 * that type; spans land on the same offsets.
	 */
	public static SpannableString buildEmotionSpannable(Context ctx, String content, View view) {

		if (StringUtils.isEmpty(content)) {
			return null;
		}

		SpannableString spannableStringBuilder = new SpannableString(content);
		Pattern emotionPattern = Pattern.compile(slashPattern);
		Matcher matcher = emotionPattern.matcher(content);

		boolean flag = false;
		ArrayList<EmotionMatch> matchRes = new ArrayList<>();
		while (matcher.find()) {
			flag = true;
			String emotionTag = matcher.group();
			String drawableName = emotionFileMap.get(emotionTag);
			int drawableRes = emotionRawMap.get(emotionTag);
			if (drawableRes > 0) {
				EmotionMatch match = new EmotionMatch();
				match.emotionIndex = drawableRes;
				match.text = drawableName;
				match.start = matcher.start();
				match.end = matcher.end();
				matchRes.add(match);
			}
		}

		if (flag) {
			for (EmotionMatch match : matchRes) {
				GifImageSpan gifSpan = new GifImageSpan(ctx, match.emotionIndex, 0, true);
				gifSpan.setCallback(view);
				spannableStringBuilder.setSpan(gifSpan, match.start, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spannableStringBuilder;
	}

	/**
	 * One found tag: emotionIndex holds the raw resource id, start and end are its offsets in the
	 * content, text is its file name.
	 */
	private static class EmotionMatch {
		int emotionIndex;
		int start;
		int end;
		String text;
	}


	/**
	 * Plain tag to drawable; filled in the static block and read only there, to add alternatives
	 * to emotionPattern. The initial capacity of 23 grows as 92 entries go in.
	 */
	static HashMap<String, Integer> emotionDrawableMap = new HashMap<>(23);

	static Map<String, String> emotionFileMap;

	static Map<String, Integer> emotionRawMap;

	/**
	 * Uses the plain-tag pattern and still drawables sized 25dp square instead of animated spans.
	 * A tag whose drawable is not found stops the scan and leaves later tags as text; since the
	 * pattern is built from emotionTags, each match is found by getEmotionDrawable.
	 */
	public static SpannableStringBuilder toEmotionSpannable(Context ctx, String content) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
		Pattern emotionPattern = Pattern.compile(EmotionPanel.emotionPattern);
		Matcher matcher = emotionPattern.matcher(content);

		while (matcher.find()) {
			String emotionTag = matcher.group();
			Drawable drawable = getEmotionDrawable(ctx, emotionTag);
			if (drawable == null)
				break;
			drawable.setBounds(0, 0, DisplayUtils.dpToPx(25), DisplayUtils.dpToPx(25));
			CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
			spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableStringBuilder;
	}

	/**
	 * Linear search over the 92 plain tags; returns the drawable at the first equal position, or
	 * null for empty or unknown text.
	 */
	static Drawable getEmotionDrawable(Context context, String s) {
		if (s.isEmpty()) {
			return null;
		}
		for (int i = 0; i < emotionTags.length; i++) {
			if (emotionTags[i].equals(s)) {
				return context.getResources().getDrawable(emotionDrawables[i]);
			}
		}
		return null;
	}

	static {
		// Runs after the static fields above are initialized, in text order, so the maps already
		// exist and the pattern assignments below replace the empty defaults.
		for (int i = 0; i < emotionTags.length; i++) {
			emotionDrawableMap.put(emotionTags[i], emotionDrawables[i]);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		// Brackets are escaped so they match literally, e.g. "[汗]" becomes "\[汗\]". Each tag ends
		// in "]" with no "]" inside, so one tag's alternative cannot match a prefix of another, as
		// with "[心]" against "[心碎]".
		sb.append(StringUtils.join(emotionTags, "|").replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]"));
		if (emotionDrawableMap.size() > 0) {
			// The map's keys are the same plain tags joined above, so each tag appears twice in
			// the alternation; which copy matches does not change the result.
			sb.append("|").append(StringUtils.joinCollection(emotionDrawableMap.keySet(), "|").replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]"));
		}
		sb.append(")");
		emotionPattern = sb.toString();

		emotionFileMap = new HashMap<>();
		for (int i = 0; i < emotionSlashTags.length; i++) {
			emotionFileMap.put(emotionSlashTags[i], emotionFileNames[i]);
		}

		emotionRawMap = new HashMap<>();
		for (int i = 0; i < emotionSlashTags.length; i++) {
			emotionRawMap.put(emotionSlashTags[i], emotionRaws[i]);
		}

		// Same escaping for the slash tags, e.g. "[/汗]" becomes "\[/汗\]".
		slashPattern = "(" + StringUtils.join(emotionSlashTags, "|").replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]") + ")";
	}

	/**
	 * Highlights the dot at the selected pager position and resets all others; a position outside
	 * the list highlights none.
	 */
	private void updateIndicator(int mark) {
		for (int i = 0; i < indexViews.size(); i++) {
			ImageView iv = indexViews.get(i);
			if (i == mark) {
				iv.setImageResource(R.drawable.higame_icon_emotion_index_1);
			} else {
				iv.setImageResource(R.drawable.higame_icon_emotion_index_2);
			}
		}
	}

	public void hide() {
		// GONE also frees the panel's layout space, unlike INVISIBLE.
		setVisibility(GONE);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	@Override
	public void onClick(View v) {

		if (listener == null) {
			return;
		}

		// Emotion cells carry their index and delete cells -1, so every cell built in initPanel
		// has an Integer tag for this cast.
		Object tag = v.getTag();
		int mark = (int) tag;
		// Inserts the slash tag with the still drawable spanned over it, so the field shows the
		// image while its text holds the tag, which slashPattern can later find.
		if (mark >= 0 && mark < emotionSlashTags.length) {
			String slashTag = emotionSlashTags[mark];
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(slashTag);
			Drawable drawable = getResources().getDrawable(emotionDrawables[mark]);
			drawable.setBounds(0, 0, DisplayUtils.dpToPx(25), DisplayUtils.dpToPx(25));
			CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
			spannableStringBuilder.setSpan(imageSpan, 0, slashTag.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			listener.insertText(spannableStringBuilder);
		}

		// Only delete cells carry -1, so this branch and the one above never both run.
		if (mark == -1) {
			listener.reset();
		}

	}

	/**
	 * Package-private; until it is called, the panel ignores every click.
	 */
	void setGameInputPanel(InputPanel inputPanel) {
		listener = inputPanel;
	}
}
