/*
 * Uploads a local file to a server in fixed-size pieces and reports progress, the final guid or
 * failure to an UploadListener. startUpload wraps the work in an UploadTask run through
 * ErrorHandlers, tagged with the shared lock object that cancelPending uses. The task calls
 * uploadFile, which runs uploadChunks over the file. Each full buffer goes to uploadChunk as a
 * multipart POST, and the guid from one chunk's response is passed into the next. The guid from
 * the last chunk is the result.
 */
package com.pelrotia.matchmaker.upload;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.callback.common.UploadUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.httpimpl.IUploadHttp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ChunkedUploader {
	private static String TAG = "a";

	/**
	 * One tag is shared by all tasks, so cancelPending cancels every upload started here.
	 */
	private static Object lock = new Object();

	public static void startUpload(final String uploadCMDUrl, final String srcFilePath, final UploadListener listener) {
		UploadTask task = new UploadTask(uploadCMDUrl, srcFilePath, listener);
		ErrorHandlers.execute(lock, task);
	}

	public static void cancelPending() {
		ErrorHandlers.cancelByTag(lock);
	}

	private static class UploadTask extends ErrorHandlers.Task<Object, Object, String> {
		private String uploadCMDUrl;
		private String srcFilePath;
		private UploadListener listener;

		public UploadTask(String uploadCMDUrl, String srcFilePath, UploadListener listener) {
			super();
			this.uploadCMDUrl = uploadCMDUrl;
			this.srcFilePath = srcFilePath;
			this.listener = listener;
		}

		@Override
		protected String executeTask(Object... params) throws Exception {
			File file = new File(srcFilePath);
			// A fresh random uuid per upload lets the server group one file's chunks; the mime
			// type is always octet-stream.
			return uploadFile(uploadCMDUrl, "application/octet-stream", file, UUID.randomUUID().toString(), new UploadUtils.ProgressListener() {
				@SuppressLint("MDLogUse")
				@Override
				public void onProgressUpdate(long totalLength, long totalRead) {
					// Converts bytes to a percentage, e.g. 512,000 of 2,048,000 read gives 25.0.
					float p = totalRead * 100.0F / totalLength;
					listener.onProgress(p);
				}
			});

		}

		@SuppressLint("MDLogUse")
		@Override
		protected void onTaskSuccess(String result) {
			super.onTaskSuccess(result);
			listener.onSuccess(result);
			MDLog.i(TAG, "doUploadCommand succ guid=" + result);
		}

		public void reportFailure() {
			listener.onFailure();
			MDLog.i(TAG, "doUploadCommand Error onUploadFalid");
		}

		/**
		 * Any exception from executeTask, including a bad response on the last chunk, ends here as
		 * listener.onFailure.
		 */
		@Override
		protected void onTaskError(Exception e) {
			super.onTaskError(e);
			MDLog.i(TAG, "doUploadCommand Error e=" + e);
			reportFailure();
		}

	}

	/**
	 * 大文件分割上传
	 * 
	 * @param uploaduri
	 *            服务器上传文件uri
	 * @param mimeType
	 *            需要上传的媒体资源 mime类型 例如("image/jpeg"，"image/png")...
	 * @param file
	 *            需要上传的本地文件
	 * @param uuid
	 *            用于服务器识别整个文件和GUID的一一对应
	 * @param listener
	 *            上传进度回调
	 * @return 将服务器返回的json数据GUID字段转换为String返回
	 * @throws Exception
	 *             上传失败抛异常
	 */
	private static String uploadFile(String uploaduri, final String mimeType, File file, String uuid, UploadUtils.ProgressListener listener) throws Exception {
		// Starts at position 0 with no filter. The chunk size 400 * 2560 = 1,024,000 bytes is
		// passed both as buffer length and as bs.
		return uploadChunks(file, 0, uuid, listener, new UploadUtils.ChunkUploader() {
			@Override
			public String upload(ByteArrayOutputStream baos, String uuid, long offset, long totalLength, String guid) throws Exception {
				return uploadChunk(guid, mimeType, baos, uuid, offset, totalLength, 400 * 2560L);
			}
		}, null, 400 * 2560);
	}

	private static String uploadChunk(String guid, String mimeType, ByteArrayOutputStream baos, String uuid, long offset, long totalLength, long bs) throws Exception {

		int size = baos.size();
		byte[] buffer = baos.toByteArray();

		// The chunk number, e.g. offset 2,048,000 gives index 2.
		int index = (int) (offset / bs);

		MDLog.i(TAG, "正在上传,  大小：" + size + ", uid=" + uuid + ", offset=" + offset + ", index=" + index);
		Map<String, String> params = new HashMap<String, String>();

		params.put("uuid", uuid);
		params.put("guid", guid);
		params.put("offset", offset + "");
		params.put("index", index + "");
		params.put("length", totalLength + "");
		params.put("app_token", "" + UserManager.getToken());
		params.put("deviceId", ApiHelper.device_id);

		// entire is 1 only when this one chunk starts at 0 and holds the whole file.
		if (size == totalLength && offset == 0) {
			params.put("entire", "1");// 不切片上传
		} else {
			params.put("entire", "0");// 切片上传
		}

		params.put("token", UserManager.getToken());
		params.put("chunk", "1");

		Map<String, RequestBody> body = new HashMap<>();
		body.put("video_source\"; filename=\"video.mp4", RequestBody.create(MediaType.parse(mimeType), buffer));

		String result = IUploadHttp.doPost(params, body);
		// For the last chunk the guid must come from data.guid, and a non-JSON reply throws.
		// Earlier chunks adopt a new guid only when ec is 0 and data.result.message is ACCEPT;
		// otherwise the guid passed in is returned unchanged.
		if (offset + size >= totalLength) {

			JSONObject object = new JSONObject(result);
			return object.getJSONObject("data").optString("guid");

		} else if (!StringUtils.isEmpty(result)) {
			if (new JSONObject(result).optInt("ec") == 0) {
				if (new JSONObject(result).getJSONObject("data").getJSONObject("result").optString("message").equals("ACCEPT")) {
					return new JSONObject(result).getJSONObject("data").optString("guid");
				}
			}
		}
		return guid;
	}

	/**
	 * Reads the file in 2048-byte steps and uploads the buffer once it holds at least bufLen
	 * bytes, so a chunk can run past bufLen when a read comes back short. The remainder is
	 * uploaded after the loop. Example: 3,000,000 bytes with bufLen 1,024,000 upload at offsets 0,
	 * 1,024,000 and 2,048,000, the last holding 952,000 bytes. An empty file uploads nothing and
	 * returns "".
	 */
	private static final String uploadChunks(File srcFile, long markPosition, String uuid, UploadUtils.ProgressListener listener, UploadUtils.ChunkUploader uploader, UploadUtils.PathFilter filter, int bufLen)
			throws Exception {
		ByteArrayOutputStream subDataScream = null;
		InputStream srcIn = null;
		try {
			long totalLength = 0;// 总数据长度
			int readByteCount = 0;
			String guid = "";
			long offset = 0;
			int maxLength = bufLen;// 最大长度
			byte[] byteBuffer = new byte[2048];

			totalLength = srcFile.length();

			MDLog.i(TAG, "准备上传，文件总大小：" + totalLength + ", offset:" + markPosition + "   BLOCK SIZE " + maxLength);

			srcIn = new BufferedInputStream(new FileInputStream(srcFile));

			subDataScream = new ByteArrayOutputStream(maxLength);

			// offset becomes markPosition only when skip reports the whole distance.
			if (markPosition > 0 && markPosition <= totalLength) {
				long skip = srcIn.skip(markPosition);
				if (skip < 0 || skip != markPosition) {
					srcIn.skip(0);
					offset = 0;
				} else {
					offset = markPosition;
				}

			}

			MDLog.i(TAG, "开始位置：" + offset);
			if (null != listener) {
				listener.onProgressUpdate(totalLength, offset);// 初始化进度条
			}

			String finalUUID = uuid;
			while ((readByteCount = srcIn.read(byteBuffer)) > 0) {
				subDataScream.write(byteBuffer, 0, readByteCount);

				final int subDataLen = subDataScream.size();
				if (subDataLen >= maxLength) {

					guid = uploader.upload(subDataScream, finalUUID, offset, totalLength, guid);

					// A filter that accepts a non-empty guid ends the upload early.
					if (null != filter) {
						if (!TextUtils.isEmpty(guid)) {
							if (filter.accept(guid)) {
								return guid;
							}
						}
					}

					// A file that fits in one chunk finishes here with no further reads.
					if (offset == 0 && subDataLen >= totalLength) {
						MDLog.i(TAG, "-----不切片上传成功,  已上传大小：" + subDataLen);
						return guid;
					}
					offset += subDataLen;
					if (null != listener) {
						listener.onProgressUpdate(totalLength, offset);// 更新进度条
					}
					// A fresh buffer per chunk; uploadChunk has already copied the bytes out with
					// toByteArray.
					subDataScream.close();
					subDataScream = new ByteArrayOutputStream(maxLength);
				}// end if
			}// end while
			if (subDataScream.size() > 0) {
				// 最后的小段数据
				int subDataLen = subDataScream.size();

				guid = uploader.upload(subDataScream, finalUUID, offset, totalLength, guid);

				offset += subDataLen;

				if (null != listener) {
					listener.onProgressUpdate(totalLength, offset);
				}
			}

			return guid;
		} catch (final Exception e) {
			throw e;
		} finally {
			// Both streams close on success and on failure alike; the catch rethrows unchanged.
			if (null != subDataScream) {
				subDataScream.close();
			}
			if (null != srcIn) {
				srcIn.close();
			}
		}
	}

	/**
	 * Called from UploadTask: onProgress with a 0–100 percentage, then either onSuccess with the
	 * guid or onFailure.
	 */
	public interface UploadListener {
		void onProgress(float percent);

		void onSuccess(String guid);

		void onFailure();
	}

}
