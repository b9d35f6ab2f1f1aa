/*
 * Downloads an update APK to a fixed path while showing progress in a notification and
 * broadcasting it to the app. A client binds with the download URL in the "url" extra and gets the
 * service through UpdateBinder. It then calls startDownload and, once the download completes,
 * installApk. The download thread reports through handler messages: 1 carries a percentage, 0
 * means done and -1 means failure. The handler updates notification 100 and sends the
 * "download_update" or "download_err" broadcasts.
 */
package cn.fennorix.pioneer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.config.StoragePaths;
import cn.fennorix.pioneer.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateService extends Service {

	/**
	 * Shared by the download and installApk; each download overwrites the same file.
	 */
	public static final String apkPath = StoragePaths.APK_DIR + File.separator	+ "fennoRix.apk";
	private Context context = this;
	private NotificationCompat.Builder notificationBuilder;
	private NotificationManager notificationManager;
	private Notification notification;
	private int progress = 0;
	/**
	 * The download thread only posts a progress message when the whole percentage rises above
	 * lastProgress, which caps progress messages at about one hundred.
	 */
	private int lastProgress = 0;
	private Thread downloadThread;
	/**
	 * Checked by the download loop before every read and set only by onDestroy.
	 */
	private boolean cancelled = false;
	private String notifyTitle;
	private String notifyText;
	private String notifySubText;

	private UpdateBinder binder = new UpdateBinder();
	private String downloadUrl = "";
	Intent progressIntent;

	public IBinder onBind(Intent intent) {
		// Without a "url" extra, downloadUrl takes whatever getStringExtra returns, and
		// startDownload then returns at its empty check.
		if (intent != null) downloadUrl = intent.getStringExtra("url");
		return this.binder;
	}

	public void onCreate() {
		super.onCreate();
		this.notificationManager = ((NotificationManager) getSystemService("notification"));
		this.notificationBuilder = new NotificationCompat.Builder(this);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	public void onDestroy() {
		// Notification id 100 is used by every post and cancel in this service.
		this.notificationManager.cancel(100);
		if ((this.downloadThread != null) && (this.downloadThread.isAlive())) {
			// the download loop checks this flag and ends on its own
			this.cancelled = true;
		}
		super.onDestroy();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:// 下载进度
				int progress = msg.arg1;
				// A value of 100 skips the text update here; completion text comes from message 0.
				if (progress < 100) {
					sendProgress(progress);
					notifyText = "进度:" + progress + "%";
					notificationBuilder.setContentText(notifyText).setProgress(100,progress, false);
				}
				notification = notificationBuilder.build();
				// This replaces the ongoing flag set by showDownloadNotification, so after the
				// first update the notification is no longer ongoing but still cannot be swiped
				// away.
				notification.flags = Notification.FLAG_NO_CLEAR;
				notificationManager.notify(100, notification);
				break;

			case 0:// 下载完成
				notifyTitle = "下载完成";
				notifyText = "进度:100%";
				notifySubText = "下载完成";
				// The completion notification is built without FLAG_NO_CLEAR, so the user can
				// dismiss it.
				notificationBuilder.setContentTitle(notifyTitle).setContentText(notifyText).setSubText(notifySubText);
				notification = notificationBuilder.build();
				notificationManager.notify(100, notification);
				sendProgress(100);
				break;
			case -1:// 下载失败
				sendError();
				// On failure the notification is removed and listeners receive "download_err".
				notificationManager.cancel(100);
				break;
			default:
				break;
			}
			
		}
	};

	private Runnable downloadTask = new Runnable() {
		public void run() {
			HttpURLConnection connection;
			InputStream inputStream;
			int count = 0;

			FileOutputStream outputStream;
			try {
				connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
				connection.connect();

				// Used for the percentage, e.g. a length of 2,000,000 with 20,480 bytes read gives
				// (int)(1.024) = 1.
				count = connection.getContentLength();
				inputStream = connection.getInputStream();

				File dirFile = new File(StoragePaths.APK_DIR);
				if (!dirFile.exists())
					dirFile.mkdirs();

				File apkFile = new File(apkPath);

				outputStream = new FileOutputStream(apkFile);

				byte[] buffer;

				int readLen = 0;
				int offset = 0;

				// Each pass reads up to 10240 bytes into a fresh buffer; a read of zero or less
				// counts as the end and sends message 0.
				while (!cancelled) {
					buffer = new byte[10240];
					readLen = inputStream.read(buffer);
					offset += readLen;
					progress = (int) ((float) offset / (float) count * 100);
					if (readLen <= 0) {
						handler.sendEmptyMessage(0);
						break;
					}
					if (progress > lastProgress) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.arg1 = progress;
						handler.sendMessage(msg);
						lastProgress = progress;
					}
					outputStream.write(buffer, 0, readLen);
				}
				outputStream.close();
				inputStream.close();
			} catch (MalformedURLException e) {
				Log.d("UpdateService", "MalformedURLException: "
						+ e.getMessage());
				// Both catch blocks report failure the same way, through message -1.
				handler.sendEmptyMessage(-1);
			} catch (IOException e) {
				Log.d("UpdateService",
						"IOException: " + e.getMessage());
				handler.sendEmptyMessage(-1);
			}
		}
	};

	private void sendProgress(int progress) {
		// One intent is created lazily and reused, with its "progress" extra overwritten on each
		// send.
		if (progressIntent == null) {
			progressIntent = new Intent("download_update");
		}
		progressIntent.putExtra("progress", progress);
		sendBroadcast(progressIntent);
	}

	private void sendError() {
		Intent errorIntent = new Intent("download_err");
		sendBroadcast(errorIntent);
	}

	/**
	 * @Title: startDownload
	 * @Description: 开始下载
	 */
	public void startDownload() {
		// Without a URL, or while a download thread is still alive, the call does nothing.
		if (StringUtils.isEmpty(this.downloadUrl)) return;
		if ((this.downloadThread != null) && (this.downloadThread.isAlive()))
			return;
		this.progress = 0;
		showDownloadNotification();
		this.downloadThread = new Thread(this.downloadTask);
		this.downloadThread.start();
	}

	public void installApk() {
		File apk = new File(apkPath);
		if (apk.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apk.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	private void showDownloadNotification() {
		Intent intent = new Intent("notification_click");
		// Tapping the notification broadcasts "notification_click".
		PendingIntent por = PendingIntent.getBroadcast(this, 0, intent, 134217728);
		notifyTitle = "体面正在下载中";
		notifyText = "进度:" + progress + "%";
		notifySubText = "开始下载";
		notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(notifyTitle)
				.setContentText(notifyText)
				.setSubText(notifySubText).setContentIntent(por)
				.setProgress(100, 0, false);
		notification = notificationBuilder.build();
		notification.flags = (Notification.FLAG_ONGOING_EVENT| Notification.FLAG_NO_CLEAR);
		this.notificationManager.notify(100, notification);
	}

	public class UpdateBinder extends Binder {

		/**
		 * Lets a bound client call startDownload and installApk directly on the running service.
		 */
		public UpdateService getService() {
			return UpdateService.this;
		}

	}

}
