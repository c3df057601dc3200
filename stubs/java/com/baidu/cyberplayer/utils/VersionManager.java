package com.baidu.cyberplayer.utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for Baidu's cyberplayer version service: it answers through the callbacks on a worker
 * thread, the CPU type from os.arch, and the library download address on this machine's server
 * (the lottery.server setting), status 0 when that server has a build for the CPU type, else 1.
 */
public class VersionManager {

	public enum CPU_TYPE {
		UNKNOWN, ARMV7_NEON, ARM64, X86
	}

	public interface RequestCpuTypeAndFeatureCallback {
		void onComplete(CPU_TYPE type, int status);
	}

	public interface RequestDownloadUrlForCurrentVersionCallback {
		void onComplete(String url, int status);
	}

	/**
	 * Ignores timeout, ak and sk and never fails, always giving status 0, whereas the real SDK
	 * asks Baidu's service using those keys.
	 */
	public void getCurrentSystemCpuTypeAndFeature(int timeout, String ak, String sk,
			final RequestCpuTypeAndFeatureCallback callback) {
		String arch = System.getProperty("os.arch", "");
		final CPU_TYPE type = arch.equals("aarch64") ? CPU_TYPE.ARM64 : arch.startsWith("arm") ? CPU_TYPE.ARMV7_NEON
				: arch.contains("86") || arch.contains("amd64") ? CPU_TYPE.X86 : CPU_TYPE.UNKNOWN;
		new Thread(new Runnable() {
			public void run() {
				callback.onComplete(type, 0);
			}
		}).start();
	}

	public void getDownloadUrlForCurrentVersion(int timeout, final CPU_TYPE type, String ak, String sk,
			final RequestDownloadUrlForCurrentVersionCallback callback) {
		final String url = System.getProperty("lottery.server", "http://127.0.0.1:8800") + "/cyberplayer/"
				+ type.name().toLowerCase() + ".zip";
		new Thread(new Runnable() {
			public void run() {
				int status = 1;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("HEAD");
					status = conn.getResponseCode() == 200 ? 0 : 1;
					conn.disconnect();
				} catch (Exception e) {
					// no answer: status stays 1
				}
				callback.onComplete(url, status);
			}
		}).start();
	}
}
