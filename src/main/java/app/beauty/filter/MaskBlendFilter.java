package app.beauty.filter;

public class MaskBlendFilter extends project.android.imageprocessing.j.j_2 {
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    public MaskBlendFilter() {
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult result) {
        mMMCVInfo = result;
    }
}
