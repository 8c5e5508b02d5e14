/*
 * Shows a bottom-anchored, tabbed panel for live beauty, makeup, makeup-style and filter effects.
 * Page selections and slider drags become calls on a weakly held BeautyListener, and each changed
 * value is recorded in updateEntities through BeautyUpdateStore. Subclasses supply the layout, and
 * callers run initViews before initPages, bindPages and bindListeners, because those later steps
 * use the views that initViews finds. Page events arrive through pageListener, which sets up a
 * slider and then calls dispatchValue; its type code (0 beauty, 1 makeup, 2 makeup style, 3
 * filter) picks the apply method. Shared state lives in BeautyFilterManager's default entity,
 * whose makeup-style id decides whether component makeup and whitening may be applied.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.beauty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvetra.mmutil.toast.ToastFactory;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momomediaext.filter.FilterHandler;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.BeautyUpdateEntity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.views.BeautyConfigTabLayout;
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.views.BeautySettingWithTipNewSeekBar;
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.views.BeautyTab;
import com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel.AdjustPage;
import com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel.AdjustPagerAdapter;
import com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel.FilterPage;
import com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel.MakeupPanelController;
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyFilterManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyUpdateStore;
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.MakeupConstants;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.view.NoScrollViewPager;

import org.jetbrains.annotations.NotNull;

import app.beauty.makeup.BeautyPanelPresenter;
import app.beauty.makeup.MakeupStylePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BeautyAdjustDialog extends Dialog {
    public static final String MAKEUP_STYLE_RED_ICON_KEY = "makeups_style_config_red_icon";
    public static final String MAKEUP_RED_ICON_KEY = "makeups_config_red_icon";

    /**
     * Held weakly, so the dialog does not keep the listener alive. Every call site checks both the
     * reference and get(), so effects are skipped without error once the listener is cleared or
     * collected.
     */
    protected WeakReference<BeautyListener> listener;
    protected ViewGroup beautyAdjustLayout;
    protected TextView beautyNickText;
    protected ImageView beautyClearImg;
    protected ImageView filterClearImg;
    protected ViewGroup beautyContent;
    protected ArrayList<AdjustPage> tabPages;
    protected Activity activity;
    /**
     * Queued message; an empty string means none is queued. show() posts it 200 ms later, and
     * toastRunnable clears it once it has been shown.
     */
    protected String pendingToast = "";
    protected long showTimeMillis = 0L;

    /**
     * Per-type lists of changed entities, keyed by the same 0–3 type codes that dispatchValue
     * uses, and written only through BeautyUpdateStore.
     */
    protected SparseArray<ArrayList<BeautyUpdateEntity>> updateEntities = new SparseArray<>();

    /**
     * One callback is shared by every page attached in bindPages. Each handler points the slider
     * at its type code and then dispatches the selected value at once, so the effect appears
     * without any drag.
     */
    private final BeautyCallback pageListener = new BeautyCallback() {
        @Override
        public void onReset() {
            // FALSE suppresses the style-makeup tip when a page reports a reset.
            syncMakeupStyle(Boolean.FALSE);
        }

        @Override
        public void onBeautySelected(@NotNull ByteDanceEntity.Beauty beauty) {
            setupBeautySeekBar(0, beauty.getName(), beauty.getValue(), true, beauty.getMax(), beauty.getMin());
            dispatchValue(0, beauty.getValue(), true);
            hideAdjustPanels();
        }

        @Override
        public void onMakeupStyleSelected(@NotNull ByteDanceEntity.MakeupStyle.MakeupStyleEntity entity, boolean selected) {
            if (selected) {
                // The none style makes the intensity panel invisible. The filter slider is shown
                // only when a real style is chosen and that style's filter is enabled.
                boolean show = !TextUtils.equals(entity.getId(), "MakeupStyle_None");
                setupBeautySeekBar(2, " 妆容 ", entity.getValue(), show, entity.getMax(), entity.getMin());
                setupFilterSeekBar(2, entity.getName(), entity.getFilterValue(), show && !entity.isFilterDisable());
                beautyClearImg.setVisibility(View.INVISIBLE);
                filterClearImg.setVisibility(View.VISIBLE);
                beautyNickText.setVisibility(View.VISIBLE);
                filterNickText.setVisibility(View.VISIBLE);
            }
            // Runs on deselection too. applyMakeupStyle reads the style page's pending entity, not
            // this argument.
            dispatchValue(2, entity.getValue(), true);
        }

        @Override
        public void onFilterSelected(@NotNull ByteDanceEntity.Filter.FilterEntity entity, boolean selected) {
            if (selected) {
                // The panel is hidden for the "原画" entry, but its value is still dispatched below.
                setupBeautySeekBar(3, entity.getName(), entity.getValue(), !TextUtils.equals(entity.getName(), "原画"), entity.getMax(), entity.getMin());
                hideAdjustPanels();
            }
            // Passing true makes applyFilter also switch the listener's active filter by name.
            // Slider drags pass false and change only the intensity.
            dispatchValue(3, entity.getValue(), true);
        }

        @Override
        public void dismiss() {
            BeautyAdjustDialog.this.dismiss();
        }

        @Override
        public void onMakeupChanged(@NotNull ByteDanceEntity.Makeup source, @NotNull ByteDanceEntity.Makeup target) {
            // The label comes from target, while value and range come from source. The panel is
            // shown only when target has no sub-list.
            setupBeautySeekBar(1, target.getName(), source.getValue(), target.getList() == null, source.getMax(), source.getMin());
            dispatchValue(1, source.getValue(), true);
            hideAdjustPanels();
        }
    };

    /**
     * Shows pendingToast centred horizontally, 265 dp above the bottom, then clears it so a later
     * show() does not repeat it.
     */
    private Runnable toastRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(pendingToast)) {
                ToastUtil toast = ToastFactory.getInstance();
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, ViewOutlineUtils.dpToPx(265.0F));
                toast.show(pendingToast);
                pendingToast = "";
            }
        }
    };
    /**
     * The page type set on this slider by setupBeautySeekBar decides which apply path a drag takes
     * in dispatchValue.
     */
    protected BeautySettingWithTipNewSeekBar beautySeekBar;
    protected BeautyPanelPresenter beautyPage;
    protected MakeupPanelController makeupPage;
    protected FilterPage filterPage;
    protected AdjustPagerAdapter pagerAdapter;
    protected MakeupStylePresenter makeupStylePage;
    /**
     * Drags on this slider always adjust the filter part of the pending makeup style, through
     * applyMakeupStyleFilterValue.
     */
    protected BeautySettingWithTipNewSeekBar filterSeekBar;
    protected ViewGroup filterAdjustLayout;
    protected TextView filterNickText;
    protected View contentView;
    protected BeautyConfigTabLayout tabLayout;
    protected View gradientCoverView;


    /**
     * Set in initViews. resetToDefaults skips rebinding the pages while it is null.
     */
    private NoScrollViewPager viewPager;

    /**
     * getLayoutId is called here, before any subclass field initializers run, so overrides must
     * not depend on subclass instance state. The content view is set now, so findViewById works in
     * initViews.
     */
    public BeautyAdjustDialog(Activity activity) {
        super(activity, R.style.AnchorToolDialog);
        this.activity = activity;
        this.contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        setContentView(contentView);
    }


    /**
     * 根据当前风格妆状态设置美妆面板是否可用
     */
    private void syncMakeupStyle(Boolean isNeedTips) {
        // 隐藏滤镜面板
        hideAdjustPanels();
        // 关闭美型面板（美肤/美妆）
        setBeautyPanelVisible(false);

        // Both panels are closed before these checks, so they close even when the method returns
        // early.
        if (makeupStylePage == null) {
            return;
        }
        if (BeautyFilterManager.INSTANCE.getDefaultEntity().getMakeupStyle() == null) {
            return;
        }
        ByteDanceEntity.MakeupStyle makeupStyle = BeautyFilterManager.INSTANCE.getDefaultEntity().getMakeupStyle();
        // A missing, empty or "MakeupStyle_None" id means no style is active, so the makeup page
        // is enabled. Otherwise component makeup is blocked, and a tip is shown only when
        // isNeedTips is true.
        if (makeupStyle == null || TextUtils.isEmpty(makeupStyle.getId()) || TextUtils.equals(makeupStyle.getId(), "MakeupStyle_None")) {
            makeupPage.setPanelChecked(true);
        } else {
            if (isNeedTips) {
                ToastUtil.showToast("调整“美妆效果”需要先取消“风格妆”效果");
            }
            makeupPage.setPanelChecked(false);
        }
    }

    /**
     * 分发-美妆
     */
    private void applyMakeup(int type, float value) {
        if (makeupPage == null) {
            return;
        }
        // The selected item is the one being changed. getMakeupData returns the page's data
        // object, which takes the selection through changeData in applyMakeupValue.
        ByteDanceEntity.Makeup selectedEntity = makeupPage.getSelectedMakeup();
        ByteDanceEntity.Makeup defaultEntity = makeupPage.getMakeupData();
        if (selectedEntity == null) {
            return;
        }
        applyMakeupValue(type, value, selectedEntity, defaultEntity);
    }

    /**
     * 分发-风格妆
     */
    private void applyMakeupStyle(int type, float value) {
        if (makeupStylePage == null) {
            return;
        }
        // Either argument may be null; applyMakeupStyleValue then clears the stored style id and
        // applies nothing.
        applyMakeupStyleValue(type, value, makeupStylePage.getPendingEntity(), makeupStylePage.getMakeupStyle());
    }

    /**
     * 选中某个tab，并做相关操作
     */
    private void selectTab(int pos, boolean isNeedTips) {
        AdjustPage page = tabPages.get(pos);
        // The page is reloaded from the shared default entity each time it is selected, so it
        // shows changes made on other pages.
        page.onUserBeautyConfigChanged(BeautyFilterManager.INSTANCE.getDefaultEntity());
        // The reset button is shown for page ids 0, 1 and 3 and hidden for any other id.
        tabLayout.getResetBtn().setVisibility(page.getPageId() == 0 || page.getPageId() == 3 || page.getPageId() == 1 ? View.VISIBLE : View.GONE);
        if (page.getPageId() == 1) {
            syncMakeupStyle(isNeedTips);
        } else if (page.getPageId() == 0) {
            refreshBeautyPage();
        }
    }

    /**
     * 高亮tab
     */
    private void highlightTab(BeautyTab tab) {
        tab.setSelected(true);
        tab.getTextView().getPaint().setFakeBoldText(true); // 开启自定义加粗
        tab.setTextColor(Color.parseColor("#323333"));
        // A highlighted tab hides its indicator; unhighlightTab does not restore it.
        tab.setIndicatorVisible(false);
    }

    /**
     * 应用美容效果
     */
    private void applyBeauty(int type, float value, ByteDanceEntity.Beauty selectedBeauty) {
        // The value is stored on the entity first, so the store and later resets read the new
        // value.
        selectedBeauty.setValue(value);
        if (listener != null && listener.get() != null) {
            if (isMakeupStyleActive() && TextUtils.equals(selectedBeauty.getKey(), "smooth")) {
                // The engine gets the value scaled by (1 - decay). For example, 0.8 with a decay
                // of 0.25 sends 0.6, while the store keeps the unscaled 0.8.
                listener.get().applyAdjust(selectedBeauty.getId(), selectedBeauty.getKey(), selectedBeauty.getValue() * (1 - selectedBeauty.getDecay()) * 1);
            } else {
                listener.get().applyAdjust(selectedBeauty.getId(), selectedBeauty.getKey(), selectedBeauty.getValue() * (1 - selectedBeauty.getDecay()));
            }
        }
        BeautyUpdateStore.INSTANCE.setEntityValue(updateEntities, type, selectedBeauty.getId(), selectedBeauty.getKey(),
                selectedBeauty.getValue());
    }

    private void applyFilter(int type, float value, ByteDanceEntity.Filter.FilterEntity selectedFilter, ByteDanceEntity.Filter defaultFilter, boolean isNeedAhjust) {
        // Nothing is applied or recorded when either argument is null.
        if (selectedFilter == null || defaultFilter == null) {
            return;
        }
        // 更新全局引用的默认滤镜资源
        defaultFilter.changeData(selectedFilter);
        selectedFilter.setValue(value);
        // The listener is called only when the style page exists. Without that page the value is
        // only recorded in the store.
        if (makeupStylePage != null) {
            ByteDanceEntity.MakeupStyle.MakeupStyleEntity styleEntity = makeupStylePage.getPendingEntity();
            if (styleEntity != null) { // 假如有风格妆的效果，去掉风格妆
                // An active style is reset to none only when its own filter is enabled and the new
                // filter is not "原画". In either case the filter is then applied with the same
                // listener calls.
                if (!styleEntity.isFilterDisable() && !TextUtils.equals("原画", selectedFilter.getName())) {
                    makeupStylePage.resetToNoneStyle();
                }
                if (listener != null && listener.get() != null) {
                    if (isNeedAhjust) {
                        listener.get().selectFilter(selectedFilter.getName());
                    }
                    // For example, a value of 1.0 with a decay of 0.2 sets an intensity of 0.8.
                    listener.get().setIntensity(value * (1 - selectedFilter.getDecay()));
                }
            } else {
                if (listener != null && listener.get() != null) {
                    if (isNeedAhjust) {
                        listener.get().selectFilter(selectedFilter.getName());
                    }
                    listener.get().setIntensity(value * (1 - selectedFilter.getDecay()));
                }
            }
        }
        BeautyUpdateStore.INSTANCE.setEntityValue(updateEntities, type, selectedFilter.getId(), selectedFilter.getKey(),
                selectedFilter.getValue());
    }

    /**
     * 应用风格妆中的滤镜
     */
    private void applyStyleFilter(int type, ByteDanceEntity.MakeupStyle.MakeupStyleEntity selectedEntity) {
        // The style's filter replaces any page filter. "原画" is selected first, then the style's
        // filter key gets its filter value scaled by (1 - decay).
        if (listener != null && listener.get() != null) {
            listener.get().selectFilter("原画");
            listener.get().applyBeauty(selectedEntity.getId(), selectedEntity.getFilterKey(), selectedEntity.getFilterValue() * (1 - selectedEntity.getDecay()));
        }
        // This records the style key and value, not the filter value.
        BeautyUpdateStore.INSTANCE.setEntityValue(updateEntities, type, selectedEntity.getId(), selectedEntity.getKey(),
                selectedEntity.getValue());
    }

    private void applyMakeupValue(int type, float value, ByteDanceEntity.Makeup selectedMakeup, ByteDanceEntity.Makeup pageMakeup) {
        // 更新全局引用的默认美妆资源
        pageMakeup.changeData(selectedMakeup);
        pageMakeup.setValue(value);
        // applyMakeupEffect removes the makeup instead of applying it when the id ends in "_none".
        applyMakeupEffect(pageMakeup.getId(), pageMakeup.getKey(), pageMakeup.getValue(), pageMakeup.getDecay());
        // The entry is recorded under the selected item's id and key, with the value now held by
        // the page data.
        BeautyUpdateStore.INSTANCE.setEntityValue(updateEntities, type, selectedMakeup.getId(), selectedMakeup.getKey(),
                pageMakeup.getValue());
    }

    /**
     * 分发风格妆效果
     */
    private void applyMakeupStyleValue(int type, float value, ByteDanceEntity.MakeupStyle.MakeupStyleEntity selectedEntity, ByteDanceEntity.MakeupStyle defaultEntity) {
        if (selectedEntity == null || defaultEntity == null) {
            // With no pending style or no style data, the stored style id is cleared and nothing
            // is applied or recorded.
            BeautyFilterManager.INSTANCE.setMakeupStyle("");
            return;
        }
        // Choosing none restores the component makeup and whitening that a style removed. The
        // listener is told the old style's keys, then the stored makeup values and the whiten
        // value are sent again.
        if (TextUtils.equals(selectedEntity.getId(), "MakeupStyle_None")) {
            if (listener != null && listener.get() != null) {
                listener.get().hasValue(defaultEntity.getKey(), defaultEntity.getFilterKey());
            }
            applyMakeupValues();
            applyWhitenValue();
            BeautyFilterManager.INSTANCE.setMakeupStyle("");

        } else {
            // A style with its own filter moves the filter page back to its default selection.
            if (!selectedEntity.isFilterDisable()) {
                filterPage.selectDefault();
            }
            // The comparison runs before the stored id is updated below. Component makeup and
            // whitening are therefore cleared only when switching to a different style, not on
            // every drag of the same one.
            if (!TextUtils.equals(selectedEntity.getId(), BeautyFilterManager.INSTANCE.getMakeupStyle())) {
                // 开启风格妆的时候，将组件妆的素材资源去除掉
                clearMakeupEffects();
                clearWhitenEffect();
            }
            selectedEntity.setValue(value);
            if (listener != null && listener.get() != null) {
                // Both the style's filter and its makeup are sent on every change, each scaled by
                // (1 - decay).
                listener.get().applyBeauty(selectedEntity.getId(), selectedEntity.getFilterKey(), selectedEntity.getFilterValue() * (1 - selectedEntity.getDecay()));
                listener.get().applyBeauty(selectedEntity.getId(), selectedEntity.getKey(), selectedEntity.getValue() * (1 - selectedEntity.getDecay()));
            }
        }
        // For the none style, this replaces the empty id set above with "MakeupStyle_None";
        // isMakeupStyleActive treats both as inactive.
        BeautyFilterManager.INSTANCE.setMakeupStyle(selectedEntity.getId());
        // The shared style data takes the selection, so later reads of the default entity see it.
        defaultEntity.changeData(selectedEntity);
        // Unlike the other paths, upsertEntity records both the style value and the filter value.
        BeautyUpdateStore.INSTANCE.upsertEntity(updateEntities, type, selectedEntity.getId(), selectedEntity.getKey(),
                selectedEntity.getValue(), selectedEntity.getFilterKey(), selectedEntity.getFilterValue());
    }


    /**
     * 取消高亮tab
     */
    private void unhighlightTab(BeautyTab tab) {
        tab.setSelected(false);
        tab.getTextView().getPaint().setFakeBoldText(false); // 取消自定义加粗
        // Only the selection, boldness and colour are reverted here.
        tab.setTextColor(getContext().getResources().getColor(R.color.color_aaaaaa));
    }

    /**
     * 应用或清除美妆效果，id以"_none"结尾时清除
     */
    private void applyMakeupEffect(String id, String key, float value, float decay) {
        // The suffix test is case-insensitive under Locale.ROOT, so "Lip_NONE" and "lip_none" both
        // remove the makeup. A null or empty id falls through to apply.
        if (!TextUtils.isEmpty(id) && id.toLowerCase(Locale.ROOT).endsWith("_none")) {
            if (listener != null && listener.get() != null) {
                listener.get().removeMakeup(key);
                // The panels are hidden only when a listener is present.
                hideAdjustPanels();
                setBeautyPanelVisible(false);
            }
        } else {
            if (listener != null && listener.get() != null) {
                // Other ids are applied with the value scaled by (1 - decay). For example, 0.5
                // with a decay of 0.1 gives 0.45.
                listener.get().applyFilter(id, key, value * (1 - decay));
            }
        }

    }

    /**
     * Points the shared beauty slider at a page: label, visibility, range, progress and the type
     * code that later drags are dispatched with. A false show makes the panel invisible while
     * keeping its space.
     */
    private void setupBeautySeekBar(int type, String nickName, float progress, boolean show, float max, float min) {
        beautyNickText.setText(nickName);
        setBeautyPanelVisible(show);
        beautySeekBar.setRange(max, min);
        beautySeekBar.setProgress(progress);
        beautySeekBar.setPageType(type);
        beautySeekBar.refreshLater();
    }

    /**
     * 分发滑动条的值
     */
    private void dispatchValue(int type, float progress, boolean isNeedAdjust) {
        // Type codes: 0 beauty, 1 makeup, 2 makeup style, 3 filter. Other values do nothing.
        switch (type) {
            case 0:
                applyBeautyValue(type, progress);
                break;
            case 1:
                applyMakeup(type, progress);
                break;
            case 2:
                applyMakeupStyle(type, progress);
                break;
            case 3:
                // Only the filter path reads isNeedAdjust.
                applyFilterPageValue(type, progress, isNeedAdjust);
                break;
            default:
                break;
        }
    }

    /**
     * 设置滤镜的滑动条值和进度
     */
    private void setupFilterSeekBar(int type, String nickName, float progress, boolean show) {
        // The range and label are left as they were; only visibility, progress and type change.
        setFilterPanelVisible(show);
        filterSeekBar.setProgress(progress);
        filterSeekBar.setPageType(type);
        filterSeekBar.refreshLater();
    }



    /**
     * 应用风格妆中滤镜的值
     */
    private void applyMakeupStyleFilterValue(int type, float value) {
        if (makeupStylePage == null) {
            return;
        }
        // Drags do nothing when there is no pending style.
        ByteDanceEntity.MakeupStyle.MakeupStyleEntity styleEntity = makeupStylePage.getPendingEntity();
        if (styleEntity == null) {
            return;
        }
        // The new value is stored on the pending entity first, so applyStyleFilter sends it.
        styleEntity.setFilterValue(value);
        applyStyleFilter(type, styleEntity);
    }

    /**
     * The listener is enabled on ACTION_DOWN and disabled on ACTION_UP or ACTION_CANCEL, so its
     * enabled state lasts as long as the press. Other actions such as ACTION_MOVE change nothing.
     */
    private void handleTouchFeedback(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null && listener.get() != null) {
                listener.get().setEnabled(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (listener != null && listener.get() != null) {
                listener.get().setEnabled(false);
            }
        }
    }

    /**
     * Returns the adjustment area to its idle look: the filter slider and both labels are hidden
     * and the beauty clear image is shown. The beauty slider panel is left to
     * setBeautyPanelVisible.
     */
    private void hideAdjustPanels() {
        filterAdjustLayout.setVisibility(View.GONE);
        beautyClearImg.setVisibility(View.VISIBLE);
        beautyNickText.setVisibility(View.GONE);
        filterNickText.setVisibility(View.GONE);
        filterClearImg.setVisibility(View.GONE);
    }



    /**
     * Uses the style page's pending entity. Only when the page or its pending entity is missing
     * does it fall back to the style id in the shared default entity. A style counts as active
     * when its id is non-empty and not "MakeupStyle_None".
     */
    private boolean isMakeupStyleActive() {
        if (makeupStylePage == null || makeupStylePage.getPendingEntity() == null) {
            ByteDanceEntity entity = BeautyFilterManager.INSTANCE.getDefaultEntity();
            if (entity == null || entity.getMakeupStyle() == null) {
                return false;
            }
            String id = entity.getMakeupStyle().getId();
            return !TextUtils.isEmpty(id) && !TextUtils.equals(id, "MakeupStyle_None");
        }
        return makeupStylePage.getPendingEntity() != null && !TextUtils.equals(makeupStylePage.getPendingEntity().getId(), "MakeupStyle_None");
    }



    private void applyBeautyValue(int type, float value) {
        if (beautyPage == null) {
            return;
        }
        ByteDanceEntity.Beauty selectedEntity = beautyPage.getSelectedBeauty();
        if (selectedEntity == null) {
            return;
        }
        boolean isMakeupStyleActive = isMakeupStyleActive();
        // While a style is active, whitening is not applied and the panel is hidden. This matches
        // refreshBeautyPage, which disables the whiten item, and clearWhitenEffect, which zeroes
        // whitening when a style is applied.
        if (isMakeupStyleActive && TextUtils.equals(selectedEntity.getKey(), "whiten")) {
            setBeautyPanelVisible(false);
        } else {
            applyBeauty(type, value, selectedEntity);
        }
    }

    private void refreshBeautyPage() {
        boolean isMakeupStyleActive = isMakeupStyleActive();
        // Whitening is enabled only when no makeup style is active.
        beautyPage.setWhitenEnabled(!isMakeupStyleActive);
    }

    private void applyFilterPageValue(int type, float value, boolean isNeedAdjust) {
        if (filterPage == null) {
            return;
        }
        // applyFilter returns early if the page's selected filter or its filter config is null.
        applyFilter(type, value, filterPage.getSelectedFilter(), filterPage.getFilterConfig(), isNeedAdjust);
    }

    public void setFilterPanelVisible(boolean visible) {
        filterAdjustLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBeautyPanelVisible(boolean isVisible) {
        // INVISIBLE keeps the beauty panel's space, whereas the filter panel uses GONE and
        // collapses.
        beautyAdjustLayout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Attaches the shared pageListener to each page in tabPages and loads the shared default
     * entity into it.
     */
    public void bindPages() {
        ByteDanceEntity entity = null;
        for (int i = 0; i < tabPages.size(); i++) {
            AdjustPage page = tabPages.get(i);
            page.setCallback(pageListener);
            entity = BeautyFilterManager.INSTANCE.getDefaultEntity();
            page.applyUserBeautyConfig(entity);
        }
    }

    /**
     * Removes from the engine each makeup whose stored value is above zero. The stored values stay
     * as they are, so applyMakeupValues can restore them; null items and items at zero are
     * skipped.
     */
    public void clearMakeupEffects() {
        ByteDanceEntity byteDance = BeautyFilterManager.INSTANCE.getDefaultEntity();
        if (byteDance.getMakeup() == null) {
            return;
        }
        for (ByteDanceEntity.Makeup makeup : byteDance.getMakeup()) {
            if (makeup == null) {
                continue;
            }
            if (makeup.getValue() > 0) {
                if (listener != null && listener.get() != null) {
                    listener.get().removeMakeup(makeup.getKey());
                }
            }
        }

    }

    /**
     * Sends zero for the first "whiten" item only and leaves its stored value alone, so
     * applyWhitenValue can send it again.
     */
    public void clearWhitenEffect() {
        ByteDanceEntity byteDance = BeautyFilterManager.INSTANCE.getDefaultEntity();
        if (byteDance.getBeauty() == null) {
            return;
        }
        for (ByteDanceEntity.Beauty beauty : byteDance.getBeauty()) {
            if (beauty == null) {
                continue;
            }
            if (TextUtils.equals(beauty.getKey(), "whiten")) {
                if (listener != null && listener.get() != null) {
                    listener.get().applyAdjust(beauty.getId(), beauty.getKey(), 0);
                }
                break;
            }
        }

    }

    /**
     * Returns early only when there is no default entity.
     */
    public void resetToDefaults() {
        if (BeautyFilterManager.INSTANCE.getDefaultEntity() == null) {
            return;
        }
        List<ByteDanceEntity.Beauty> beautyList = BeautyFilterManager.INSTANCE.getDefaultEntity().getBeauty();
        if (beautyList != null) {
            for (ByteDanceEntity.Beauty selected : beautyList) {
                // This is an exact float comparison. Items already at their default are skipped,
                // so nothing is sent or recorded for them.
                if (selected.getValue() != selected.getDefaultValue()) {
                    applyBeauty(0, selected.getDefaultValue(), selected);
                }
            }
        }

        List<ByteDanceEntity.Makeup> makeupList = BeautyFilterManager.INSTANCE.getDefaultEntity().getMakeup();
        if (makeupList != null) {
            for (ByteDanceEntity.Makeup pageEntity : makeupList) {
                if (pageEntity.getValue() != pageEntity.getDefaultValue()) {
                    // The same entity is passed as both the selection and the page data, so it
                    // takes its own data, gets its default value and is recorded under type 1.
                    applyMakeupValue(1, pageEntity.getDefaultValue(), pageEntity, pageEntity);
                }
            }
        }
        ByteDanceEntity.MakeupStyle makeupStyleEntity = BeautyFilterManager.INSTANCE.getDefaultEntity().getMakeupStyle();
        // An active style is kept, not cleared. Every internal makeup type and the style's own
        // keys are removed, then the pending entity's filter and style intensities are sent again.
        if (BeautyFilterManager.INSTANCE.hasMakeupStyle() && makeupStyleEntity != null) {
            ByteDanceEntity.MakeupStyle.MakeupStyleEntity selectedEntity = makeupStylePage
                    .getPendingEntity();
            if (listener != null && listener.get() != null && selectedEntity != null) {
                for (String key : MakeupConstants.INSTANCE.getInternalMakeupTypes()) {
                    listener.get().removeMakeup(key);
                }
                listener.get().removeMakeup(makeupStyleEntity.getKey());
                listener.get().removeMakeup(makeupStyleEntity.getFilterKey());
                listener.get().applyBeauty(selectedEntity.getId(), selectedEntity.getFilterKey(),
                        selectedEntity.getFilterValue() * (1 - selectedEntity.getDecay()));
                listener.get().applyBeauty(selectedEntity.getId(), selectedEntity.getKey(),
                        selectedEntity.getValue() * (1 - selectedEntity.getDecay()));
            }
        }


        ByteDanceEntity.Filter filter = BeautyFilterManager.INSTANCE.getDefaultEntity().getFilter();
        if (filter != null) {
            for (ByteDanceEntity.Filter.FilterEntity entity : filter.getList()) {
                // Filter values are reset in the data and in the store only; no call reaches the
                // listener here.
                if (entity.getValue()
                        != entity.getDefaultValue()) {
                    entity.setValue(entity.getDefaultValue());
                    BeautyUpdateStore.INSTANCE.setEntityValue(updateEntities, 3,
                            entity.getId(), entity.getKey(),
                            entity.getValue());
                }
            }
        }
        // The pages reload the restored values, and the current tab is selected again without the
        // style tip.
        if (viewPager != null && tabPages != null) {
            bindPages();
            selectTab(viewPager.getCurrentItem(), false);
        }
        // Subclass hook that runs after every reset that gets past the early return.
        onResetComplete();
    }

    /**
     * Sends again each makeup with a value above zero through applyMakeupEffect, so "_none" ids
     * are removed rather than applied. Without a listener nothing happens.
     */
    public void applyMakeupValues() {
        ByteDanceEntity entity = BeautyFilterManager.INSTANCE.getDefaultEntity();
        if (entity.getMakeup() == null) {
            return;
        }
        for (ByteDanceEntity.Makeup makeup : entity.getMakeup()) {
            if (makeup == null) {
                continue;
            }
            if (makeup.getValue() > 0) {
                if (listener != null && listener.get() != null) {
                    applyMakeupEffect(makeup.getId(), makeup.getKey(), makeup.getValue(), makeup.getDecay());
                }
            }
        }

    }

    /**
     * Unlike applyBeauty, this sends the stored whiten value without decay scaling.
     */
    public void applyWhitenValue() {
        ByteDanceEntity entity = BeautyFilterManager.INSTANCE.getDefaultEntity();
        if (entity.getBeauty() == null) {
            return;
        }
        for (ByteDanceEntity.Beauty beauty : entity.getBeauty()) {
            if (beauty == null) {
                continue;
            }
            if (TextUtils.equals(beauty.getKey(), "whiten")) {
                if (listener != null && listener.get() != null) {
                    listener.get().applyAdjust(beauty.getId(), beauty.getKey(), beauty.getValue());
                }
                break;
            }
        }

    }

    /**
     * Marks the current selection of each page as used in the update store under that page's type
     * code. The beauty selection is recorded under type 0.
     */
    protected void reportUsedEffects() {

        // A missing page or selection skips only that type code; the other types are still marked.
        if (beautyPage != null) {
            ByteDanceEntity.Beauty selected = beautyPage.getSelectedBeauty();
            if (selected != null) {
                BeautyUpdateStore.INSTANCE.enableEntity(updateEntities, 0,
                        selected.getId(), selected.getKey());
            }
        }
        if (makeupPage != null) {
            ByteDanceEntity.Makeup selected = makeupPage.getSelectedMakeup();
            if (selected != null) {
                BeautyUpdateStore.INSTANCE.enableEntity(updateEntities, 1,
                        selected.getId(), selected.getKey());
            }
        }
        if (makeupStylePage != null) {
            ByteDanceEntity.MakeupStyle.MakeupStyleEntity selected = makeupStylePage
                    .getPendingEntity();
            if (selected != null) {
                BeautyUpdateStore.INSTANCE.enableEntity(updateEntities, 2,
                        selected.getId(), selected.getKey());
            }
        }
        if (filterPage != null) {
            ByteDanceEntity.Filter.FilterEntity selected = filterPage
                    .getSelectedFilter();
            if (selected != null) {
                BeautyUpdateStore.INSTANCE.enableEntity(updateEntities, 3,
                        selected.getId(), selected.getKey());
            }
        }
    }

    /**
     * Null clears the reference. A non-null listener is held only weakly, so the caller must keep
     * its own strong reference or effects stop reaching it.
     */
    public void setListener(BeautyListener listener) {
        if (listener != null) {
            this.listener = new WeakReference<>(listener);
        } else {
            this.listener = null;
        }
    }


    @Override
    public void dismiss() {
        // The makeup panel is closed before the window goes away.
        if (makeupPage != null) {
            makeupPage.hidePanelIfVisible();
        }
        super.dismiss();
        // toastRunnable clears pendingToast only after showing it, so a non-empty value means the
        // post may still be queued and must be cancelled.
        if (!TextUtils.isEmpty(pendingToast)) {
            FilterHandler.removeCallbacks(toastRunnable);
        }
        // Selections are recorded on every dismiss, including one caused by a touch outside, since
        // cancelling a Dialog calls dismiss().
        reportUsedEffects();
        onReleaseResources();
    }

    public Activity getActivity() {
        return activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindListeners() {
        // A drag is dispatched with the slider's current page type and isNeedAdjust false, so a
        // filter drag changes intensity but keeps the active filter.
        beautySeekBar.setListener((seekBar, progress) -> {
            dispatchValue(seekBar.getPageType(), progress, false);
        });

        // The filter slider's type code goes to the store entry; the value always goes to the
        // pending style's filter.
        filterSeekBar.setListener((seekBar, progress) -> {
            applyMakeupStyleFilterValue(seekBar.getPageType(), progress);
        });



        // Returning true consumes every touch, so these images respond only to press state through
        // handleTouchFeedback.
        beautyClearImg.setOnTouchListener((view, event) -> {
            handleTouchFeedback(event);
            return true;
        });

        filterClearImg.setOnTouchListener((view, event) -> {
            handleTouchFeedback(event);
            return true;
        });

        tabLayout.getResetBtn().setOnClickListener((view) -> {
            // The negative button dismisses the whole dialog, and the positive button runs
            // resetToDefaults.
            CommonDialogs2.showConfirmCancelDialog(getActivity(), "提醒", "确认将所有参数恢复默认吗?", new CommonDialogs2.DialogActionListener() {

                @Override
                public void negativeClick() {
                    BeautyAdjustDialog.this.dismiss();
                }

                @Override
                public void positiveClick() {
                    resetToDefaults();
                }
            });
        });
    }

    @Override
    public void show() {
        super.show();
        // The time is taken after the window is shown.
        showTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingToast)) {
            // A queued message appears 200 ms after showing; dismiss cancels it if it has not run.
            FilterHandler.postDelayed(toastRunnable, 200L);
        }
        // Both sliders are asked to redraw each time the dialog is shown.
        beautySeekBar.refreshLater();
        filterSeekBar.refreshLater();
    }

    protected void initPages() {
        // Pages are built only once; later calls do nothing. initViews must have run first, since
        // viewPager, tabLayout, beautySeekBar and beautyContent come from it.
        if (tabPages == null) {
            tabPages = new ArrayList<>();
            beautyPage = new BeautyPanelPresenter(activity);
            beautyPage.setTitle("美颜");
            // Only the beauty and filter pages go into tabPages; the makeup and style pages are
            // reached through their own fields.
            tabPages.add(beautyPage);
            makeupPage = new MakeupPanelController(activity, beautyContent);
            makeupPage.setTitle("美妆");
            makeupStylePage = new MakeupStylePresenter(activity);
            makeupStylePage.setTitle("风格妆");
            filterPage = new FilterPage(activity);
            filterPage.setTitle("滤镜");
            tabPages.add(filterPage);
            pagerAdapter = new AdjustPagerAdapter(activity, tabPages);
            viewPager.setAdapter(pagerAdapter);

            // The tabs created by setupWithViewPager are removed and replaced with the adapter's
            // custom views. Each page's initView runs before its tab view is built.
            tabLayout.setupWithViewPager(viewPager);
            // The slider starts with the first page's id as its type.
            beautySeekBar.setPageType(tabPages.get(0).getPageId());
            tabLayout.removeAllTabs();
            for (int i = 0; i < tabPages.size(); i++) {
                AdjustPage page = tabPages.get(i);
                page.initView();
                View v = pagerAdapter.createTabView(i);

                tabLayout.addTab(v);
            }

            // Tabs are cast to BeautyTab. The first tab is highlighted and its page selected
            // without the style tip.
            BeautyTab targetTab = (BeautyTab) tabLayout.getTabAt(0);
            if (targetTab != null) {
                highlightTab(targetTab);
                viewPager.setCurrentItem(0);
                selectTab(0, false);
            }
            // The offscreen limit equals the page count, so no page is destroyed while switching
            // tabs.
            viewPager.setOffscreenPageLimit(tabPages.size());

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The selected tab is highlighted and its page selected with the style tip
                    // enabled; every other tab is unhighlighted.
                    for (int i = 0; i < tabPages.size(); i++) {
                        BeautyTab tab = (BeautyTab) tabLayout.getTabAt(i);
                        if (tab == null) {
                            continue;
                        }
                        if (i == position) {
                            highlightTab(tab);
                            selectTab(position, true);
                            AdjustPage selectedPage = tabPages.get(position);
                        } else {
                            unhighlightTab(tab);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            viewPager.setCurrentItem(0);
        }
    }

    public void initViews() {
        // The window fills the width, wraps its height and sits at the bottom with a slide
        // animation.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.LiveSlideNormalAnimation);
        // A touch outside dismisses through dismiss(), so the cleanup there still runs.
        setCanceledOnTouchOutside(true);
        // These ids must exist in the layout that the subclass returns from getLayoutId.
        beautyAdjustLayout = findViewById(R.id.lookup_beauty_adjust_layout);
        beautySeekBar = findViewById(R.id.lookup_beauty_seek_bar);
        beautyNickText = findViewById(R.id.beauty_nick_tv);
        beautyClearImg = findViewById(R.id.beauty_clear_img);
        filterClearImg = findViewById(R.id.filter_clear_img);
        beautyContent = findViewById(R.id.beauty_content);
        beautySeekBar.applyDefaultStyle();
        filterAdjustLayout = findViewById(R.id.lookup_filter_adjust_layout);
        filterSeekBar = findViewById(R.id.lookup_filter_seek_bar);
        filterNickText = findViewById(R.id.lookup_filter_nick_tv);
        filterSeekBar.applyDefaultStyle();

        tabLayout = findViewById(R.id.beauty_tab_layout_new);
        viewPager = findViewById(R.id.viewpager);
        gradientCoverView = findViewById(R.id.beauty_gradient_cover_view);


    }



    /**
     * Inflated in the constructor; the layout must contain every id looked up in initViews.
     */
    public abstract int getLayoutId();

    /**
     * Empty; runs last in dismiss.
     */
    private void onReleaseResources() {
    }

    /**
     * Empty by default; subclasses can override it to react once resetToDefaults finishes.
     */
    public void onResetComplete() {
    }


}
