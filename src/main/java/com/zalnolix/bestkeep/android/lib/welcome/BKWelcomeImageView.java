/*
 * Custom ImageView that shows a cached welcome picture and refreshes it from a JSON list.
 * setSource first decodes the cached file from the app cache directory and reports the outcome
 * through the callback. It then requests the list. The first entry's picture and logo are
 * downloaded, and their URLs are stored in the bkWelcome_data preferences. A later setSource shows
 * that cached file, and a click passes the stored target link to the callback. The file references
 * are static, so all instances share them.
 */
package com.zalnolix.bestkeep.android.lib.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示欢迎页图片的组件
 */
public class BKWelcomeImageView extends ImageView {

	private static final String APP_KEY = "appKey";
	private static final String APP_FOLDER_NAME = "bestkeep";
	private static final String WELCOME_IMAGE_NAME = "welcome_image.jpg";
	private static final String WELCOME_IMAGE_LOGO = "welcome_image_logo.jpg";
	public static final String ACTION_IMAGE_VIEW_CLICK = "bk.welcome.ACTION_IMAGE_VIEW_CLICK";
	public static final String FILE_NAME = "bkWelcome_data";
	/**
	 * Static, so every instance shares them; imageLogoFile stays null until downloadLogo first
	 * sets it.
	 */
	private static File imageLogoFile;
	private static File imageFile;
	private BKWelcomeImageCallback callback;
	private String sourceUrl;
	private Context context;
	/**
	 * Only its url is filled in, by loadLocalImage, and it is read when the view is clicked.
	 */
	private BKWelcomeImage bkWelcomeImage = new BKWelcomeImage();

	/**
	 * Shows the picture cached by an earlier call (reported through the callback) and fetches the
	 * list again, so a changed picture is cached for the next time.
	 */
	public void setSource(String sourceUrl) {
		// The callback must be set before this call, otherwise the local-image outcome is not
		// reported.
		this.sourceUrl = sourceUrl;
		loadLocalImage();
		loadRemoteImageInfo();
	}

	public void setCallback(BKWelcomeImageCallback callback) {
		this.callback = callback;
	}

	/**
	 * 回调
	 */
	public interface BKWelcomeImageCallback {
		// 图片被点击
		public void onWelcomeImageClick(String url);

		// 显示本地图片
		public void onShowLocalWelcomeImage();

		// 没有本地图片
		public void onNoLocalWelcomeImage();

		public void onWelcomeLocalWelcomeImage(long time);
	}

	public BKWelcomeImageView(Context context) {
		this(context, null);
		this.context = context;
		imageFile = new File(context.getCacheDir(), WELCOME_IMAGE_NAME);
		init();
	}

