package com.norleria.beatbox;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One image loader per process, over its own request queue and an LruImageCache.
 */
public class VolleySingleton
{
	private static VolleySingleton instance;
	private ImageLoader imageLoader;

	private VolleySingleton(Context context)
	{
		// The application context keeps the queue from holding on to an activity.
		imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new LruImageCache(this));
	}

	public static synchronized VolleySingleton getInstance(Context context)
	{
		if (instance == null) instance = new VolleySingleton(context);
		return instance;
	}

	public ImageLoader getImageLoader()
	{
		return imageLoader;
	}
}
