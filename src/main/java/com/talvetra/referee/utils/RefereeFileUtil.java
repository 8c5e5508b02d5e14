/*
 * Resolves folders and files under a cached external-storage root, creating missing directories on
 * the way. It also downloads a URL's body as bytes or text. Every path call goes through
 * initRootPath, which checks the storage state and fills the shared rootPath once.
 */
package com.talvetra.referee.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.talvetra.mmutil.FileUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class RefereeFileUtil extends FileUtil {

	
	/**
	 * Cached root, built on first use. It is reset to null if building fails, so the next call
	 * tries again.
	 */
	private static String rootPath = null;
	
	public enum RefereeDir {
		home("referee");
		
		private final String address;
		
		private RefereeDir(String address) {
			this.address = address;
		}
		
		@Override
		public String toString() {
			return this.address;
		}
	}
	
	//download
	public static byte[] downloadBytes(URL url) throws Exception {
		URLConnection conn = url.openConnection();
		try {
			InputStream in = new BufferedInputStream(conn.getInputStream());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4 KB chunks until end of stream and collects the bytes in memory.
			byte[] b = new byte[4 * 1024];
			int data = -1;
			while ((data = in.read(b)) != -1) {
				out.write(b, 0, data);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// The connection is disconnected even when reading throws. The stream is closed only
			// on success.
			if (conn instanceof HttpURLConnection) {
				((HttpURLConnection)conn).disconnect();
			}
		}
	}
	
	//get dir
	public static File getDirectory(RefereeDir dir) throws Exception {
		initRootPath();
		String directory = dir.toString();
		// An empty directory name yields null instead of a File.
		if (TextUtils.isEmpty(directory)) {
			return null;
		}
		File saveDir = new File(rootPath, directory);
		if (!saveDir.exists()) {
			// The result of mkdirs is not checked, so the returned directory may still not exist.
			saveDir.mkdirs();
		}
		return saveDir;
	}
	
	public static File getSubDirectory(RefereeDir rootdir, String sub) throws Exception {
		File parentDir = getDirectory(rootdir);
		// A null parent from getDirectory would make this a path relative to the working
		// directory.
		File subDir = new File(parentDir, sub);
		if (!subDir.exists()) {
			subDir.mkdirs();
		}
		return subDir;
	}
	
	//get file
	public static File getFile(RefereeDir rootdir, String filename) throws Exception {
		File parentDir = getDirectory(rootdir);
		return new File(parentDir, filename);
	}
	
	public static File getFileIn(RefereeDir root, String sub, String filename) throws Exception {
		File subDir = getSubDirectory(root, sub);
		return new File(subDir, filename);
	}
	
	public static String downloadString(URL url) throws Exception {
		// Decodes the bytes with the platform default charset.
		return new String(downloadBytes(url));
	}
	
	private static void initRootPath() throws Exception {
		// The mount check runs on every call, even after the root is cached.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			throw new Exception("External storage not mounted");
		if (!TextUtils.isEmpty(rootPath))
			return;
		try {
			rootPath = getExternalRootDir().getAbsolutePath();
			if (!rootPath.endsWith("/")) {
				rootPath += "/";
			}
			// The root ends in the home name. For example, "/mnt/x" becomes "/mnt/x/referee", so
			// getDirectory(home) resolves to "/mnt/x/referee/referee".
			rootPath = rootPath + RefereeDir.home;
		} catch (Exception e) {
			rootPath = null;
			throw e;
		}
	}
}
