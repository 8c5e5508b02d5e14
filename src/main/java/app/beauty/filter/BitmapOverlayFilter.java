/*
 * Replaces the incoming texture with one uploaded from bitmap whenever a bitmap is set, and
 * otherwise passes the incoming texture on unchanged. The uploaded texture belongs to this filter
 * and is deleted on destroy and releaseFrameBuffer.
 */
package app.beauty.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.core.glcore.util.TextureHelper;

import project.android.imageprocessing.j.b_2;
import project.android.imageprocessing.l.a_2;

public final class BitmapOverlayFilter extends b_2 {
    Bitmap bitmap = null;
    /**
     * -1 means no texture is held, and positive ids belong to this filter.
     */
    int textureId = -1;

    @Override
    public final void destroy() {
        if (bitmap != null) {
            bitmap = null;
        }
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        super.destroy();
    }

    @Override
    public final void newTextureReady(int nti, a_2 source, boolean updateTex) {
        if (bitmap != null) {
            // The upload repeats on every frame while bitmap is set, so the previous texture is
            // deleted first to keep only one alive.
            if (textureId > 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
            textureId = TextureHelper.bitmapToTexture(bitmap);
            super.newTextureReady(textureId, source, updateTex);
        } else {
            super.newTextureReady(nti, source, updateTex);
        }
    }

    @Override
    public final void onDrawFrame() {
        super.onDrawFrame();
    }

    @Override
    public final void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
    }
}
