package app.beauty.filter.listener;

public class LineItem {
    public LineItem() {
    }
    public void updateFrame(com.core.glcore.cv.FrameResult frameInfo) {
    }
}
