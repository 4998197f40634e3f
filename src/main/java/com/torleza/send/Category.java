/*
 * Shows a list of categories, each with the number of items it holds, and opens the item screen
 * for a tapped category. onCreate reads a "setting" array and a "custom" JSON string from the
 * launching intent and sets up banner and interstitial ads from them. It then calls loadData,
 * either at once or after storage permission is granted. loadData creates the static database
 * helper and starts a cursor loader, and onLoadFinished swaps the loaded cursor into the adapter.
 * A tap fills the shared intent field, which openItemScreen starts unless an interstitial is shown
 * first.
 */
package com.torleza.send;

import util.AssetDatabaseHelper;
import util.LaunchHelper;
import util.LayoutIds;
import util.StringIds;
import util.ViewIds;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.network.ads.AdRotator;
import com.network.ads.InterstitialAdController;

import org.json.JSONObject;

public class Category extends Activity implements LoaderManager.LoaderCallbacks<Cursor>
{

	private ProgressBar progressBar;
	private ListView listView;
	public CategoryAdapter adapter;
	private Typeface typeface;
	private TextView titleView;
	/**
	 * Array taken from the "setting" extra. Elements 0 and 1 are cast to Object[] and given to
	 * both ad setup methods, and the whole array is forwarded to the item screen.
	 */
	private Object[] settings;
	/**
	 * Written by each card click and read by openItemScreen, including the later call from the
	 * interstitial close listener, so it always holds the most recently tapped category.
	 */
	private Intent intent;
	private String custom;

	/**
	 * Static so the static CategoryLoader can reach it. It is assigned only in loadData, which
	 * must run before the loader queries.
	 */
	private static AssetDatabaseHelper database;

	private AdRotator bannerAd = null;
	private InterstitialAdController interstitialAd = null;

	/**
	 * Static, because showBanner and showInterstitial read ad unit ids from it. onCreate assigns
	 * it before calling either method.
	 */
	private static LaunchHelper appUtils;
	
	private static class CategoryLoader extends CursorLoader
	{

		public CategoryLoader(Context context) 
		{
			super(context);
		}

		@Override
		public Cursor loadInBackground()
		{
			// The LEFT JOIN keeps categories that have no items, and COUNT(i._id) counts only
			// matched rows, so such a category gets count 0. GROUP BY c._id yields one row per
			// category; one with three items gets count 3.
			return database.runQuery("SELECT c.*,COUNT(i._id) AS count FROM category c LEFT JOIN items i ON i.categoryid = c._id GROUP BY c._id");
		}
	}
	
	/**
	 * The adapter is built with empty from/to arrays, so nothing is bound automatically; getView
	 * fills each row by hand.
	 */
	public class CategoryAdapter extends SimpleCursorAdapter
	{

		/**
		 * One cursor is shared by all rows. Binding other rows moves it, which is why the click
		 * listener repositions it before reading.
		 */
		private Cursor cursor = null;
		private LayoutInflater inflater;
		private int layoutId;

