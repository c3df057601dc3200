/*
 * Extracts each entry of a zip file under destDir using java.util.zip; the context argument is
 * never read.
 */
package com.baidu.cyberplayer.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Stand-in for the cyberplayer SDK's unzip helper: really unzips, with java.util.zip. */
public class ZipUtils {

	private static final ZipUtils instance = new ZipUtils();

	public static ZipUtils getInstance() {
		return instance;
	}

	public void unZip(Context context, String zipPath, String destDir) throws IOException {
		File dest = new File(destDir);
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
		try {
			byte[] buf = new byte[8192];
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				File f = new File(dest, e.getName());
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(f);
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
