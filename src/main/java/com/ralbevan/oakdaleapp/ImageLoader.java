package com.ralbevan.oakdaleapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows remote images in ImageViews: from memory, else from the file cache under the app's cache
 * folder, else downloaded on a background thread. A view shows R.drawable.loadingsmall until its
 * image is there, and only the image last asked for a view ever lands on it. Views are changed on
 * the UI thread only, so DisplayImage may be called from any thread.
 */
public class ImageLoader {

	private static final ExecutorService executor = Executors.newFixedThreadPool(4);

	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), ConstantData.BASE_FOLDER);
		cacheDir.mkdirs();
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		activity.runOnUiThread(new BitmapDisplayer(bitmap, url, imageView));
		if (bitmap == null) {
			executor.submit(new PhotoLoader(url, activity, imageView));
		}
	}

	private boolean isCurrent(String url, ImageView imageView) {
		return url.equals(imageViews.get(imageView));
	}

	private Bitmap getBitmap(String url) {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				return bitmap;
			}
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			connection.disconnect();
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			file.delete();
			return null;
		}
	}

	private class PhotoLoader implements Runnable {
		String url;
		Activity activity;
		ImageView imageView;

		PhotoLoader(String url, Activity activity, ImageView imageView) {
			this.url = url;
			this.activity = activity;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			if (!isCurrent(url, imageView)) {
				return;
			}
			Bitmap bitmap = getBitmap(url);
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
				activity.runOnUiThread(new BitmapDisplayer(bitmap, url, imageView));
			}
		}
	}

	private class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		String url;
		ImageView imageView;

		BitmapDisplayer(Bitmap bitmap, String url, ImageView imageView) {
			this.bitmap = bitmap;
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			if (!isCurrent(url, imageView)) {
				return;
			}
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.loadingsmall);
			}
		}
	}
}
