// Stand-in for the ijk streamer's GL merge filter (not served: GL rendering): only the members this app calls.
// Nothing is rendered; targets are only kept.
package tv.danmaku.ijk.media.processing;

import java.util.ArrayList;
import java.util.List;

public class GLMergeTextureFilter {
    private final List<Object> targets = new ArrayList<>();
    private int renderWidth;
    private int renderHeight;

    public void addTarget(Object target) {
        if (target != null && !targets.contains(target)) targets.add(target);
    }

    public void removeTarget(Object target) {
        targets.remove(target);
    }

    public void clearTarget() {
        targets.clear();
    }

    public void setRenderSize(int width, int height) {
        renderWidth = width;
        renderHeight = height;
    }

    public void setSubVideoPos(int index, int x, int y, int width, int height, int zOrder) {
    }

    /** The output texture: none without GL. */
    public int getTextOutID() {
        return 0;
    }

    public void destroy() {
        targets.clear();
    }
}
