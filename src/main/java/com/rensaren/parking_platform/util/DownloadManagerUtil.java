/*
 * downloadFile() drives one APK download. It removes any earlier update.apk, enqueues the request,
 * registers a completion receiver on the application context and starts a half-second progress
 * poll on the main thread. The poll and the receiver share downloadId. When the matching broadcast
 * arrives, the receiver reads the final status and unregisters itself. It then stops the poll and
 * closes the dialog through dismissDialog(), and opens the installer or calls the failure
 * listener. showDialog() is separate; the poll only moves the bar once showDialog() has created
 * the dialog.
 */
package com.rensaren.parking_platform.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.rensaren.parking_platform.R;

import java.io.File;

/**
 * 下载新版本APK：用系统DownloadManager下载到应用自己的下载目录，下载时显示进度对话框，
 * 下载完成后关闭对话框并打开安装界面；下载失败时关闭对话框并回调OnFailedClickListener。
 */
public class DownloadManagerUtil {

    private static final String APK_NAME = "update.apk";

    private Context context;
    private DownloadManager downloadManager;
    private ProgressDialog progressDialog;
    /**
     * Stays -1 until enqueue returns an id; the receiver drops completion broadcasts for any other
     * id.
     */
    private long downloadId = -1;
    private Handler handler = new Handler(Looper.getMainLooper());

    public DownloadManagerUtil(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 显示下载进度对话框
     */
    public void showDialog() {
        // The dialog is built once and reused; each call resets the bar to 0 before showing it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍候...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
        }
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    private void dismissDialog() {
        // Stops the progress poll; this works only because progressRunnable is the same Runnable
        // instance that was posted.
        handler.removeCallbacks(progressRunnable);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 下载APK
     */
    public void downloadFile(String url) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // An older file of the same name would make DownloadManager write under another name.
        if (dir != null) {
            new File(dir, APK_NAME).delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(context.getString(R.string.app_name));
        request.setDescription("新版本下载");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Must match the folder and name deleted above, so the download lands as update.apk.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        downloadId = downloadManager.enqueue(request);

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the application context so the receiver can outlive the activity; both
        // unregister calls use that same context.
        Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 33) {
            // The broadcast comes from the download provider, another app.
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
        // The first poll runs as soon as the main thread is free; later ones reschedule
        // themselves.
        handler.post(progressRunnable);
    }

    /**
     * 每半秒读取一次已下载的字节数，更新进度条
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the activity is destroyed, the poll unregisters the receiver and stops without
            // reposting; the download itself continues in DownloadManager, but no installer is
            // opened.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                context.getApplicationContext().unregisterReceiver(receiver);
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    if (total > 0 && progressDialog != null) {
                        // Long arithmetic multiplies before dividing: 3,000,000 of 12,000,000
                        // bytes gives 300,000,000 / 12,000,000 = 25. Until the size is known,
                        // total is not above 0 and the bar is left unchanged.
                        progressDialog.setProgress((int) (done * 100 / total));
                    }
                }
                cursor.close();
            }
            // Reposts itself every 500 ms until dismissDialog() removes it or the destroyed check
            // above returns early.
            handler.postDelayed(this, 500);
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != downloadId) {
                return;
            }
            // Starts as failed, so a missing row counts as a failed download.
            int status = DownloadManager.STATUS_FAILED;
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
                cursor.close();
            }
            // Unregistered before acting, so this receiver handles at most one completion.
            context.getApplicationContext().unregisterReceiver(this);
            dismissDialog();
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // getUriForDownloadedFile returns null when the file is not available; installApk
                // treats that as a failure.
                installApk(downloadManager.getUriForDownloadedFile(downloadId));
            } else if (onFailedClickListener != null) {
                onFailedClickListener.onFailedClickListener();
            }
        }
    };

    /**
     * 打开安装界面
     */
    private void installApk(Uri uri) {
        if (uri == null) {
            if (onFailedClickListener != null) {
                onFailedClickListener.onFailedClickListener();
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer; the read grant lets the
        // installer open the content Uri returned by DownloadManager.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Optional; when null, a failure only closes the dialog.
     */
    private OnFailedClickListener onFailedClickListener;

    public interface OnFailedClickListener {
        void onFailedClickListener();
    }

    public void setOnFailedClickListener(OnFailedClickListener onFailedClickListener) {
        this.onFailedClickListener = onFailedClickListener;
    }
}
