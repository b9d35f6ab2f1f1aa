/*
 * Builds and takes apart URLs for the app's server: it splits a URL at '?' into path and
 * parameters, appends parameter maps, and joins server base addresses from ServerUrls and JNIUtil
 * with relative paths. It also makes share links that include the member id from UserPrefs and
 * wraps HTML content in a mobile page. Parameter values are joined with string concatenation and
 * never URL-encoded, except in buildQueryString, which goes through Uri.Builder.
 */
package cn.fennorix.pioneer.util;

import android.net.Uri;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.config.AgentConfig;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.session.UserPrefs;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

	/** 忽略参数 */
	public static String stripQuery(String url) {
		url = url.trim().toLowerCase();
		final String[] urls = url.split("[?]");
		String getUrl = null;
		// An empty or all-whitespace URL gives null rather than an empty string.
		if (url.length() > 0) {
			if (urls.length > 1) {
				if (urls[0] != null) {
					getUrl = urls[0];
				}
			} else {
				getUrl = url;
			}
		}
		return getUrl;
	}

	private static String getQueryPart(String url) {
		url = url.trim();
		// Only the text between the first and second '?' is returned; a URL without '?' gives
		// null.
		final String[] urls = url.split("[?]");
		if (url.length() > 1) {
			if (urls.length > 1) {
				if (urls[1] != null) {
					return urls[1];
				}
			}
		}
		return null;
	}

	/**
	 * 所有参数，键值对 map.put("k", "v");
	 * 
	 * @param url
	 * @return 参数map
	 */
	public static HashMap<String, Object> parseQueryParams(String url) {
		final HashMap<String, Object> map = new HashMap<String, Object>();
		final String params = getQueryPart(url);
		if (params != null) {
			final String[] flags = params.split("[&]");
			for (String flag : flags) {
				// Example: "a?b=1&c" gives b="1" and c=""; for "k=v=w" only "v" is kept, and when
				// a key repeats the later value wins.
				final String[] kv = flag.split("[=]");
				if (kv.length > 1) {
					map.put(kv[0], kv[1]);
				} else if (!"".equals(kv[0])) {
					map.put(kv[0], "");
				}
			}
		}
		return map;
	}

	/**
	 * 将参数全部拼接到url后
	 */
	public static String appendParams(String url, Map<String, Object> requestParams) {
		// Values are appended unencoded in the map's iteration order; an existing '?' means every
		// pair is joined with '&'.
		final String[] urls = url.split("[?]");
		if (urls.length > 1) {
			for (String key : requestParams.keySet()) {
				final String kv = "&" + key + "=" + requestParams.get(key);
				url += kv;
			}
		} else {//不包含 ？
			// The first pair opens the query with '?' and the rest use '&'; an empty map leaves
			// the URL unchanged.
			int loop = 0;
			for (String key : requestParams.keySet()) {
				if (loop == 0) {
					final String kv = "?" + key + "=" + requestParams.get(key);
					url += kv;
				} else {
					final String kv = "&" + key + "=" + requestParams.get(key);
					url += kv;
				}
				loop++;
			}
		}
		return url;
	}

	public static String buildSignedQuery() {
		String sign = "";
		sign += "channelId=ANOWN";
		sign += "&agentId=" + AgentConfig.AGENT_ID;
		sign += "&agentKey=" + AgentConfig.AGENT_KEY;
		// The fixed channel and agent values are gzip-compressed with GzipUtil and then
		// URL-encoded with the platform default charset.
		return URLEncoder.encode(GzipUtil.gzipCompress(sign));
	}

	/**
	 * 图片地址
	 * @param path
	 * @return 为空返回null
	 */
	public static String getImageUrl(String path) {
		if (StringUtils.isEmpty(path)) {
			return null;
		} else {
			// Backslashes in the stored path become forward slashes before the image base is
			// prepended.
			return ServerUrls.IMAGE_BASE_URL + path.replace("\\", "/");
		}
	}

	/**
	 * 解析URL路径参数(再解析一张图片路径)
	 * @param url
	 * @return 参数map
	 */
	public static HashMap<String, Object> parseQueryWithImage(String url) {
		final HashMap<String, Object> map = UrlUtil.parseQueryParams(url);
		if (stripQuery(url) != null) {
			// stripQuery is only a check that the URL is not blank; the whole URL, query included,
			// is what is appended to the image base.
			map.put("imageUrl", ServerUrls.IMAGE_BASE_URL + url.replace("\\", "/"));
		}
		return map;
	}

	/**
	 * 根据类型，取得服务器地址
	 * @param kindId
	 * @return 未知类型返回null
	 */
	public static String getServerUrl(String kindId) {
		// Only the kinds "1", "3", "6", "8" and "9" have an address; any other kind or null gives
		// null.
		String url = null;
		if (kindId != null) {
			if (kindId.equals("1")) {
				url = ServerUrls.AUCTION_ICON_URL;
			} else if (kindId.equals("3")) {
				url = ServerUrls.OFF_BENEFITS_ICON_URL;
			} else if (kindId.equals("6")) {
				url = ServerUrls.CROWDFUNDING_ICON_URL;
			} else if (kindId.equals("8")) {
				url = ServerUrls.LX_ICON_URL;
			} else if (kindId.equals("9")) {
				url = ServerUrls.LX2_ICON_URL;
			}
		}
		return url;
	}

	/**
	 * 头像图片地址
	 * 
	 * @param uid
	 * @return 为空返回null
	 */
	public static String getHeadPicUrl(String uid) {
		if (!StringUtils.isEmpty(uid)) {
			// Pieces are joined with File.separator, which is "/" on Android.
			return JNIUtil.SERVER_IP + File.separator + "images/headPic" + File.separator + uid + ".jpg";
		}
		return null;
	}

	/**
	 * 文件地址
	 * 
	 * @param truePath
	 * @return 为null返回null
	 */
	public static String getFileUrl(String truePath) {
		if (truePath != null) {
			return ServerUrls.SERVER_HOST + File.separator + truePath.replace("\\", "/");
		}
		return null;
	}

	/**
	 * 文章地址
	 * @param articleCode
	 * @return 文章url
	 */
	public static String getArticleUrl(String articleCode) {
		// articleCode is concatenated as is, so a null code becomes the text "null".
		return ServerUrls.GOODS_URL_PREFIX + articleCode + ".shtml?isShowImg=0";
	}

	/**
	 * 签名（处理）
	 * @param contentFromAPI
	 * @return html
	 */
	public static String wrapSignatureHtml(String contentFromAPI) {
		String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, minimum-scale=1, maximum-scale=1, user-scalable=no\">\n</head>";  
		html += "<body><style>\n.signature_page{ padding:0 8px 10px 8px;background:#FFF; line-height:24px;}\n.signature_page img{ width:100%; margin-top:8px;}\n</style>\n<div class=\"signature_page\">\n";
		// The content is inserted as is inside the page's div.
		html += contentFromAPI;
		html += "</div></body></html>";
		return html;
	}

	/**
	 * 二维码
	 */
	public static String getShareCodeUrl(String gid,String starId,String type,String uid,String artId) {
		String codeUrl = ServerUrls.WEB_HOST + File.separator + "getMyCode.html";
		Map<String, Object> map = new HashMap<String, Object>();
		if (gid != null) {
			map.put("sid", gid);
			// The same gid is sent under both the sid and gid keys.
			map.put("gid", gid);
		}
		if (starId != null) map.put("starId", starId);
		if(type != null) map.put("type", type);
		if(uid != null){
			map.put("uid", uid);
		}
		if(artId != null){
			map.put("id", artId);
		}

		map.put("shareUserId", UserPrefs.getMemberId(App.getApplication().getApplicationContext()));
		// buildQueryString casts every value to String, so each value put in the map, the member
		// id included, must be a String.
		return codeUrl + "?" + buildQueryString(codeUrl, map);
	}

	/**
	 * 达人主播动态
	 */
	public static String getShareUrl(String uid,String gid) {
		uid = uid==null ? "" : uid;
		// A null uid becomes empty, but a null gid is concatenated as the text "null".
		String codeUrl = ServerUrls.VIDEO_URL
				+ "?s_id=" + uid + "&gid="+ gid
				+ "&shareUserId=" + UserPrefs.getMemberId(App.getApplication().getApplicationContext());
		return codeUrl;
	}

	/**
	 * 生成URL，自定义参数列表
	 * @param url
	 * @param params
	 * @return 拼接后的查询串
	 */
	private static String buildQueryString(String url, Map<String, Object> params) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// appendQueryParameter encodes each pair, but getQuery returns the decoded form, so
			// the returned query carries the values unescaped.
			builder.appendQueryParameter(param.getKey(), (String)param.getValue());
		}
		return builder.build().getQuery();
	}
}
