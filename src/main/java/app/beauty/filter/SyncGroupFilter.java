package app.beauty.filter;

public class SyncGroupFilter extends project.android.imageprocessing.j.s {
    public SyncListener syncListener;
    public SyncGroupFilter() {
    }
    public SyncGroupFilter(java.util.List<project.android.imageprocessing.j.b_2> filters) {
        super(filters);
    }

    public static class SyncListener {
        private com.core.glcore.cv.i_2 mMMCVInfo;
        public SyncListener() {
        }
        public void onSync(com.core.glcore.cv.i_2 frameResult) {
        }
        public void setMMCVInfo(com.core.glcore.cv.i_2 frameResult) {
            mMMCVInfo = frameResult;
        }
    }
}
