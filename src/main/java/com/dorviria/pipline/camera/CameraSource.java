/*
 * Wraps one CameraManager picked at construction and forwards lifecycle, zoom, callback and focus
 * calls to it. On an EGL thread the manager is a stub; otherwise it is the Camera2 implementation
 * on Lollipop or newer when the config asks for it, and the legacy one in all other cases. The
 * expected order is prepare, which registers this object as the camera's listener, then
 * setPreviewTexture and start, and finally close, which detaches callbacks, stops the preview and
 * drops the camera. Most methods check for a null camera, so after close they do nothing or return
 * false or 0. Frames reach the DataListener through onData, and most focus requests become
 * rectangles passed through applyFocus, which remembers the last one in focusArea.
 */
package com.dorviria.pipline.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

import com.core.glcore.camera.Camera2Manager;
import com.core.glcore.camera.CameraManager;
import com.core.glcore.camera.CameraManagerImpl;
import com.core.glcore.camera.CoordinateTransformer;
import com.core.glcore.camera.StubCameraManager;
import com.core.glcore.config.CameraConfig;
import com.core.glcore.config.GlConfig;
import com.talvetra.baseutil.AppLogger;

public class CameraSource implements CameraManager.CameraListener {

    private static final String TAG = "CameraSource";

    private CameraManager      camera;

    /**
     * Receives every frame forwarded by onData; while null, frames are dropped.
     */
    private DataListener						    listener;

    final int mode                      = 303;
    /**
     * Pixel tolerance used by hasMoved: a new focus rectangle counts as moved only if an edge, its
     * width or its height differs by more than this.
     */
    int tolerance                       = 60;

    /**
     * Last rectangle sent to focusOnRect through applyFocus; prepare replaces it with an empty
     * Rect, so the first focus after prepare is compared against all zeros.
     */
    private Rect                        focusArea       = new Rect(0, 0, 0, 0);
    /**
     * Remembered so start can reattach the same texture after startPreview; close clears it.
     */
    private SurfaceTexture              surfaceTexture  = null;
    private CameraConfig                options;

    /**
     * The camera is created here, so it is non-null from construction until close.
     */
    public CameraSource(CameraConfig options, boolean isEglThread)
    {
        this.options = options;
        createCamera(options, isEglThread);
    }

    public void release()
    {
    }

    private boolean hasMoved(Rect oldFocus, Rect newFocus)
    {
        float oldHeight = oldFocus.height();
        float oldWidth  = oldFocus.width();
        float curHeight = newFocus.height();
        float curWidth  = newFocus.width();
        // Example with tolerance 60: old (0,0,100,100) and new (50,0,150,100) differ by 50 at left
        // and right with equal sizes, so this is false; a shift of 70 gives true.
        return Math.abs(curWidth - oldWidth) > tolerance || Math.abs(curHeight - oldHeight) > tolerance
                || Math.abs(oldFocus.left   - newFocus.left)   > tolerance || Math.abs(oldFocus.right  - newFocus.right)  > tolerance
                || Math.abs(oldFocus.top    - newFocus.top)    > tolerance || Math.abs(oldFocus.bottom - newFocus.bottom) > tolerance;
    }

    private Rect toRect(RectF boundingBox)
    {
        // Each edge is rounded to the nearest int, not truncated.
        return new Rect(Math.round(boundingBox.left), Math.round(boundingBox.top),
                Math.round(boundingBox.right), Math.round(boundingBox.bottom));
    }

    public void setFaceListener(Camera2Manager.FaceListener listener)
    {
        // Face listeners exist only on Camera2Manager; for other managers the call is silently
        // ignored.
        if(camera!=null && camera instanceof Camera2Manager)
            ((Camera2Manager) camera).setFaceListener(listener);
    }

    public void setErrorCallback(Camera.ErrorCallback callback)
    {
        if(camera!=null)camera.setErrorCallback(callback);
    }

    public void setPreviewCallback(CameraManager.PreviewCallback callback)
    {
        if(camera!=null)camera.setPreviewCallback(callback);
    }

    public void setEnabled(boolean enabled)
    {
        if(camera!=null)camera.setEnabled(enabled);
    }

    public void setZoom(int zoom)
    {
        if(camera!=null)camera.setZoom(zoom);
    }

    public boolean setPreviewTexture(SurfaceTexture texture)
    {
        if(camera!=null)
        {
            // The texture is stored only while a camera exists, so start after close has nothing
            // to reattach.
            this.surfaceTexture = texture;
            return camera.setPreviewTexture(texture);
        }
        return false;
    }

    public void stopPreview()
    {
        if(camera!=null)camera.stopPreview();
    }

    public boolean openCamera(int cameraId,GlConfig options)
    {
        if(camera!=null)
            return camera.openCamera(cameraId,options);
        return false;
    }

