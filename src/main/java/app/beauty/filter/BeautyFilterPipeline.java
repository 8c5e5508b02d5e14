/*
 * Builds a chain of image filters into a root LineGroupFilter and, in the full constructor, a
 * DefaultRenderPipeline around it, and forwards beauty values and lookup textures to the
 * LightningEngineFilter. The constructors fix the chain: with a sticker filter, a face-blush
 * beauty group and a sticker group come first, and a given lightning filter always goes last.
 * addFilter sends extra filters to the first non-null target among the session, recorder and
 * glFilterGroup, drops them when only the listener is set, and otherwise falls back to the root
 * group. release() clears those targets.
 */
package app.beauty.filter;

import android.content.Context;

import app.media.video.filter.contract.BeautyFilterContract;
import app.beauty.filter.line.LineCollection;
import app.media.video.filter.group.RenderPipeline;
import app.media.video.filter.group.impl.DefaultRenderPipeline;
import com.core.glcore.cv.i_2;
import com.mm.mediasdk.bean.MRSDKConfig;
import com.dorviria.mcamera.dokibeauty.DokiSingleLineGroupFilter;
import com.dorviria.mcamera.filtermanager.MMPresetFilter;
import com.dorviria.mcamera.mask.FaceBlushFilter;
import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.dorviria.mcamera.mask.NormalFilter;
import com.dorviria.mcamera.mask.StickerAdjustFilter;
import com.dorviria.mcamera.mask.detect.DetectManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.j.b_2;
import project.android.imageprocessing.j.s;

/**
 * Beauty filter pipeline. Builds the beauty and sticker filter groups around a lightning
 * engine filter and hands filters over to the attached session, recorder or filter group.
 */
public class BeautyFilterPipeline implements BeautyFilterContract {

    public interface PipelineListener {
    }

    private StickerAdjustFilter stickerFilter;
    private LightningEngineFilter lightningFilter;
    private s beautyGroup;
    private s stickerGroup;
    private RenderPipeline renderPipeline;
    /**
     * True after the three- or five-argument constructor; stays false after the list-only one.
     */
    private boolean usesSdkConfig = false;
    private LineGroupFilter rootGroup;

    public project.android.imageprocessing.c_2 glFilterGroup;

    private boolean flipEnabled;

    @Override
    public RenderPipeline getRenderer() {
        return renderPipeline;
    }

    @Override
    @Deprecated
    public s getLegacyGroup() {
        // Always null.
        return null;
    }

    @Override
    public s getBeautyGroup() {
        return beautyGroup;
    }

    @Override
    public s getStickerGroup() {
        return stickerGroup;
    }

    private MRSDKConfig sdkConfig;

    public PipelineListener listener;

    /**
     * Only one target gets the filter, in priority order: with both momentSession and
     * momentRecorder set, only momentSession.e receives it. If just the listener is set it is
     * added nowhere, and after release() every filter goes to rootGroup.addFilterToDestroy.
     */
    public void addFilter(b_2 filter) {
        if (filter == null) return;
        if (null != momentSession) {
            momentSession.e(filter);
        } else if (null != momentRecorder) {
            momentRecorder.f(filter);
        } else if (null != glFilterGroup) {
            glFilterGroup.c(filter);
        } else if (null != listener) {
            return;
        } else if (null != rootGroup) {
            rootGroup.addFilterToDestroy(filter);
        }
    }

    public void setEnabled(boolean enabled) {}

    public void setVisible(boolean visible) {}

    /**
     * faceBlushFilter is created only when a sticker filter is given, so otherwise this does
     * nothing.
     */
    public void setFaceBlushIntensity(float value) {
        if (faceBlushFilter != null) {
            faceBlushFilter.setIntensity(value);
        }
    }

    public void setSoftLevel(float value) {}
    public void setSharpenLevel(float value) {}

    /**
     * Each face-beauty setter passes a named key to the lightning filter and does nothing when
     * none exists, as after the three-argument constructor.
     */
    public void setBigEyeLevel(float value) {
        if (lightningFilter != null) {
            lightningFilter.setFaceBeautyValue("big_eye", value);
        }
    }

    public void setFlipEnabled(boolean enabled) {
        flipEnabled = enabled;
    }

    public com.talvetra.moment.j.d_2 momentRecorder;

    public com.talvetra.moment.j.c_2 momentSession;

    public void setSkinWhiteningLevel(float value) {
        if (lightningFilter != null) {
            lightningFilter.setFaceBeautyValue("skin_whitening", value);
        }
    }

    public void setSkinSmoothLevel(float value) {
        if (lightningFilter != null) {
            lightningFilter.setFaceBeautyValue("skin_smooth", value);
        }
    }

    public void setLookupIndex(int index) {
        // Passing 0 intensity always meets the check in applyLookup, so the index is applied.
        applyLookup(index, true, 0f);
    }

