/*
 * Makes sure the video player's native libraries are in the app's files directory, then opens the
 * playback screen for the URL given in the Intent. onCreate asks VersionManager for the CPU type,
 * and if both .so files already exist it points BVideoView at that directory and plays. Otherwise
 * it requests a download URL for that CPU, shows a progress dialog, downloads the zip, checks it
 * against the Content-MD5 header when one was sent, unzips it and plays. Results from the
 * callbacks reach two main-thread handlers: handler opens the dialog, while mHandler updates
 * progress and either plays or shows a failure toast and finishes. The cancelUpdate flag is set
 * from the dialog and read by the download loop.
 */
package com.valmelin.lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.cyberplayer.utils.ZipUtils;
import com.valmelin.lottery.utils.MD5Util;
import com.valmelin.lottery.view.MyDialogDownLoad;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Description: 百度视频<br>
 * 检查播放器so库，没有则下载并解压到应用的files目录，然后跳转到播放页面。
 */
public class InitVedioActivity extends Activity implements View.OnClickListener {

    private final String TAG = "MainActivity";
    private final static String zipName = "bdso1017_yz.zip";
    /**
     * Message codes for mHandler: DOWNLOAD refreshes the bar, DOWNLOAD_FINISH closes the dialog,
     * PLAY_VEDIO starts playback, and INIT_FAIL and NOT_URL show a toast and finish.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;

    private static final int PLAY_VEDIO = 3;
    private static final int INIT_FAIL = 4;
    private static final int NOT_URL = 5;

    private String url;
    private String soFilePath;

    private TextView mTip;

    /**
     * Set to true only by the dialog's cancel button. downLoad checks it after each chunk, and the
     * URL callback returns right after downLoad when it is set, so no unzip or playback follows.
     */
    private boolean cancelUpdate = false;

    /**
     * Filled by downLoad from the Content-MD5 response header; it stays null when the server sends
     * none, and the archive is then unzipped without a check.
     */
    private String md5;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soFilePath = getFilesDir().getAbsolutePath() + "/";
        // Overrides the external-storage default that the field initializer gave savePath, which
        // has already run, so the zip is downloaded into and unzipped from the same files
        // directory.
        savePath = soFilePath;
        url = getIntent().getStringExtra("url");
        System.out.println("111111111111111 " + soFilePath);
        VersionManager vm = new VersionManager();
        setContentView(R.layout.activity_main);
        initUI();
        mTip.setVisibility(View.VISIBLE);
        mTip.setText("正在初始化...");