    public Rect computeFocusRect(float x,float y,Rect rect )
    {
        // The cast requires a Camera2Manager; resetFocus and focusOnTouch check useCamera2 and the
        // type before calling here.
        CoordinateTransformer mapper = new CoordinateTransformer(((Camera2Manager)camera).getCharacteristics(),new RectF(rect));

        // Example: rect 1000x800 and touch (500,400) give areaSize 200, left clamp(400,0,800)=400
        // and top clamp(300,0,600)=300, so the square runs 400..600 by 300..500 before mapping. A
        // touch at x=10 clamps left to 0, keeping the square inside rect.
        int areaSize = rect.width() / 5;
        int areaSizeHalf = areaSize / 2;
        int left = clamp((int) x - areaSizeHalf, rect.left, rect.right - areaSize);
        int top = clamp((int) y - areaSizeHalf, rect.top, rect.bottom - areaSize);
        RectF faceRect = new RectF(left, top, left + areaSize, top + areaSize);
        RectF camRect = mapper.toCameraSpace(faceRect);

        return toRect(camRect);
    }

    private int clamp(int x, int min, int max)
    {
		// max is tested first, so if max is below min the result is max.
		if (x > max)
		{
			return max;
		} else if (x < min) {
			return min;
		}
		return x;
	}

    public void resetFocus()
    {
        if(options.useCamera2 && camera instanceof Camera2Manager)
        {
            // Focus is reset to a square at the centre of the configured preview size.
            Rect previewRect = new Rect(0, 0,options.previewWidth,options.previewHeight);
            Rect rect = this.computeFocusRect(previewRect.centerX(),previewRect.centerY(),previewRect);
            this.applyFocus(rect,null);
        }
        else
        {
            if(camera!=null)
                this.applyFocus(new Rect(-100, -100, 100, 100),null);
        }
    }

    public void focusAt(int reqVideoWidth, int reqVideoLength, float touchAreaTop, float touchAreaBottom, float touchAreaRight, float touchAreaLeft,float values)
    {
        if(options.useCamera2 && camera instanceof Camera2Manager)
        {
            // The preview rectangle is built with reqVideoLength as its width and reqVideoWidth as
            // its height.
            CoordinateTransformer mapper = new CoordinateTransformer(((Camera2Manager)camera).getCharacteristics(),new RectF(0, 0, reqVideoLength, reqVideoWidth));
            Rect previewRect = new Rect(0, 0, reqVideoLength, reqVideoWidth);

            int touchLeft,touchTop,touchRight,touchBottom;
            // When rotated, the vertical values are flipped by subtracting them from the preview
            // height; each edge is clamped into the preview either way.
            if(this.isRotated())
            {
                touchLeft = clamp((int)touchAreaBottom,0,previewRect.width());
                touchTop = clamp((int)(previewRect.height() - touchAreaRight),0,previewRect.height());
                touchRight = clamp((int)touchAreaLeft,0,previewRect.width());
                touchBottom = clamp((int)(previewRect.height() - touchAreaTop),0,previewRect.height());
            }
            else
            {
                touchLeft = clamp((int)touchAreaBottom,0,previewRect.width());
                touchTop = clamp((int)touchAreaTop,0,previewRect.height());
                touchRight = clamp((int)touchAreaLeft,0,previewRect.width());
                touchBottom = clamp((int)touchAreaRight,0,previewRect.height());
            }
            RectF faceRect = new RectF(touchLeft, touchTop , touchRight, touchBottom );
            String fString = "face: "+ faceRect.toString();
            RectF camRect = mapper.toCameraSpace(faceRect);
            this.applyFocus(this.toRect(camRect),null);
            String fs = "focus: "+ this.focusArea.toString();
        }
        else {
            // Top and bottom are clamped only below at 0, and right and left only above at the
            // request size. Example for the scaling below: reqVideoWidth 1000 and touchAreaTop 250
            // give 250*2000/1000-1000 = -500, while 0 gives -1000.
            if (touchAreaTop > 0) {
            } else {
                touchAreaTop = 0;
            }
            if (touchAreaBottom > 0) {
            } else {
                touchAreaBottom = 0;
            }
            if (touchAreaRight > reqVideoWidth) {
                touchAreaRight = reqVideoWidth;
            }
            if (touchAreaLeft > reqVideoLength) {
                touchAreaLeft = reqVideoLength;
            }
            // scale into the camera's -1000..1000 focus area space
            this.applyFocus(new Rect((int) (touchAreaTop * 2000 / reqVideoWidth - 1000), (int) (touchAreaBottom * 2000 / reqVideoLength - 1000),
                    (int) (touchAreaRight * 2000 / reqVideoWidth - 1000), (int) (touchAreaLeft * 2000 / reqVideoLength - 1000)), null);
        }
    }