    public void applyLookup(int index, boolean dontNeedCheckFilter, float intensity) {
        // Only exactly 0 or 1 passes; e.g. 0.5 changes nothing. The intensity itself is never
        // forwarded, because lookup strength is set separately through setLookupIntensity.
        if (intensity == 0f || intensity == 1.0f) {
            if (null != lightningFilter) {
                String path = app.image.FilterChainFactory.getTexturePathForFilter(index, presetFilters);
                if (path != null) {
                    lightningFilter.setLookupPath(path);
                    return;
                }
                // Reached when no texture path exists for the index, which removes any lookup set
                // before.
                lightningFilter.clearLookup0();
            }
        }
    }
    public void setLookupIntensity(float value) {
        if (lightningFilter != null) {
            lightningFilter.setLookupIntensity(value);
        }
    }
    /** Preset filters used to resolve the lookup texture path. */
    private List<MMPresetFilter> presetFilters;

    private List<b_2> filterChain;

    private int presetIndex;

    public void onStart(){}
    public void onStop(){}
    public LineCollection getRootGroup() {
        return rootGroup;
    }



    public DokiSingleLineGroupFilter getRootGroupFilter() {
        return rootGroup;
    }
    private FaceBlushFilter faceBlushFilter;
    private boolean faceBlushEnabled = true;
    public BeautyFilterPipeline(Context context, StickerAdjustFilter stickerAdjustFilter, List<MMPresetFilter> presetFilters) {
        // Passes no lightning filter and a config from a default builder, so the chain holds only
        // the sticker-related filters and the face-beauty setters have no effect.
        this(context, stickerAdjustFilter, null, presetFilters, new MRSDKConfig.Builder(null).build());
    }
    /**
     * The chain is a NormalFilter followed by a LightningEngineFilter built from the app context.
     * No render pipeline or sticker and beauty groups are made here, so getRenderer,
     * getBeautyGroup and getStickerGroup return null.
     */
    public BeautyFilterPipeline(List<MMPresetFilter> presetFilters) {
        this.presetFilters = presetFilters;
        this.presetIndex = 0;
        this.filterChain = new CopyOnWriteArrayList<>();
        filterChain.add(new NormalFilter());
        lightningFilter = new LightningEngineFilter(app.media.common.context.AppContextHolder.getContext(),true);
        filterChain.add(lightningFilter);
        rootGroup = new LineGroupFilter(filterChain);
    }
    /**
     * Builds the beauty and sticker groups when a sticker filter is given; the lightning
     * filter, if any, goes last in the chain.
     */
    public BeautyFilterPipeline(Context context, StickerAdjustFilter stickerAdjustFilter, LightningEngineFilter lightningEngineFilter, List<MMPresetFilter> presetFilters, MRSDKConfig sdkConfig) {
        this.sdkConfig = sdkConfig;

        this.stickerFilter = stickerAdjustFilter;
        this.lightningFilter = lightningEngineFilter;
        usesSdkConfig = true;


        this.presetFilters = presetFilters;
        this.presetIndex = 0;
        this.filterChain = new CopyOnWriteArrayList<>();
        if (this.stickerFilter != null) {
            if (lightningFilter != null) {
                // The skin versions are set to 2 only when a sticker filter is also given.
                lightningFilter.setSkinWhiteVersion(2);
                lightningFilter.setSkinSmoothVersion(2);
            }
            List<b_2> beautyGroupFilters = new CopyOnWriteArrayList<b_2>();
             // The field initialiser has already set faceBlushEnabled to true when this runs, so
             // the blush filter is always built here; it starts at intensity 0 until
             // setFaceBlushIntensity changes it.
             if (faceBlushEnabled) {
                faceBlushFilter = new FaceBlushFilter();
                faceBlushFilter.setIntensity(0f);
                beautyGroupFilters.add(faceBlushFilter);
             }
            beautyGroup = new SyncGroupFilter(beautyGroupFilters);
            filterChain.add(beautyGroup);

            List<b_2> stickerGroupFilters = new CopyOnWriteArrayList<b_2>();
            stickerGroupFilters.add(stickerAdjustFilter);
            stickerGroup = new SyncGroupFilter(stickerGroupFilters);
            ((SyncGroupFilter) stickerGroup).syncListener = new SyncGroupFilter.SyncListener() {
                @Override
                public final void onSync(i_2 frameResult) {
                    DetectManager.getInstance().setMMCVInfo(frameResult);
                }
            };
            filterChain.add(stickerGroup);
            filterChain.add(new NormalFilter());
        }
        // With both filters the chain is [beautyGroup, stickerGroup, NormalFilter, lightning];
        // with only a lightning filter it is [lightning]; with neither it is empty.
        if (lightningFilter != null) {
            filterChain.add(lightningEngineFilter);
        }
        rootGroup = new LineGroupFilter(filterChain);
        renderPipeline = new DefaultRenderPipeline(rootGroup);
    }

    /**
     * Only the routing targets are cleared; the filters and root group stay, so later addFilter
     * calls go to the root group.
     */
    public void release(){
        glFilterGroup = null;
        listener = null;

        momentSession = null;
        momentRecorder = null;
    }
}