	public BKWelcomeImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		imageFile = new File(context.getCacheDir(), WELCOME_IMAGE_NAME);
		init();
	}

	public BKWelcomeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(attrs);
		this.context = context;
		imageFile = new File(context.getCacheDir(), WELCOME_IMAGE_NAME);
		init();
	}

	public void init() {
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onImageViewClick();
			}
		});
	}

	/**
	 * 处理组件被点击的事件
	 */
	private void onImageViewClick() {
		if (callback != null && bkWelcomeImage != null) {
			callback.onWelcomeImageClick(bkWelcomeImage.getUrl());
		}
	}

	/**
	 * 加载本地图片
	 */
	private void loadLocalImage() {
		try {
			// With no cached file there is nothing to show, and the preferences are not read.
			if (imageFile == null || !imageFile.exists()) {
				if (callback != null && bkWelcomeImage != null) {
					callback.onNoLocalWelcomeImage();
				}
				return;
			}
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			if (sharedPreferences != null) {
				// Defaults to an empty string, so a click with nothing stored reports an empty
				// link.
				bkWelcomeImage.url = sharedPreferences.getString("url", "");
			}
			// decodeFile returns null for a file that is not a decodable image, which is reported
			// as no local picture.
			Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), null);
			if (bitmap != null) {
				setImageBitmap(bitmap);
				if (callback != null && bkWelcomeImage != null) {
					callback.onShowLocalWelcomeImage();
				}
			} else {
				if (callback != null && bkWelcomeImage != null) {
					callback.onNoLocalWelcomeImage();
				}
			}
		} catch (Exception e) {
			if (callback != null && bkWelcomeImage != null) {
				callback.onNoLocalWelcomeImage();
			}
		}
	}

	/**
	 * 加载远程图片
	 */
	private void loadRemoteImageInfo() {
		// Without a source URL only the cached picture is used and nothing is refreshed.
		if (TextUtils.isEmpty(sourceUrl)) {
			return;
		}
		HttpTool.sendGetRequest(sourceUrl, new HttpTool.HttpCallbackListener() {
			@Override
			public void onFinish(String response) {
				Log.d("BKWelcomeImageView<", response);
				try {
					JSONArray jsonArray = new JSONArray(response);
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// Only the first entry is used; later entries are skipped by this
							// check.
							if (i == 0) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								// getString throws JSONException if any of the three keys is
								// missing, which ends in the catch below and deletes the cached
								// picture.
								String image = jsonObject
										.getString("iconUrl");
								String url = jsonObject
										.getString("targetUrl");
								String logoUrl = jsonObject
										.getString("logoUrl2");
								// Example: the file exists and the stored image URL is "a" while
								// the response also has "a", so only the logo is fetched again and
								// the preferences stay unchanged. If the file is missing, the
								// picture is fetched even when the URLs match.
								if (imageFile != null && imageFile.exists()) {
									SharedPreferences sharedPreferences = context
											.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
									if (sharedPreferences != null) {
										if (sharedPreferences.getString(
												"image", "").equals(image)) {
											downloadLogo(logoUrl);
											return;
										}
									}
								}
								download(image);
								downloadLogo(logoUrl);
								// Storing the new image URL here lets the comparison above skip
								// the picture download on the next refresh.
								SharedPreferences sharedPreferences = context
										.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString("image", image);
								editor.putString("url", url);
								editor.putString("logoUrl", logoUrl);
								editor.commit();
							}
						}
					} else {
						// An empty list clears all three stored values and the cached picture, so
						// the next setSource reports no local picture.
						SharedPreferences sharedPreferences = context
								.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("image", "");
						editor.putString("url", "");
						editor.putString("logoUrl", "");
						editor.commit();
						if (imageFile != null && imageFile.exists()) {
							imageFile.delete();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON removes the cached picture but keeps the stored values.
					if (imageFile != null && imageFile.exists()) {
						imageFile.delete();
					}
				}
			}
			@Override
			public void onError(Exception e) {
				e.printStackTrace();
			}
		});
	}

	/**
	 * 下载图片
	 */
	private void download(String url) {
		// The old picture is removed first, so an empty URL still leaves no cached picture.
		if (imageFile != null && imageFile.exists()) {
			imageFile.delete();
		}
		// The text "null" is treated like an empty URL.
		if (TextUtils.isEmpty(url) || url.equals("null")) {
			return;
		}
		// Re-creating the file points the shared static field back at the cache path before
		// HttpTool.downLoadFromUrl is given it.
		imageFile = new File(context.getCacheDir(), WELCOME_IMAGE_NAME);
		HttpTool.downLoadFromUrl(url, imageFile);
	}

	/**
	 * 下载LOGO图片
	 */
	private void downloadLogo(String url) {
		// Same steps as download, applied to the logo file.
		if (imageLogoFile != null && imageLogoFile.exists()) {
			imageLogoFile.delete();
		}
		if (TextUtils.isEmpty(url) || url.equals("null")) {
			return;
		}
		imageLogoFile = new File(context.getCacheDir(), WELCOME_IMAGE_LOGO);
		HttpTool.downLoadFromUrl(url, imageLogoFile);
	}

	private void initAttrs(AttributeSet attrs) {
	}

	/**
	 * 轮播图数据实体类
	 */
	public class ImageListBean {
		private String iconUrl;
		private String targetUrl;
	}
}