    public void applyFocus(Rect rect, Camera.AutoFocusCallback callback)
    {
        if(this.camera!=null)
        {
           // When not rotated, every request is applied; when rotated, requests within tolerance
           // of the last area are skipped.
           if(this.hasMoved(this.focusArea, rect) || !this.isRotated())
              {
                 // set copies the coordinates, so later changes to the caller's rect do not alter
                 // focusArea.
                 this.focusArea.set(rect);
                 this.camera.focusOnRect(this.focusArea, callback);
              }
        }
    }

    public void focusOnPoint(double x, double y, int width, int height)
    {
        // Zero or negative view sizes are ignored rather than forwarded.
        if(camera!=null && width > 0 && height > 0)
        {
            camera.focusOnTouch(x, y, width, height);
        }
    }

    public void focusOnTouch(float x,float y,float width,float height)
    {
        if(options.useCamera2 && camera instanceof Camera2Manager)
        {
            Rect previewRect = new Rect(0, 0,options.previewWidth,options.previewHeight);
            // The touch is scaled from view to preview pixels: a 540-wide view with a 1080-wide
            // preview maps x=270 to 540. focusOnRect is called directly, so focusArea and the
            // hasMoved check are bypassed.
            Rect rect = this.computeFocusRect(x * previewRect.width() / width,y * previewRect.height() / height,previewRect);
            this.camera.focusOnRect(rect,null);
        }
        else
        {
            // The float sizes are truncated to int by the casts.
            this.camera.focusOnTouch(x,y,(int) width,(int) height);
        }
    }

    public CameraManager getCamera()
    {
        return camera;
    }

    public int getMaxZoom()
    {
        // With no camera, this and the other getters below return 0.
        if(camera!=null)return camera.getMaxZoom();
        return 0;
    }

    public int getOrientation()
    {
        if(camera!=null)return camera.getOrientation();
        return 0;
    }

    public int getFrameRate()
    {
        if(camera!=null)return camera.getFrameRate();
        return 0;
    }

    public int getExposureCompensation()
    {
        if(camera!=null)return camera.getExposureCompensation();
        return 0;
    }

    public int getMinZoom()
    {
        if(camera!=null)return camera.getMinZoom();
        return 0;
    }

    public void createCamera(CameraConfig options,boolean isEglEnv)
    {
        // The EGL case always gets the stub, whatever useCamera2 says.
        if(isEglEnv)
            camera = new StubCameraManager();
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && options.useCamera2)
                camera = new Camera2Manager(options);
            else
                camera = new CameraManagerImpl(options);
        }
    }

	public boolean isRotated()
	{
		// Without a camera, not rotated is reported, so applyFocus would take the unrotated
		// branch.
		if(camera==null)return false;
		return camera.isRotated();
	}

    @Override
    public void onData(byte[] data)
    {
        // Frame bytes are passed on unchanged to the listener.
        if(listener!=null)listener.onFrame(data);
    }

    public boolean isRecording()
    {
        if(camera != null)
            return camera.isRecording();
        return false;
    }

    public void pause()
    {
        if(camera != null)
            camera.pause();
    }

    public boolean prepare(int id,GlConfig options)
    {
        if(camera!=null)
        {
            // On failure, this object is not registered as the camera's listener and the failure
            // is logged.
            boolean b = camera.prepare(id,options);
            if(!b)
            {
                AppLogger.e(TAG,"Camera prepare Failed !!!");
                return false;
            }
            camera.setCameraListener(this);
            // Resetting focusArea makes the next applyFocus compare against an empty rectangle.
            focusArea = new Rect();
            return true;
        }
        return false;
    }

    public int close()
    {
        if(camera!=null)
        {
            // The listener and error callback are cleared before the preview is stopped.
            try
			{
                camera.setCameraListener(null);
                camera.setErrorCallback(null);
                camera.stopPreview();
			}
            catch (Exception e)
            {
                e.printStackTrace();
                // On an exception, -1 is returned and the camera and texture stay assigned, so
                // close can be retried.
                return -1;
            }
            surfaceTexture = null;
            camera = null;
        }
        // 1 is also returned when there was no camera to close.
        return 1;
    }

    public boolean start(int id,GlConfig options)
    {
        if(camera!=null)
        {
            // The stored texture is reattached after the preview starts; the result of
            // startPreview is not checked, only the texture step decides the return value.
            camera.startPreview(id,options);
            if(!camera.setPreviewTexture(surfaceTexture))
                return  false;
            return true;
        }
        return false;
    }

    public void setContext(Context context)
    {
        // Only Camera2Manager takes a context; for other managers the call does nothing.
        if(camera!=null && camera instanceof Camera2Manager)
            ((Camera2Manager) camera).setContext(context);
    }

    public void setDataListener(CameraSource.DataListener listener){this.listener = listener;}

    public void setDisplayOrientation(int i)
    {
        if(camera!=null)camera.setDisplayOrientation(i);
    }

    public interface DataListener{void onFrame(byte[] data);}
}