        vm.getCurrentSystemCpuTypeAndFeature(5000, "YOUR_BAIDU_AK", "YOUR_BAIDU_SK",
                new VersionManager.RequestCpuTypeAndFeatureCallback() {

                    @Override
                    public void onComplete(VersionManager.CPU_TYPE cpuType, int status) {
                        // Status 0 means the CPU query succeeded; any other status ends the
                        // activity through INIT_FAIL, and an UNKNOWN CPU type ends it through
                        // NOT_URL.
                        if (status == 0) {
                            Log.w(TAG, "CpuType.status---- " + status);
                            Log.e("test", cpuType.name());
                            if (!VersionManager.CPU_TYPE.UNKNOWN.equals(cpuType)) {
                                final String dataPath = getFilesDir().getAbsolutePath();
                                File so1File = new File(dataPath, "libcyberplayer-core.so");
                                File so2File = new File(dataPath, "libcyberplayer.so");
                                // Both libraries must exist; if either one is missing, the whole
                                // archive is fetched again.
                                if (so1File.exists() && so2File.exists()) {
                                    Log.i(TAG, "has so file!");
                                    BVideoView.setNativeLibsDirectory(getFilesDir().getAbsolutePath());
                                    mHandler.sendEmptyMessage(PLAY_VEDIO);
                                } else {
                                    Log.i(TAG, "---------not has so file!-----------");
                                    final File zipFile = new File(savePath, zipName);
                                    if (zipFile.exists()) {
                                        zipFile.delete();
                                    }
                                    if (!zipFile.exists()) {
                                        Log.i(TAG, "----------not has zip file!------------");
                                        vm.getDownloadUrlForCurrentVersion(5000, cpuType,
                                                "YOUR_BAIDU_AK", "YOUR_BAIDU_SK",
                                                new VersionManager.RequestDownloadUrlForCurrentVersionCallback() {

                                                    @Override
                                                    public void onComplete(final String downloadUrl,
                                                            int status) {
                                                        Log.w(TAG, "DownloadUrl.status---- "
                                                                + status + " - " + downloadUrl);
                                                        if (status == 0) {
                                                            // The URL goes to handler, which opens the progress
                                                            // dialog. Both handlers share the main looper, so
                                                            // this message is queued ahead of the first DOWNLOAD
                                                            // update that reads mProgress.
                                                            Message message = new Message();
                                                            message.obj = downloadUrl;
                                                            handler.sendMessage(message);
                                                            try {
                                                                downLoad(downloadUrl);
                                                                if (cancelUpdate) {
                                                                    return;
                                                                }
                                                                // The file's hash is compared only when a header
                                                                // value was received. A mismatch throws, and the
                                                                // catch below turns it, like any download or unzip
                                                                // failure, into INIT_FAIL.
                                                                String fileMD5 = MD5Util.fileMd5(zipFile);
                                                                System.out.println("==========fileMD5=============" + fileMD5);
                                                                System.out.println("==========md5=============" + md5);
                                                                if (md5 != null && !md5.equals(fileMD5)) {
                                                                    throw new IOException("archive does not match its Content-MD5");
                                                                }
                                                                ZipUtils.getInstance().unZip(InitVedioActivity.this,
                                                                        zipFile.getAbsolutePath(), soFilePath);
                                                                BVideoView.setNativeLibsDirectory(getFilesDir()
                                                                        .getAbsolutePath());
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                mHandler.sendEmptyMessage(INIT_FAIL);
                                                                return;
                                                            }
                                                            // Reached only when download, check and unzip all
                                                            // succeeded; any exception has already returned with
                                                            // INIT_FAIL.
                                                            mHandler.sendEmptyMessage(PLAY_VEDIO);
                                                        } else if (status == 3) {
                                                            mHandler.sendEmptyMessage(NOT_URL);
                                                        } else {
                                                            Log.i("test", "url result == " + status);
                                                            Log.e("test",
                                                                    "------------------------------ 获取so文件下载路径失败！");
                                                            mHandler.sendEmptyMessage(INIT_FAIL);
                                                        }
                                                    }
                                                });

                                    } else {
                                        Log.i(TAG, " has zip file!");
                                        System.out.println(" soFilePath =" + soFilePath);
                                        try {
                                            ZipUtils.getInstance().unZip(InitVedioActivity.this,
                                                    zipFile.getAbsolutePath(), soFilePath);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        BVideoView.setNativeLibsDirectory(getFilesDir().getAbsolutePath());
                                        mHandler.sendEmptyMessage(PLAY_VEDIO);

                                    }
                                }
                            } else {
                                Log.i(TAG, "is  UNKNOWN");
                                mHandler.sendEmptyMessage(NOT_URL);
                            }
                        } else {
                            Log.e("test", "------------------------------ 获取CPU类型失败！");
                            mHandler.sendEmptyMessage(INIT_FAIL);
                        }
                    }
                });
    }

