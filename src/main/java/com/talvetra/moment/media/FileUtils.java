/*
 * Static helpers that serialize a single object to a file or read it back, and that copy bytes
 * between files with buffering. Read and write failures are logged or swallowed and yield null or
 * no effect, while copy failures propagate as undeclared IOExceptions.
 */
package com.talvetra.moment.media;

import com.core.glcore.util.Log4Cam;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class FileUtils {

	/**
	 * Returns the deserialized object, or null after logging any failure, including a missing file
	 * or an unknown class.
	 */
	public static Object readObject(File file){
		try {
			FileInputStream in = new FileInputStream(file);
			ObjectInputStream s = new ObjectInputStream(new BufferedInputStream(in));
			Object o = s.readObject();
			in.close();
			s.close();
			return o;
		} catch (Throwable ex) {
			Log4Cam.e(ex.getMessage());
		}
		return null;
	}

	public static void copyFile(File sourceFile, File targetFile)
	{
		// A missing source or a directory as the target fails before any stream is opened.
		if(!sourceFile.exists() || targetFile.isDirectory()){ throw sneakyThrow(new IOException("复制出错，请检查参数合法性")); }
		InputStream in = null;
		OutputStream out = null;
		try
		{ // 新建文件输入流并对它进行缓冲
			in = new BufferedInputStream(new FileInputStream(sourceFile), 4096);

			// 新建文件输出流并对它进行缓冲
			out = new BufferedOutputStream(new FileOutputStream(targetFile), 4096);

			// 缓冲数组
			byte[] b = new byte[4096];
			int len;
			// Copies in 4096-byte chunks until read returns -1; the last chunk's len may be
			// shorter than the buffer.
			while ((len = in.read(b)) != -1)
			{
				out.write(b, 0, len);
			}
			out.flush();
		}
		catch (IOException e)
		{
			// A partly written target is deleted before rethrowing, so a failed copy leaves no
			// truncated file behind.
			if (targetFile.exists())
				targetFile.delete();
			throw sneakyThrow(e);
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			}
			catch (Throwable e)
			{
				// do nothing
			}
		}
	}

	/**
	 * Writes only over a file that already exists; if the file is missing, the call returns
	 * silently and creates nothing. IOExceptions after opening are swallowed.
	 */
	public static void writeObject(File file ,Serializable obj){
    	if(!file.exists()){
    		return ;
    	}
		try {
			FileOutputStream out = new FileOutputStream(file);
			ObjectOutputStream s = new ObjectOutputStream(new BufferedOutputStream(out));
			s.writeObject(obj);
			s.flush();
			s.close();
		} catch (FileNotFoundException e) {
			Log4Cam.e(e.getMessage());
		} catch (IOException e) {
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
