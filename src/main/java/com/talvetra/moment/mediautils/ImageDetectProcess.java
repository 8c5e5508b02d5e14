/*
 * Runs two native detectors on sampled camera frames away from the caller's thread. One saves the
 * frames the recycle model returns image bytes for as JPEG files, until a requested count of
 * results has been reported. The other checks frames for bareness and stops after its first hit.
 * Callers set frame geometry with setFrameParams, load models with loadRecycleModel or
 * startBarenessCheck, then pass every frame to feedFrame. feedFrame counts frames, copies a chosen
 * one into the shared frameBuffer and posts message 1 or 2 to a HandlerThread, whose handler calls
 * recycleFrame or detectBareness; all of these synchronize on the instance, so a copy and a
 * detection never overlap.
 */
package com.talvetra.moment.mediautils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.core.glcore.cv.FrameBuffer;
import com.core.glcore.cv.ProcessParams;
import com.core.glcore.datadot.DataDotUtils;
import com.core.glcore.util.ImageUtils;
import com.galravan.mdlog.MDLog;
import com.talvetra.moment.listener.DetectResult;
import com.talvetra.moment.listener.VideoListeners.BarenessCallback;
import com.talvetra.moment.listener.VideoListeners.ErrorCallback2;
import com.talvetra.moment.listener.VideoListeners.FrameCallback;
import com.welnotec.barenessdetect.BarenessDetect;
import com.welnotec.barenessdetect.BarenessDetectInfo;
import com.welnotec.datarecycle.DataRecycle;
import com.welnotec.datarecycle.DataRecycleInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ImageDetectProcess {

	/**
	 * Frame geometry from setFrameParams, copied into a fresh FrameBuffer and ProcessParams for
	 * every detection pass.
	 */
	int frameWidth = 0, frameHeight = 0, displayWidth = 0, rotation = 0, frameFormat = 0;
	boolean mirror = false;

	HandlerThread processThread;
	ProcessHandler handler;
	/**
	 * One buffer serves both messages, so a queued message processes whatever frame was copied in
	 * last; it is reallocated only when the frame length changes.
	 */
	ByteBuffer frameBuffer;

	BarenessDetect barenessDetector;
	DataRecycle dataRecycle;

	// Frames skipped between two bareness checks / two recycle passes
	int barenessCountdown = 22;
	int recycleCountdown = 20;
	/**
	 * Counts down on type 1 results and goes back to 3 on a type 0 result, and again after it
	 * reaches 0 in the save branch.
	 */
	int typeCounter = 3;

	String recycleSaveDir = null;
	String barenessSaveDir = null;

	/**
	 * Results still wanted from the recycle model; feedFrame and recycleFrame do nothing for
	 * recycling once it is 0 or below.
	 */
	int pendingRecycleCount = 0;

	FrameCallback recycleCallback = null;
	BarenessCallback barenessCallback = null;
	FrameCallback barenessSaveCallback = null;
	private ErrorCallback2 errorCallback = null;

	/**
	 * Message 1 runs a recycle pass and message 2 a bareness check, both on the shared
	 * frameBuffer.
	 */
	class ProcessHandler extends Handler {
		public ProcessHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				recycleFrame(frameBuffer);
				break;
			case 2:
				detectBareness(frameBuffer);
				break;
			}
		}
	}

	/**
	 * The thread starts here, so release must be called to stop its looper.
	 */
	public ImageDetectProcess() {

		processThread = new HandlerThread("VideoProcessThread");
		processThread.start();
		handler = new ProcessHandler(processThread.getLooper());
	}

	/**
	 * Frames where ProcessFrame fails or returns no image bytes are dropped without touching the
	 * counters.
	 */
	private void processRecycle(FrameBuffer buffer, ProcessParams params) {

		if (dataRecycle == null)
			return;

		DataRecycleInfo dataRecycleInfo = new DataRecycleInfo();

		if (recycleCallback != null)
			recycleCallback.onProcessStart();

		if (dataRecycle.ProcessFrame(buffer.getFrame(), params.getParams(), dataRecycleInfo)) {
			if (dataRecycleInfo.datum_buf_ != null
					&& dataRecycleInfo.datum_buf_.length > 0) {

				if (recycleCallback != null)
					recycleCallback.onType(dataRecycleInfo.type_);

				if (pendingRecycleCount > 0) {

					if (dataRecycleInfo.type_ == 1) {
						typeCounter--;
					} else if (dataRecycleInfo.type_ == 0) {
						typeCounter = 3;
					}

					// && binds tighter than ||, so this branch runs for every type other than 0.
					if (typeCounter == 0 && dataRecycleInfo.type_ == 1
							|| dataRecycleInfo.type_ != 0) {

						// Type and timestamp are joined with no separator: score 0.87, type 2 and
						// time 12345 give dir/0.87_212345.jpg.
						String fileName = recycleSaveDir + "/"
								+ dataRecycleInfo.score_ + "_"
								+ dataRecycleInfo.type_ + System.currentTimeMillis() + ".jpg";

						if (saveJpeg(fileName, dataRecycleInfo.datum_buf_)) {
							if (recycleCallback != null) {
								DetectResult detectResult = new DetectResult();
								detectResult.score = dataRecycleInfo.score_;
								detectResult.type = dataRecycleInfo.type_;
								detectResult.path = fileName;
								recycleCallback.onResult(detectResult);
								// The count drops only when the write succeeded and a callback
								// received the result; with no callback, saving goes on without
								// limit.
								pendingRecycleCount--;
							}
						}
						// Restores the counter to 3 once it has reached 0.
						typeCounter = typeCounter == 0 ? 3 : typeCounter;
					}
				}
			}
		}
	}

	private synchronized void recycleFrame(ByteBuffer imageData) {

		// A message queued before the count reached 0 can still arrive, so the count is checked
		// again here.
		if (pendingRecycleCount <= 0)
			return;

		((Buffer) imageData).position(0);

		FrameBuffer frameBuffer = new FrameBuffer();
		frameBuffer.setFormat(frameFormat);
		frameBuffer.setWidth(frameWidth);
		frameBuffer.setHeight(frameHeight);
		frameBuffer.setData(imageData.array());

		// The row step equals the width, which fits a frame whose rows are packed with no padding.
		frameBuffer.setStep(frameWidth);
		frameBuffer.setDataLength(imageData.array().length);

		ProcessParams params = new ProcessParams();
		params.setDisplayWidth(displayWidth);
		params.setRotation(rotation);
		params.setMirror(mirror);
		params.setProcessEnabled(true);

		processRecycle(frameBuffer, params);
	}

	private boolean saveJpeg(String fileName, byte[] imageData) {
		boolean res = false;
		try {
			FileOutputStream file = new FileOutputStream(fileName);
			file.write(imageData);
			file.flush();
			file.close();
			res = true;
		} catch (FileNotFoundException fileNotFoundException) {
			MDLog.i("ImageProcess", fileNotFoundException.toString());
		} catch (IOException ioException) {
			MDLog.i("ImageProcess", ioException.toString());
		}

		return res;
	}

	/**
	 * The native result is returned, but calls made through the handler ignore it.
	 */
	private synchronized boolean detectBareness(ByteBuffer imageData) {

		boolean res = false;
		FrameBuffer frameBuffer = new FrameBuffer();
		frameBuffer.setFormat(frameFormat);
		frameBuffer.setWidth(frameWidth);
		frameBuffer.setHeight(frameHeight);
		frameBuffer.setData(imageData.array());
		frameBuffer.setDataLength(imageData.array().length);
		frameBuffer.setStep(frameWidth);

		ProcessParams params = new ProcessParams();
		params.setDisplayWidth(displayWidth);
		params.setRotation(rotation);
		params.setMirror(mirror);
		params.setProcessEnabled(true);

		BarenessDetectInfo barenessDetectInfo = new BarenessDetectInfo();

		if (barenessDetector != null) {

			res = barenessDetector.ProcessFrame(frameBuffer.getFrame(),
					params.getParams(), barenessDetectInfo);

			// A ret_state_ of 1 counts as a hit: the listener is told, a picture may be saved, and
			// the detector is freed.
			if (barenessDetectInfo.ret_state_ == 1) {

				if (barenessCallback != null) {
					barenessCallback.onBareness();
				}

				if (barenessSaveDir != null) {

					// The frame is passed to ConvertNV21ToARGB; copyPixelsFromBuffer then needs at
					// least width × height × 4 bytes in the result.
					ByteBuffer byteBuffer = ByteBuffer.wrap(
							YuvEditor.getDefault().ConvertNV21ToARGB(
									imageData.array(), frameWidth, frameHeight))
							.order(ByteOrder.BIG_ENDIAN);
					((Buffer) byteBuffer).position(0);
					Bitmap bitmap = Bitmap.createBitmap(frameWidth, frameHeight,
							Bitmap.Config.ARGB_8888);
					bitmap.copyPixelsFromBuffer(byteBuffer);

					Matrix matrix = new Matrix();
					matrix.postRotate(rotation);

					// Rotates by the configured angle with filtering, so for 90 or 270 degrees the
					// saved picture has width and height swapped.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0,
							frameWidth, frameHeight, matrix, true);

					String fileName = barenessSaveDir + "/"
							+ System.currentTimeMillis() + ".jpg";

					// The picture is saved at quality 70, and the listener hears of it only if the
					// save succeeds.
					if (ImageUtils.saveImage(bitmap, 70, new File(fileName))) {
						if (barenessSaveCallback != null) {
							DetectResult detectResult = new DetectResult();
							detectResult.score = 0.0F;
							detectResult.type = 1;
							detectResult.path = fileName;
							barenessSaveCallback.onResult(detectResult);
						}
					}

				}

				// Freeing the detector here makes the check one-shot; startBarenessCheck must load
				// the model again to resume.
				barenessDetector.Release();
				barenessDetector = null;
			}
		}

		return res;

	}

	private byte[] readFileBytes(String fileName) {

		byte[] content = null;
		FileInputStream in = null;

		try {

			in = new FileInputStream(fileName);
			// The array is sized from available(), which for a local file stream gives the
			// remaining byte count; on any exception the method returns null, which the load
			// methods treat as no model.
			content = new byte[in.available()];
			in.read(content);

		} catch (FileNotFoundException fileNotFoundException) {
			MDLog.i("ImageProcess", fileNotFoundException.toString());
		} catch (IOException ioException) {
			MDLog.i("ImageProcess", ioException.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioException) {
					MDLog.i("ImageProcess", ioException.toString());
				}
			}
		}

		return content;
	}

	/**
	 * quit() makes the looper drop its pending messages, so queued frames are not processed.
	 */
	public synchronized void release() {
		if (processThread != null) {
			processThread.quit();
			handler = null;
			processThread = null;
		}

		if (dataRecycle != null) {
			dataRecycle.Release();
			dataRecycle = null;
		}

		// 释放变量
		if (errorCallback != null) {
			errorCallback = null;
		}
		MDLog.i("ImageProcess", "ImageDetectProcess release !!!");
	}

	public synchronized void setFrameParams(int frameWidth, int frameHeight,
			int displayWidth, int rotation, boolean mirror, int frameFormat) {

		this.frameHeight = frameHeight;
		this.frameWidth = frameWidth;
		this.displayWidth = displayWidth;
		this.rotation = rotation;
		this.mirror = mirror;
		this.frameFormat = frameFormat;

	}

	public void setBarenessCallback(BarenessCallback callback) {
		this.barenessCallback = callback;
	}

	public void setRecycleCallback(FrameCallback callback) {
		this.recycleCallback = callback;
	}

	public void setErrorCallback(ErrorCallback2 errorCallback) {
		this.errorCallback = errorCallback;
	}

	/**
	 * With countdowns of 20 and 22, a recycle pass runs on every 21st frame and a bareness check
	 * on every 23rd, counting only frames where that detector is active.
	 */
	public synchronized void feedFrame(byte[] frameData) {

		boolean isfeeded = false;

		if (dataRecycle != null && pendingRecycleCount > 0) {
			if (recycleCountdown == 0) {

				if (frameBuffer == null
						|| frameBuffer.capacity() != frameData.length) {
					frameBuffer = ByteBuffer.allocate(frameData.length);
				}
				((Buffer) frameBuffer).rewind();
				frameBuffer.put(frameData);
				((Buffer) frameBuffer).rewind();
				handler.sendMessage(handler.obtainMessage(1));
				recycleCountdown = 20;
				isfeeded = true;
			} else {
				recycleCountdown--;
			}
		}

		if (barenessDetector != null) {

			if (barenessCountdown == 0) {
				// When the recycle branch already copied this frame, the bareness check reuses
				// that copy.
				if (!isfeeded) {

					if (frameBuffer == null
							|| frameBuffer.capacity() != frameData.length) {
						frameBuffer = ByteBuffer.allocate(frameData.length);
					}
					((Buffer) frameBuffer).rewind();
					frameBuffer.put(frameData);
					((Buffer) frameBuffer).rewind();

				}
				handler.sendMessage(handler.obtainMessage(2));
				barenessCountdown = 22;
			} else {
				barenessCountdown--;
			}
		}
	}

	/**
	 * Returns false without reloading when a detector already exists, as well as for a null path,
	 * an unreadable file or a failed load.
	 */
	public synchronized boolean loadBarenessModel(String barenessModel) {
		
		boolean res = false;
		
		if (barenessModel != null) {

			byte[] model = readFileBytes(barenessModel);

			if (model != null && barenessDetector == null) {

				barenessDetector = new BarenessDetect();
				res = barenessDetector.LoadModel(model);
				if (!res) {
					barenessDetector = null;

					if (errorCallback != null) {
						errorCallback.onError(1015, "The Bareness detect mode load failed !!!");
					}
					MDLog.e("ImageProcess", "The Bareness detect mode load failed !!!");
				}

				// The data-dot flag is set after any load attempt, successful or not.
				DataDotUtils.getInstance().getRecoderDataDotInfo()
						.setCameraDetectBareness(true);
			}
		}
		return res;
	}

	public synchronized boolean loadRecycleModel(String recycleModel,
			String saveDir, int cnt) {

		boolean res = false;

		if (recycleModel != null && saveDir != null) {

			// The directory is stored before the model is read, so it changes even when loading
			// fails.
			recycleSaveDir = saveDir;

			byte[] model = readFileBytes(recycleModel);

			if (model != null && dataRecycle == null) {

				dataRecycle = new DataRecycle();
				res = dataRecycle.LoadModel(model);
				if (!res) {
					dataRecycle = null;

					if (errorCallback != null) {
						errorCallback.onError(1016, "The data recycle mode load failed !!!");
					}
					MDLog.e("ImageProcess", "The data recycle mode load failed !!!");
				}
			}

			// The count is set even when the model was already loaded or failed to load; each call
			// restarts the number of results wanted.
			pendingRecycleCount = cnt;
		}

		return res;
	}

	public synchronized void stopBarenessCheck() {
		if (barenessDetector != null) {
			barenessDetector.Release();
			barenessDetector = null;
		}
		MDLog.i("ImageProcess", "ImageDetectProcess stopBarenessCheck !!!");
	}

	public void setBarenessSaveCallback(FrameCallback barenessSaveCallback) {
		this.barenessSaveCallback = barenessSaveCallback;
	}

	/**
	 * A null directory is ignored, so once set, saving cannot be turned off through this method.
	 */
	public synchronized void setBarenessSaveDir(String saveDir) {
		if (saveDir != null) {
			barenessSaveDir = saveDir;
		}
	}

	/**
	 * The load result is not returned; a failure reaches only the error callback and the log.
	 */
	public void startBarenessCheck(String barenessModel) {

		if (barenessModel != null) {
			loadBarenessModel(barenessModel);
		}
		MDLog.i("ImageProcess", "ImageDetectProcess startBarenessCheck !!!");
	}
}
