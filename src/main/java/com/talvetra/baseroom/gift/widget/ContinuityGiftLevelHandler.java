package com.talvetra.baseroom.gift.widget;

import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Continuous gift animations of one level: a waiting queue shared by the lanes of the level. A gift
 * that continues a playing combo goes to that lane at once; others wait for a free lane.
 */
public class ContinuityGiftLevelHandler implements ContinuityGiftPassagewayHandler.LaneListener {

    private final List<ContinuityGiftPassagewayHandler> passageways = new ArrayList<>();
    private final LinkedList<ContinuityGiftPlayBean> waiting = new LinkedList<>();
    private ContinuityGiftPassagewayHandler.OnGiftPlayListener onGiftPlayListener;

    public void addPassagewayHandler(ContinuityGiftPassagewayHandler handler) {
        handler.setLaneListener(this);
        handler.setOnGiftPlayListener(onGiftPlayListener);
        passageways.add(handler);
    }

    public void setOnGiftPlayListener(ContinuityGiftPassagewayHandler.OnGiftPlayListener listener) {
        onGiftPlayListener = listener;
        for (ContinuityGiftPassagewayHandler handler : passageways) {
            handler.setOnGiftPlayListener(listener);
        }
    }

    public void addGiftAnim(ContinuityGiftPlayBean bean) {
        if (bean == null) {
            return;
        }
        for (ContinuityGiftPassagewayHandler handler : passageways) {
            if (handler.isPlayingCombo(bean)) {
                handler.play(bean);
                return;
            }
        }
        for (ContinuityGiftPassagewayHandler handler : passageways) {
            if (handler.isIdle()) {
                handler.play(bean);
                return;
            }
        }
        waiting.add(bean);
    }

    @Override
    public void onLaneFree(ContinuityGiftPassagewayHandler handler) {
        ContinuityGiftPlayBean next = waiting.poll();
        if (next != null) {
            handler.play(next);
        }
    }

    public void stopAnim() {
        for (ContinuityGiftPassagewayHandler handler : passageways) {
            handler.stopAnim();
        }
    }

    public void hideAnim() {
        waiting.clear();
        for (ContinuityGiftPassagewayHandler handler : passageways) {
            handler.hideAnim();
        }
    }

    public void resetData() {
        waiting.clear();
    }

    public void destroy() {
        waiting.clear();
        for (ContinuityGiftPassagewayHandler handler : passageways) {
            handler.destroy();
        }
    }
}