		private CategoryAdapter(Context context, int layout, Cursor c, String[] from, int[] to) 
		{
			super(context, layout, c, from, to, 0);
			layoutId = layout;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private final class CategoryViewHolder
		{

			private CardView cardView;
			private TextView countView;
			private TextView nameView;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			cursor = getCursor();
			cursor.moveToPosition(position);
			CategoryViewHolder holder;
			// A new row view is inflated and given the typeface once, and its holder is stored as
			// the tag. A recycled view reuses the holder and skips the findViewById lookups.
			if(convertView == null)
			{
				convertView = inflater.inflate(layoutId, parent, false);
				LaunchHelper.applyTypefaceRecursive(convertView, typeface);
				holder = new CategoryViewHolder();
				holder.cardView = (CardView) convertView.findViewById(ViewIds.categoryCard);
				holder.nameView = (TextView) convertView.findViewById(ViewIds.nameText);
				holder.countView = (TextView) convertView.findViewById(ViewIds.countText);
				convertView.setTag(holder);
			}
			else
			{
				holder = (CategoryViewHolder) convertView.getTag();
			}
			holder.nameView.setText(cursor.getString(cursor.getColumnIndex("name")));
			// The count column is read as a string and passed as the format argument of the
			// itemCount resource.
			holder.countView.setText(getResources().getString(StringIds.itemCount, cursor.getString(cursor.getColumnIndex("count"))));
			// The listener is replaced on every bind, so a recycled card always opens the category
			// at its current position.
			holder.cardView.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view)
			{
				// By the time of the click, other binds may have moved the shared cursor, so it is
				// moved back to this row first.
				cursor.moveToPosition(position);
				intent = new Intent(getApplicationContext(), Item.class);
				intent.putExtra("title", cursor.getString(cursor.getColumnIndex("name")));
				intent.putExtra("id", cursor.getInt(cursor.getColumnIndex("_id")));
				// settings and custom are forwarded so the item screen can set up its own ads from
				// the same data.
				intent.putExtra("setting",settings);
				intent.putExtra("custom",custom);
				openItemScreen();
			}});
			return convertView;
		}

		/**
		 * The interstitial's close listener calls this method again. startActivity is reached only
		 * on a call where there is no interstitial or canShow() is false.
		 */
		public void openItemScreen()
		{
			// interstitialAd is null if showInterstitial threw before creating the controller, or
			// after releaseResources; in both cases the item screen opens directly.
			if (interstitialAd != null && interstitialAd.canShow())
			{
				interstitialAd.show(Category.this);
			}
			else
			{
				startActivity(intent);
			}
		}

	}

	/**
	 * Each banner_ids entry is an Object[] whose element 0 is a Boolean switch and whose later
	 * elements are integer network ids. Only entry 0 loads banners, and id n selects
	 * internal_banner_ids[n - 1]. For example, {true, 2} loads network 2 with the array holding
	 * adUnitIdPrimary, while ids 1 and 3 pass null.
	 */
	private void showBanner(Activity activity, final LinearLayout container, String custom, boolean enableInternalBanner, Object[]... banner_ids)
	{
		// Any exception, such as malformed custom JSON or a non-Boolean switch, ends setup
		// silently at that step.
		try
		{
			JSONObject bannerConfig = null;
			// The "banner" object from custom is used only when enableInternalBanner is true, and
			// "active": false discards it.
			if (custom != null && enableInternalBanner) {
				JSONObject c = new JSONObject(custom);
				if (c.has("banner")) bannerConfig = c.getJSONObject("banner");
				if (bannerConfig != null && bannerConfig.has("active") && !bannerConfig.getBoolean("active")) bannerConfig = null;
			}
			final JSONObject bannerConfig_final = bannerConfig;
			bannerAd = new AdRotator(activity, container);
			bannerAd.setListener(new AdRotator.AdListener()
				{
					@Override public void onAdFailed(int network, String error)
					{}
					@Override public void onAdLoaded(int network)
					{
						container.setVisibility(View.VISIBLE);
					}});
			
			// isGooglePlayServicesAvailable returns ConnectionResult.SUCCESS, which is 0, when
			// Play services can be used.
			int gpsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
			Object[] internal_banner_ids = new Object[]{
				null,
				new String[]{appUtils.adUnitIdPrimary},
				null
			};
			
			// With Play services, the networks from settings load first and any custom config is
			// added. Without them, only the custom config is applied.
			if (gpsAvailable == 0)
			{
				for (int i = 0; i < banner_ids.length; i++)
				{
					if (!(Boolean) banner_ids[i][0]) continue;
					for (int j = 1; j < banner_ids[i].length; j++)
					{
						int id = (int) banner_ids[i][j];
						if (i == 0) bannerAd.loadAd(id, (Object[]) internal_banner_ids[id - 1]);
					}
				}
				if (bannerConfig_final != null) bannerAd.configure(true, bannerConfig_final);
			}
			else if (bannerConfig_final != null)
			{
				// On the path without Play services, a "loop": false in the config is overwritten
				// to true before configure.
				if (bannerConfig_final.has("loop") && !bannerConfig_final.getBoolean("loop")) bannerConfig_final.put("loop", true);
				bannerAd.configure(true, bannerConfig_final);
			}
			// Called on both paths, even when no network or config was added.
			bannerAd.showNext();
		}
		catch (Exception e)
		{}
	}
	
	private boolean hasStoragePermission()
	{
		// Below API 23, permissions are granted at install time, so this returns true there.
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Tears down in order: ads, then the loader, then the database it queries, then finish.
	 */
	private void releaseResources()
	{
		if (bannerAd != null)
		{
			bannerAd.destroy();
			bannerAd = null;
		}
		if (interstitialAd != null)
		{
			interstitialAd.release();
			interstitialAd = null;
		}
		getLoaderManager().destroyLoader(LaunchHelper.categoryLoaderId);
		if (database != null) database.close();
		finish();
	}
	
	private void showInterstitial(Activity activity, String custom, boolean enableInternalInterstitial, Object[]... interstitial_ids)
	{
		try
		{
			JSONObject interConfig = null;
			if (custom != null && enableInternalInterstitial) {
				JSONObject c = new JSONObject(custom);
				if (c.has("interstitial")) interConfig = c.getJSONObject("interstitial");
				if (interConfig != null && interConfig.has("active") && !interConfig.getBoolean("active")) interConfig = null;
			}
			final JSONObject interConfig_final = interConfig;
			interstitialAd = new InterstitialAdController(activity);
			interstitialAd.enableKeepScreenOn();
			// The interstitial delay comes from LaunchHelper.configTime.
			interstitialAd.setDelay(LaunchHelper.configTime);
			interstitialAd.setListener(new InterstitialAdController.InterstitialListener() {
				@Override public void onAdFailed(int network, String error) {}
				@Override public void onAdClosed(int network) { adapter.openItemScreen(); }
				@Override public void onAdLoaded(int network) {}
				});
		
			int gpsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
			Object[] internal_interstitial_ids = new Object[]{
				null,
				new String[]{appUtils.adUnitIdSecondary},
				null
			};
			
			if (gpsAvailable == 0)
			{
				for (int i = 0; i < interstitial_ids.length; i++)
				{
					if (!(Boolean) interstitial_ids[i][0]) continue;
					for (int j = 1; j < interstitial_ids[i].length; j++)
					{
						int id = (int) interstitial_ids[i][j];
						// Interstitials use only entry 1 of interstitial_ids and the array holding
						// adUnitIdSecondary, unlike banners, which use entry 0.
						if (i == 1) interstitialAd.addNetwork(id, (Object[]) internal_interstitial_ids[id - 1]);
					}
				}
				if (interConfig_final != null) interstitialAd.applyConfig(true, interConfig_final);
			}
			else if (interConfig_final != null)
			{
				if (interConfig_final.has("loop") && !interConfig_final.getBoolean("loop")) interConfig_final.put("loop", true);
				interstitialAd.applyConfig(true, interConfig_final);
			}
		}
		catch (Exception e)
		{}
	}
	
	/**
	 * Passing true shows the progress view; onLoadFinished or onLoaderReset passes false to show
	 * the list again.
	 */
	private void loadData()
	{
		database = new AssetDatabaseHelper(this);
		LaunchHelper.crossfadeListAndProgress(this, listView, progressBar, true);
		getLoaderManager().initLoader(LaunchHelper.categoryLoaderId, null, this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		return new CategoryLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		// swapCursor returns the old cursor without closing it; the LoaderManager owns and closes
		// loader cursors.
		adapter.swapCursor(cursor);
		LaunchHelper.crossfadeListAndProgress(this, listView, progressBar, false);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		// Drops the adapter's reference before the loader's cursor is closed.
		adapter.swapCursor(null);
		LaunchHelper.crossfadeListAndProgress(this, listView, progressBar, false);
	}
	
	@Override
	public void onBackPressed()
	{
		// releaseResources already calls finish before the default back handling runs.
		releaseResources();
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Data loads only for request code 1024 with exactly one granted result; on denial,
		// loadData is never called.
		if (grantResults.length != 1 || requestCode != 1024 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		loadData();
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activityList);
		typeface = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
		LaunchHelper.applyTypefaceRecursive(findViewById(ViewIds.root), typeface);
		titleView = (TextView) findViewById(ViewIds.titleText);
		listView = (ListView) findViewById(ViewIds.listView);
		progressBar = (ProgressBar) findViewById(ViewIds.progressBar);

		titleView.setText(StringIds.categoriesTitle);
		
		// Starts with no cursor; onLoadFinished supplies one.
		adapter = new CategoryAdapter(this, LayoutIds.categoryRow, null, new String[] {}, new int[] {});
		listView.setAdapter(adapter);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Must be set before showBanner and showInterstitial, which read its ad unit ids.
		appUtils = new LaunchHelper();
		// The launching intent must carry a "setting" array with at least two Object[] elements,
		// which are read below.
		settings = (Object[]) getIntent().getSerializableExtra("setting");
		custom = getIntent().getStringExtra("custom");
		LinearLayout adContainer = (LinearLayout) findViewById(ViewIds.adContainer);
		/* Banner settings */
		showBanner(this, adContainer, custom, true, (Object[]) settings[0], (Object[]) settings[1]);
		/* Interstitial Settings */
		showInterstitial(this, custom, true, (Object[]) settings[0], (Object[]) settings[1]);
		// On an emulator, the permission request is skipped and data loads directly.
		if (hasStoragePermission() || LaunchHelper.isEmulator())
			loadData();
		else
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1024);
			
		
	}

	@Override
	public void onPause()
	{
		if (bannerAd != null) bannerAd.pause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		if (bannerAd != null) bannerAd.resume();
		// register is called on every resume, not only the first one.
		if (interstitialAd != null) interstitialAd.register();
		super.onResume();
	}
	
}
