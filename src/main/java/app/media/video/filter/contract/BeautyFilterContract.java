package app.media.video.filter.contract;

public interface BeautyFilterContract {
    default project.android.imageprocessing.j.s getBeautyGroup() {
        return null;
    }
    default project.android.imageprocessing.j.s getLegacyGroup() {
        return null;
    }
    default app.media.video.filter.group.RenderPipeline getRenderer() {
        return null;
    }
    default project.android.imageprocessing.j.s getStickerGroup() {
        return null;
    }
}
