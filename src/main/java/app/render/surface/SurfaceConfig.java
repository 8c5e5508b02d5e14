/*
 * Holds an EGL surface handle with its rectangle and a tag. A new config starts with no EGL
 * surface, a rectangle at origin 0,0 with the given width and height, no tag, and the RECT flag,
 * which cannot change afterwards.
 */
package app.render.surface;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * EGLSurface 配置类
 */
public final class SurfaceConfig {
	public final static int RECT = 0x1;

	public static final class Bounds {
		public int x, y;
		public int width, height;
	}

	protected EGLSurface surface;
	protected Bounds bounds;
	protected Object tag;
	protected final int flags;

	/**
	 * 构造函数
	 * 
	 * @param width
	 *            Surface 宽度
	 * @param height
	 *            Surface 高度
	 */
	public SurfaceConfig(int width, int height) {
		surface = EGL14.EGL_NO_SURFACE;
		bounds = new Bounds();
		bounds.x = 0;
		bounds.y = 0;
		bounds.width = width;
		bounds.height = height;
		tag = null;
		flags = RECT;
	}

}
