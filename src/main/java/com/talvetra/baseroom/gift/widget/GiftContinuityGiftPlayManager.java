/*
 * Routes each continuous gift play bean to one of three level handlers by its anim type. Each
 * handler owns passageway handlers placed at a vertical offset from verticalGap. Lifecycle, reset,
 * listener and stop calls fan out to all three handlers.
 */
package com.talvetra.baseroom.gift.widget;

import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean;

public class GiftContinuityGiftPlayManager {
    private GiftPlayWholeView giftPlayWholeView;
    private ContinuityGiftLevelHandler normalGiftHandler;
    private ContinuityGiftLevelHandler advanceGiftHandler;
    private ContinuityGiftLevelHandler videoGiftHandler;

    /**
     * Offsets are added to verticalGap: with a gap of 20, the normal lanes sit at 160 and 90, the
     * advance lane at 230, and the video lane at 20. Normal gifts get two lanes and the other
     * levels one each.
     */
    public GiftContinuityGiftPlayManager(GiftPlayWholeView giftPlayWholeView, int verticalGap) {
        this.giftPlayWholeView = giftPlayWholeView;
        {
            normalGiftHandler = new ContinuityGiftLevelHandler();
            ContinuityGiftPassagewayHandler passagewayHandler = new ContinuityGiftPassagewayHandler(giftPlayWholeView, verticalGap + 140);
            normalGiftHandler.addPassagewayHandler(passagewayHandler);
            passagewayHandler = new ContinuityGiftPassagewayHandler(giftPlayWholeView, verticalGap + 70);
            normalGiftHandler.addPassagewayHandler(passagewayHandler);
        }

        {
            advanceGiftHandler = new ContinuityGiftLevelHandler();
            ContinuityGiftPassagewayHandler passagewayHandler = new ContinuityGiftPassagewayHandler(giftPlayWholeView, verticalGap + 210);
            advanceGiftHandler.addPassagewayHandler(passagewayHandler);
        }

        {
            videoGiftHandler = new ContinuityGiftLevelHandler();
            ContinuityGiftPassagewayHandler passagewayHandler = new ContinuityGiftPassagewayHandler(giftPlayWholeView, verticalGap);
            videoGiftHandler.addPassagewayHandler(passagewayHandler);
        }
    }

    public void addGiftAnim(ContinuityGiftPlayBean playBean) {
        // Types 0 and 1 go to the normal handler, 2 and 3 to the advance handler, and 4 and 5 to
        // the video handler; any other type matches no case and the bean is dropped.
        switch (playBean.getAnimType()) {
            case 0:
            case 1: {
                normalGiftHandler.addGiftAnim(playBean);
                break;
            }
            case 2:
            case 3: {
                advanceGiftHandler.addGiftAnim(playBean);
                break;
            }
            case 4:
            case 5: {
                videoGiftHandler.addGiftAnim(playBean);
                break;
            }
        }

    }

    /**
     * Unlike onDestroy alone, this also detaches the listener from all three handlers and then
     * hides their animations.
     */
    public void hideAndDestroy() {
        onDestroy();
        setOnGiftPlayListener(null);
        normalGiftHandler.hideAnim();
        advanceGiftHandler.hideAnim();
        videoGiftHandler.hideAnim();
    }

    public void onDestroy() {
        normalGiftHandler.destroy();
        advanceGiftHandler.destroy();
        videoGiftHandler.destroy();
    }

    public void resetData() {
        normalGiftHandler.resetData();
        advanceGiftHandler.resetData();
        videoGiftHandler.resetData();
    }

    public void setOnGiftPlayListener(ContinuityGiftPassagewayHandler.OnGiftPlayListener onGiftPlayListener) {
        normalGiftHandler.setOnGiftPlayListener(onGiftPlayListener);
        advanceGiftHandler.setOnGiftPlayListener(onGiftPlayListener);
        videoGiftHandler.setOnGiftPlayListener(onGiftPlayListener);
    }

    public void stopAnim() {
        normalGiftHandler.stopAnim();
        advanceGiftHandler.stopAnim();
        videoGiftHandler.stopAnim();
    }
}
