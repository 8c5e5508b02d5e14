/*
 * Appends timestamped lines to mm.log under FileUtil's root directory, but only while the public
 * TOGGLE_WRITE_FILE flag is true. Write failures are printed, not thrown.
 */
package com.talvetra.mncertification;

import androidx.annotation.Keep;

import com.dorviria.xscan.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
public class FLog {

  public static boolean TOGGLE_WRITE_FILE = false;

  @Keep
  public static void log(String tag, String msg) {
    if (!TOGGLE_WRITE_FILE) {
      return;
    }
    File file = new File(FileUtil.getRootDir()+"/mm.log");
    try {
      SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
      // Each line reads like 12:05:09---  tag_msg, and the true flag appends rather than
      // overwrites.
      FileUtil.writeStr(file,format.format(new Date()) + "---  " + tag + "_" + msg + "\n",true);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
