/*
 * A face filter pipeline whose group starts as a normal filter followed by a lookup filter.
 * setBeautyLevel switches in one of three lazily built chains through resetFilter: the makeup
 * group for level 2, the beauty-face filter for level 3, and face warp for any other level. The
 * choice is kept in mode, which is -1 until the first setBeautyLevel. Most setters route to the
 * filter for the current mode and return false or do nothing otherwise. Calls into the beauty-face
 * filter's engine go into pendingTasks while its event dispatcher is null and are run from the
 * filter's ready callback. The lookup filter's intensity and path are set regardless of mode.
 */
package com.talvetra.momomediaext.filter.beauty;

import android.content.Context;
import android.text.TextUtils;

import com.core.glcore.cv.FrameResult;
import com.dorviria.mcamera.mask.FaceFilterPipeline;
import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.mcamera.mask.NormalFilter;
import com.dorviria.mcamera.mask.Sticker;
import com.dorviria.xeengine.lightningrender.ILightningRender;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BeautyFilterGroup extends FaceFilterPipeline implements BeautyFilterController {

    private FaceWarpFilter warpFilter;
    private BeautyFaceFilter beautyFilter;

    private MakeupFilterGroup makeupFilter;
    private Context context;
    private NormalFilter normalFilter;
    private LookupFilter lookupFilter;
    /**
     * Stays -1 until setWarpScaleFactor is called. setBeautyLevel hands it to the warp filter each
     * time a warp level is chosen.
     */
    private float warpScale = -1f;
    /**
     * -1 means nothing switched in yet; 0 and 1 mean warp, 2 makeup and 3 beauty. Other values
     * stored by setBeautyLevel, such as 4, match no mode check: setters ignore them, and the next
     * chain switch calls no resetFilter.
     */
    private int mode;
    private WhiteningFilter whiteningFilter;
    // Tasks held back until the beauty filter's event dispatcher exists; run from its ready callback
    private Queue<Runnable> pendingTasks = new LinkedList<>();
    /**
     * Kept so a makeup group built after setListener still receives it.
     */
    private EffectRenderer.OnFilterReadyListener listener;

    /**
     * The parameter is the Context later passed to each chain's filters when they are built.
     */
    public BeautyFilterGroup(Context surface) {

        this.context = surface;

        normalFilter = new NormalFilter();
        lookupFilter = new LookupFilter();

        List<project.android.imageprocessing.j.b_2> filters = new ArrayList<>();
        filters.add(normalFilter);
        filters.add(lookupFilter);
        constructGroupFilter(filters);

        this.mode = -1;

    }

    private void applyMakeupChain() {

        if (isMakeupMode()) {
            return;
        }

        // The makeup group is built once and reused on later switches, taking the listener current
        // at build time.
        if (makeupFilter == null) {
            makeupFilter = new MakeupFilterGroup(context);
            makeupFilter.setListener(listener);
        }

        // The filter being replaced is looked up from the old mode. setBeautyLevel updates mode
        // only after this method returns.
        if (mode == -1) {
            resetFilter(normalFilter, makeupFilter);
        } else if (isWarpMode()) {
            resetFilter(warpFilter, makeupFilter);
        } else if (isBeautyMode()) {
            resetFilter(beautyFilter, makeupFilter);
        }
    }

    private void applyBeautyChain() {

        if (isBeautyMode()) {
            return;
        }

        // Built once, with smooth and white version 2 and warp type 104. whiteningFilter is
        // created in the same step, so whiteningFilter being non-null means beautyFilter exists.
        // runWhenReady and the sticker setters rely on that.
        if (beautyFilter == null) {
            beautyFilter = new BeautyFaceFilter(context, true,false);
            beautyFilter.setSkinSmoothVersion(2);
            beautyFilter.setSkinWhiteVersion(2);
            beautyFilter.setFaceWarpType(104);
            beautyFilter.enableBeautyFace(true);
            beautyFilter.setReadyCallback(new Runnable() {
                @Override
                public void run() {
                    // Queued tasks run in the order they were added.
                    for (Runnable runnable : pendingTasks) {
                        runnable.run();
                    }
                }
            });
            whiteningFilter = new WhiteningFilter(beautyFilter);
        }

        // Same switch rule as the makeup chain: replace normal when no mode is set, otherwise the
        // filter of the current mode.
        if (mode == -1) {
            resetFilter(normalFilter, beautyFilter);
        } else if (isWarpMode()) {
            resetFilter(warpFilter, beautyFilter);
        } else if (isMakeupMode()) {
            resetFilter(makeupFilter, beautyFilter);
        }
    }

    private void applyWarpChain() {

        if (isWarpMode()) {
            return;
        }

        // Built once and reused. Warp levels 0 and 1 share it and differ only in setWarpEnabled.
        if (warpFilter == null) {
            warpFilter = new FaceWarpFilter(context);
        }

        if (mode == -1) {
            resetFilter(normalFilter, warpFilter);
        } else if (isMakeupMode()) {
            resetFilter(makeupFilter, warpFilter);
        } else if (isBeautyMode()) {
            resetFilter(beautyFilter, warpFilter);
        }
    }

    /**
     * Each filter is destroyed only if it was built.
     */
    private void releaseFilters() {
        if (normalFilter != null) {
            normalFilter.destroy();
        }
        if (warpFilter != null) {
            warpFilter.destroy();
        }
        if (makeupFilter != null) {
            makeupFilter.destroy();
        }
        if (beautyFilter != null) {
            beautyFilter.destroy();
        }
    }

    /**
     * Runs the task at once when the engine dispatcher exists and queues it while the dispatcher
     * is null. If the beauty filter was never built the task is dropped, not queued.
     */
    private void runWhenReady(final Runnable task) {
        if (task == null) {
            return;
        }
        if (whiteningFilter != null) {
            if (beautyFilter.getXEDirector().getXEEventDispatcher() == null) {
                pendingTasks.add(task);
            } else {
                task.run();
            }
        }
    }

    private boolean isMakeupMode() {
        return mode == 2;
    }

    private boolean isBeautyMode() {
        return mode == 3;
    }

    private boolean isWarpMode() {
        // Both 0 and 1 build the same warp chain, so both count as warp mode.
        return mode == 0 || mode == 1;
    }

    /**
     * Shared rule of the sticker setters: in makeup mode the makeup group's result is returned. In
     * beauty mode true is returned even when the call is only queued. Any other mode returns
     * false.
     */
    @Override
    public boolean updateStickerValue(final String group, final String key, final float value) {
        if (isMakeupMode()) {
            return makeupFilter.setFloatParam(group, key, value);
        }
        if (isBeautyMode() && whiteningFilter != null) {
            if (beautyFilter.getXEDirector().getXEEventDispatcher() == null) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        whiteningFilter.updateStickerValue(group, key, value);
                    }
                });
            } else {
                whiteningFilter.updateStickerValue(group, key, value);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean removeItem(final String name) {
        if (isMakeupMode()) {
            return makeupFilter.removeItem(name);
        }
        if (isBeautyMode() && whiteningFilter != null) {
            if (beautyFilter.getXEDirector().getXEEventDispatcher() == null) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        whiteningFilter.removeItem(name);
                    }
                });
            } else {
                whiteningFilter.removeItem(name);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setStickerParam(final String group, final String key, final float value) {
        if (isMakeupMode()) {
            return makeupFilter.setItemParam(group, key, value);
        }
        if (isBeautyMode() && whiteningFilter != null) {
            if (beautyFilter.getXEDirector().getXEEventDispatcher() == null) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        whiteningFilter.setItemParam(group, key, value);
                    }
                });
            } else {
                whiteningFilter.setItemParam(group, key, value);
            }
            return true;
        }
        return false;
    }

    /**
     * Only stickers whose layer type is "3d" and whose image prefix name is non-empty are handled,
     * and only once the beauty filter exists. Library paths are added at once; the sticker model
     * is added when the engine is ready. Example: folder "/m" and prefix "a" add "/m/" and
     * "/m/a/".
     */
    @Override
    public void applyMask(final MaskModel model, final ILightningRender.StickerListener listener) {
        for (int index = 0; index < model.getStickers().size(); index++) {
            final Sticker sticker = model.getStickers().get(index);
            if (TextUtils.isEmpty(sticker.getLayerType()) || !sticker.getLayerType().equals("3d")) {
                continue;
            }
            if (beautyFilter != null) {
                // Turns the engine logger on, when there is one, for every 3d sticker, before the
                // prefix check.
                if (beautyFilter.getXEDirector().getLogger() != null) {
                    beautyFilter.getXEDirector().getLogger().setLogEnable(true);
                }
                if (sticker.getImagePreName() == null || sticker.getImagePreName().isEmpty()) {
                    continue;
                }
                String dirPath = model.getFolderPath() + File.separator;
                String binPath = model.getFolderPath() + File.separator + sticker.getImagePreName() + File.separator;
                beautyFilter.addLibraryPath(dirPath);
                beautyFilter.addLibraryPath(binPath);
                runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        beautyFilter.addEnginStickerModel(EngineStickerHelper.buildEngineSticker(model, sticker), listener);
                    }
                });
            }
        }
    }

    /**
     * Returns true only in warp mode, where the name and value go straight to the warp filter.
     */
    @Override
    public boolean setFilterIntensity(String name, float value) {
        if (isWarpMode()) {
            warpFilter.setParam(name, value);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Levels 2 and 3 pick makeup and beauty; every other value, including negatives, builds the
     * warp chain, with warping on only for 1. It reapplies the last scale from setWarpScaleFactor,
     * which is -1 if never set.
     */
    @Override
    public void setBeautyLevel(int level) {
        if (level == 2) {
            applyMakeupChain();
        } else if (level == 3) {
            applyBeautyChain();
        } else {
            applyWarpChain();
            // warpFilter is set here, because applyWarpChain builds it unless warp mode was
            // already active, in which case it already exists.
            warpFilter.setWarpEnabled(level == 1);
            warpFilter.setWarpScaleFactor(warpScale);
        }
        // Set after the chain methods run, since they read the previous mode to decide which
        // filter to replace.
        mode = level;

    }

    /**
     * Passed to an existing makeup group and stored for one built later.
     */
    public void setListener(EffectRenderer.OnFilterReadyListener listener) {
        if (makeupFilter != null) {
            makeupFilter.setListener(listener);
        }
        this.listener = listener;
    }

    @Override
    public synchronized void destroy() {
        // Pipeline teardown runs first, then each chain that was built is destroyed.
        super.destroy();
        releaseFilters();
    }

    /**
     * Ignored outside warp mode; the type and both values are not kept for a later switch.
     */
    @Override
    public void setFaceParams(int type, float thinFaceVal, float bigEyeVal) {
        if (isWarpMode()) {
            warpFilter.setWarpType(type);
            warpFilter.setParam("thin_face", thinFaceVal);
            warpFilter.setParam("big_eye", bigEyeVal);
        }
    }

    /**
     * Queued until the engine is ready, and dropped if the beauty filter has not been built.
     */
    @Override
    public void setRenderMode(final int type) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                if (beautyFilter != null) {
                    beautyFilter.setRenderMode(type);
                }
            }
        });
    }

    @Override
    public boolean hasStickerOption(final String key, final String value) {
        if (isMakeupMode()) {
            return makeupFilter.setStyle(key, value);
        }
        if (isBeautyMode() && whiteningFilter != null) {
            if (beautyFilter.getXEDirector().getXEEventDispatcher() == null) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        whiteningFilter.setStyle(key, value);
                    }
                });
            } else {
                whiteningFilter.setStyle(key, value);
            }
            return true;
        }
        return false;
    }

    /**
     * Only makeup mode can report not ready; every other mode reports true.
     */
    @Override
    public boolean isReady() {
        if (isMakeupMode()) {
            return makeupFilter.isReady();
        }
        return true;
    }

    @Override
    public boolean setBeautyParam(final String key, final String value, final float intensity) {
        if (isMakeupMode()) {
            return makeupFilter.setStyleParam(key, value, intensity);
        }
        if (isBeautyMode()  && whiteningFilter != null) {
            if (beautyFilter.getXEDirector().getXEEventDispatcher() == null) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        whiteningFilter.setStyleParam(key, value, intensity);
                    }
                });
            } else {
                whiteningFilter.setStyleParam(key, value, intensity);
            }
            return true;
        }
        return false;
    }

    /**
     * Applies to the lookup filter in every mode.
     */
    @Override
    public void setIntensity(float intensity) {
        if (lookupFilter != null) {
            lookupFilter.setIntensity(intensity);
        }
    }

    @Override
    public void newTextureReady(int textureId, project.android.imageprocessing.l.a_2 source, boolean newData) {
        super.newTextureReady(textureId, source, newData);
    }

    /**
     * The path goes to the lookup filter whatever chain is active.
     */
    @Override
    public void loadSticker(String path) {
        if (lookupFilter != null) {
            lookupFilter.setLookupPath(path);
        }
    }

    /**
     * Reaches only the makeup group; the other chains are torn down only by destroy.
     */
    @Override
    public void release() {
        if (makeupFilter != null) {
            makeupFilter.release();
        }
    }

    @Override
    public void removeSticker(final String name) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                if (beautyFilter != null) {
                    beautyFilter.removeSticker(name);
                }
            }
        });
    }

    /**
     * The mode checks are exclusive, so the info reaches only the active chain's filter.
     */
    @Override
    public void setMMCVInfo(FrameResult cvInfo) {
        if (isWarpMode()) {
            warpFilter.setMMCVInfo(cvInfo);
        }
        if (isMakeupMode()) {
            makeupFilter.setMMCVInfo(cvInfo);
        }
        if (isBeautyMode()) {
            beautyFilter.setMMCVInfo(cvInfo);
        }
    }

    /**
     * The factor is kept in warpScale so a later switch to warp mode reapplies it.
     */
    @Override
    public void setWarpScaleFactor(final float factor) {
        warpScale = factor;
        if (isWarpMode()) {
            warpFilter.setWarpScaleFactor(factor);
        } else if (isBeautyMode()) {
            // In beauty mode the factor is deferred like the sticker calls. In makeup mode it is
            // only stored.
            if (beautyFilter.getXEDirector().getXEEventDispatcher() == null) {
                pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        beautyFilter.setWarpScaleFactor(factor);
                    }
                });
            } else {
                beautyFilter.setWarpScaleFactor(factor);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // In warp mode both the filter and its blur follow the flag; other modes ignore it.
        if (isWarpMode()) {
            warpFilter.setEnabled(enabled);
            warpFilter.setBlurEnabled(enabled);
        }
    }
}
