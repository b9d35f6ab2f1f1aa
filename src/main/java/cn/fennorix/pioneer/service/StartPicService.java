/*
 * Asks the server for the splash-screen configuration when the service is created. It sends the
 * stored advert time and default time, then records whether the advert and default splash images
 * should show. Each image entry whose URL passes UrlChecker, once any query string is removed,
 * gets its own PicDownloadThread. That thread fetches the image, decodes it, writes it to a fixed
 * file chosen by image type, and records the image's times and click target in InitPicPrefs.
 * Nothing binds to the service, and a failed request leaves every stored value as it was.
 */
package cn.fennorix.pioneer.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.config.StoragePaths;
import cn.fennorix.pioneer.data.UrlChecker;
import cn.fennorix.pioneer.session.InitPicPrefs;
import cn.fennorix.pioneer.img.ImageLoader;
import cn.fennorix.pioneer.parser.StartUpdateParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

public class StartPicService extends Service {

	private boolean active = true;
	private boolean loading = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The request runs from onCreate, so it happens once per creation of the service, not on
		// each start command.
		requestStartConfig();
	}

	/**
	 * @Title: requestStartConfig
	 * @Description: 请求启动图配置
	 */
	private void requestStartConfig() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Only the first stored advert time is sent, so getAdvertTimes must return at least one
		// element or this line throws.
		String[] adTimes = InitPicPrefs.getAdvertTimes(getApplicationContext());
		String defaultTimes = InitPicPrefs.getDefaultTime(getApplicationContext());
		params.put("adTime", adTimes[0]);
		params.put("defaultTime", defaultTimes);
		params.put("channelName", "ANOWN");
		ApiService.send1005(this, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {

			}


			@Override
			public void onSuccess(Object data) {
				// A null payload returns before any preference is written, keeping the previous
				// show flags.
				if (data == null) return;
				StartUpdateParser parser = new Gson()
						.fromJson(data.toString(), StartUpdateParser.class);
				// Only an explicit "0" hides the advert; a missing or empty hasAd, or any other
				// value, turns it on.
				if (!StringUtils.isEmpty(parser.hasAd) && parser.hasAd.equals("0")) {
					InitPicPrefs.saveAdvertShow(getApplicationContext(), false);
				}else {
					InitPicPrefs.saveAdvertShow(getApplicationContext(), true);
				}
				// The same rule as for hasAd: the default splash image stays enabled unless hasSP
				// is exactly "0".
				if (!StringUtils.isEmpty(parser.hasSP) && parser.hasSP.equals("0")) {
					InitPicPrefs.saveDefaultShow(getApplicationContext(), false);
				}else {
					InitPicPrefs.saveDefaultShow(getApplicationContext(), true);
				}
				if (parser.imgList != null) {
					for (StartUpdateParser.StartImage image : parser.imgList) {
						String url = null;
						if (image.url != null) {
							// The split keeps the text before the first "?", e.g. "a.jpg?w=1"
							// gives "a.jpg"; only this shortened form is validated, while the
							// thread downloads the full image.url.
							String[] pics = image.url.split("[?]");
							if (pics.length > 0) {
								url = pics[0];
							}
						}
						if (url != null && UrlChecker.isValid(url)) {
							// One thread per accepted entry, so entries download in parallel; two
							// entries of the same type write the same file and the one that
							// finishes last wins.
							PicDownloadThread task = new PicDownloadThread(image);
							task.start();
						}
					}
				}
			}

		});
	}

	/**
	 * @ClassName: PicDownloadThread
	 * @Description: 图片下载
	 */
	class PicDownloadThread extends Thread {
		StartUpdateParser.StartImage image;

		public PicDownloadThread(StartUpdateParser.StartImage image) {
			this.image = image;
		}

		@Override
		public void run() {
			try {
				// The directory must exist before saveBitmap writes default.jpg or
				// advertisement.jpg into it.
				File dir = new File(StoragePaths.INIT_PIC_DIR);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				String defaultPath = StoragePaths.INIT_PIC_DIR + File.separator + "default.jpg";
				String advertPath = StoragePaths.INIT_PIC_DIR + File.separator	+ "advertisement.jpg";
				byte[] data = ImageLoader.loadBytes(image.url);
				// When loadBytes yields null, nothing is saved and no preference changes for this
				// image.
				if (data != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					// Type "1" is the default splash image with update and show times; type "2" is
					// the advert with update, start, end and show times; any other type is
					// downloaded and dropped.
					if (image.imgType.trim().equals("1")) {
						ImageLoader.saveBitmap(bitmap, defaultPath);//默认启动图文件保存
						InitPicPrefs.saveDefaultTimes(getApplicationContext(), image.updateTime, image.showTime);
					} else if (image.imgType.trim().equals("2")) {
						ImageLoader.saveBitmap(bitmap, advertPath);//启动广告图文件保存
						InitPicPrefs.saveAdvertTimes(getApplicationContext(), image.updateTime, image.startTime, image.endTime,image.showTime);
						// objectType picks the advert's tap target. "1" stores only the type; "2"
						// needs both gameId and shopId; "3" needs shopId; "4" stores objectName.
						// "5" stores videoUrl1 only when videoType is "11". Missing required
						// fields mean nothing is stored.
						if (!StringUtils.isEmpty(image.objectType)) {
							if (image.objectType.equals("1")) {
								InitPicPrefs.saveAdvertObjectId(image.objectType);
							}
							if (image.objectType.equals("2") && !StringUtils.isEmpty(image.gameId) && !StringUtils.isEmpty(image.shopId)) {
								InitPicPrefs.saveAdvertIds(image.objectType, image.gameId, image.shopId);
							}else if (image.objectType.equals("3") && !StringUtils.isEmpty(image.shopId)) {
								InitPicPrefs.saveAdvertObjectAndShop(image.objectType, image.shopId);
							}else if (image.objectType.equals("4") && !StringUtils.isEmpty(image.objectName)) {
								InitPicPrefs.saveAdvertObjectAndUrl(image.objectType, image.objectName);
							}else if (image.objectType.equals("5") && !StringUtils.isEmpty(image.videoType) && !StringUtils.isEmpty(image.videoUrl1) && image.videoType.equals("11")){
								InitPicPrefs.saveAdvertObjectAndUrl(image.objectType, image.videoUrl1);
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception, such as a null imgType, is only printed, so one bad image ends
				// just its own thread.
				e.printStackTrace();
			}
		}
	}

}