    /**
     * Receives the download URL once it is known and opens the progress dialog; msg.obj is only
     * logged.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Log.e("test", String.valueOf(msg.obj));
            downLoadingDialog();
        }
    };

    MyDialogDownLoad mDownloadDialog;

    ProgressBar mProgress;

    /**
     * Builds and shows the download dialog and stores its progress bar in mProgress for mHandler's
     * DOWNLOAD case. The button cancels the download and closes the activity, and the key listener
     * returns true for every key, so Back cannot dismiss the dialog.
     */
    private void downLoadingDialog() {
        mDownloadDialog = new MyDialogDownLoad(InitVedioActivity.this, R.style.dialog);
        mDownloadDialog.show();
        mProgress = (ProgressBar) mDownloadDialog.findViewById(R.id.update_progress);
        mDownloadDialog.findViewById(R.id.button1).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDownloadDialog.dismiss();
                        // 设置取消状态
                        cancelUpdate = true;
                        finish();
                    }
                });
        mDownloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * Default location on external storage; onCreate replaces savePath before any download starts.
     */
    private String sdpath = Environment.getExternalStorageDirectory() + "/";
    private String savePath = sdpath + "enjoy1018" + "/" + "download" + "/";

    /**
     * Writes each entry of the stream to folderPath plus the entry name, one byte at a time.
     * folderPath must therefore end with a separator, and no subdirectories are created here. IO
     * errors are printed and swallowed.
     */
    public void upZipFile(InputStream is, String folderPath) {
        try {
            ZipInputStream zin = new ZipInputStream(is);
            ZipEntry ze = null;

            while ((ze = zin.getNextEntry()) != null) {

                FileOutputStream fout = new FileOutputStream(folderPath + ze.getName());

                // reading byte by byte
                int c = zin.read();

                while (c != -1) {
                    fout.write(c);
                    c = zin.read();
                }

                zin.closeEntry();
                fout.close();
            }

            zin.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Directory entries are created and skipped. For file entries, missing parent directories are
     * made first, then data is copied through a 1 MiB buffer, and both streams are closed in the
     * finally block even if the copy fails.
     */
    private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir) throws IOException {

        if (entry.isDirectory()) {
            createDir(new File(outputDir, entry.getName()));
            return;
        }

        File outputFile = new File(outputDir, entry.getName());
        if (!outputFile.getParentFile().exists()) {
            createDir(outputFile.getParentFile());
        }

        BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(
                outputFile));

        try {
            int BUFF_SIZE = 1024 * 1024;
            byte[] buffer = new byte[BUFF_SIZE];
            int realLength;
            while ((realLength = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, realLength);
            }
        } finally {
            outputStream.close();
            inputStream.close();
        }

    }

    /**
     * Any false result from mkdirs becomes a RuntimeException, which stops the extraction that
     * called it.
     */
    private void createDir(File dir) {
        if (!dir.mkdirs()) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }

    /**
     * Opens the connection, records the Content-MD5 header and content length, then streams the
     * body into savePath/zipName in 1 KiB chunks, creating the directory and replacing any old
     * file first. After each read it posts DOWNLOAD. A read of 0 or -1 posts DOWNLOAD_FINISH and
     * ends the loop, and cancelUpdate ends it after the current chunk. Exceptions are printed and
     * rethrown to the caller.
     */
    private void downLoad(final String urlStr) throws IOException {
        try {
            URL url = new URL(urlStr);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            md5 = conn.getHeaderField("Content-MD5");
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File zipFile = new File(savePath, zipName);
            if (zipFile.exists()) {
                zipFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(zipFile);
            int count = 0;
            byte buf[] = new byte[1024];
            do {
                int numread = is.read(buf);
                count += numread;
                // 更新进度
                progress = (int) (((float) count / length) * 100);
                mHandler.sendEmptyMessage(DOWNLOAD);
                if (numread <= 0) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                    break;
                }
                fos.write(buf, 0, numread);
            } while (!cancelUpdate);
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Written by downLoad and read by mHandler's DOWNLOAD case; reset to 0 on DOWNLOAD_FINISH.
     */
    private int progress;

    /**
     * 更新UI
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case DOWNLOAD:
                    // 设置进度条
                    mProgress.setProgress(progress);
                    break;
                // Closes the dialog only if it is still showing, since the cancel button may
                // already have dismissed it.
                case DOWNLOAD_FINISH:
                    if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                        mDownloadDialog.dismiss();
                    }
                    progress = 0;
                    mTip.setVisibility(View.VISIBLE);
                    mTip.setText("即将播放...");
                    break;
                case PLAY_VEDIO:
                    mTip.setVisibility(View.VISIBLE);
                    mTip.setText("即将播放...");
                    playVideo();
                    break;
                // Both failure cases show a toast and close the activity, so the player screen is
                // never opened.
                case INIT_FAIL:
                    Toast.makeText(InitVedioActivity.this, "播放器初始化失败！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case NOT_URL:
                    Toast.makeText(InitVedioActivity.this, "没找到URL,暂不支持此机型！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
            ;
        };

    };

    void initUI() {
        mTip = (TextView) findViewById(R.id.vedio_tip);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Starts the player with the Intent's url as data and finishes this screen, so Back does not
     * return to the initialisation step.
     */
    private void playVideo() {
        Intent intent = new Intent(this, VideoViewPlayingActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();
    }

    /**
     * Extracts every entry of the archive to desDir plus the entry name, so desDir must end with a
     * separator. Directories and missing parents are created, and file data is copied through a 2
     * KiB buffer.
     */
    public static void UnZIP(final String sourceFileName,
                             final String desDir) throws IOException {

        int m_nBuffSize = 2048;

        ZipFile zf = new ZipFile(new File(sourceFileName), ZipFile.OPEN_READ);
        Enumeration<ZipEntry> en = (Enumeration<ZipEntry>) zf.entries();
        while (en.hasMoreElements()) {
            ZipEntry ze = en.nextElement();
            File f = new File(desDir + ze.getName());
            if (ze.isDirectory()) {
                f.mkdirs();
            } else {
                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }
                OutputStream outputStream = new FileOutputStream(f);

                InputStream inputStream = zf.getInputStream(ze);

                byte[] b = new byte[m_nBuffSize];
                int length;
                while ((length = inputStream.read(b)) > 0) {
                    outputStream.write(b, 0, length);
                }
                inputStream.close();
                outputStream.close();
            }
        }
        zf.close();
    }

}
