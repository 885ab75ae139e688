/*
 * Downloads a URL into a file in the given folder, named after the URL's last path segment,
 * copying in 8 KB chunks. Any failure is logged, the partial file is deleted and the result is
 * false.
 */
package com.selvolor.app.wallpaper.util;

import android.content.Context;

import com.selvolor.app.wallpaper.log.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageOperation {

	/** Saves the URL's content into dir under the URL's last path segment; says whether it did. */
	public static boolean loadImageFromURLSource(Context ctx, String url, String dir) {
		new File(dir).mkdirs();
		File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
		try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			// The loop ends when read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return true;
		} catch (Exception e) {
			MyLog.d("ImageOperation", url, e);
			file.delete();
			return false;
		}
	}
}
