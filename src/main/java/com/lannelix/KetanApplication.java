/*
 * Holds state shared by the whole app. This includes the singleton image loader, a private
 * SharedPreferences file and lazily built display options. onCreate opens the preferences, stores
 * the GCM sender id for GCMIntentService, and configures the image loader, so these must be ready
 * before any activity uses them.
 */
package com.lannelix;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lannelix.comman.AppUtils;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class KetanApplication extends Application {
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private SharedPreferences preferences;
	private String tempFilePath;
	private DisplayImageOptions imageOptions;
	
	/**
	 * Built on first call and then reused. Failed loads show the logo_beck drawable, and images
	 * are cached in memory and on disk.
	 */
	public DisplayImageOptions getImageOptions() {
		if(imageOptions==null)
			imageOptions=new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true).showImageOnFail(getResources().getDrawable(R.drawable.logo_beck)).postProcessor(null).build();
		return imageOptions;
	}
	/**
	 * Returns null if called before onCreate has run.
	 */
	public SharedPreferences getSharedPreferences() {
		return preferences;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		tempFilePath = "/data/data/" + getPackageName() + "/databases/.tempFile";
		preferences = getSharedPreferences(getString(R.string.pref_key_sharedPreference), Context.MODE_PRIVATE);
		// The GCM sender id that GCMIntentService hands to its base class.
		AppUtils.gcmSenderId = getString(R.string.projectGcmId);

		// Create global configuration and initialize ImageLoader with this configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(10).threadPriority(Thread.NORM_PRIORITY - 2).memoryCacheSize(5 * 1024 * 1024)
				.memoryCache(new FIFOLimitedMemoryCache(8 * 1024 * 1024)).discCacheFileCount(40).denyCacheImageMultipleSizesInMemory().discCacheSize(5 * 1024 * 1024)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
		// Uses 10 loader threads below normal priority, an 8 MB first-in-first-out memory cache,
		// and a disk cache of at most 40 files and 5 MB. Only one size of each image is kept in
		// memory.
		imageLoader.init(config);
	}
}
