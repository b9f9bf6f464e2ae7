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

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		show(bitmap, url, activity, imageView);
		if (bitmap == null) {
			executor.submit(new Runnable() {
				@Override
				public void run() {
					if (!isCurrent(url, imageView)) {
						return;
					}
					Bitmap downloaded = getBitmap(url);
					if (downloaded != null) {
						memoryCache.put(url, downloaded);
						show(downloaded, url, activity, imageView);
					}
				}
			});
		}
	}

	/** Sets the bitmap, or the loading image, on the UI thread unless the view was asked for another url. */
	private void show(final Bitmap bitmap, final String url, Activity activity, final ImageView imageView) {
		activity.runOnUiThread(new Runnable() {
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
		});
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
		File part = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			// each download has its own file until it is whole: two views may ask for one url
			part = File.createTempFile("download", null, cacheDir);
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			connection.disconnect();
			part.renameTo(file);
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			if (part != null) {
				part.delete();
			}
			return null;
		}
	}
}
