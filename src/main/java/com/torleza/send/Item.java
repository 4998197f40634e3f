/*
 * Lists the items of one category, given by the "id" and "title" extras, and lets a user copy an
 * item's name or share it as plain text. onCreate stores the category id, creates the static
 * database helper and starts a cursor loader whose query filters by that id. It then sets up
 * banner and interstitial ads with the custom config switched off. The share button builds a send
 * intent into the adapter's field, and showShareChooser either shows the interstitial or opens a
 * chooser for that intent. The interstitial's close listener calls showShareChooser again.
 */
package com.torleza.send;

import util.AssetDatabaseHelper;
import util.LaunchHelper;
import util.LayoutIds;
import util.StringIds;
import util.ViewIds;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.network.ads.AdRotator;
import com.network.ads.InterstitialAdController;

import org.json.JSONObject;

public class Item extends Activity implements LoaderManager.LoaderCallbacks<Cursor>
{

	private ProgressBar progressBar;
	private ListView listView;
	public ItemAdapter adapter;
	private Typeface typeface;
	private TextView titleView;
	/**
	 * Static so the static ItemLoader can read it. onCreate sets it before initLoader.
	 */
	private static int categoryId;
	
	/**
	 * Static for the same reason, and also created in onCreate before the loader starts.
	 */
	private static AssetDatabaseHelper database;
	
	private AdRotator bannerAd = null;
	private InterstitialAdController interstitialAd = null;
	
	private LaunchHelper appUtils;
	
	private static class ItemLoader extends CursorLoader
	{

		public ItemLoader(Context context) 
		{
			super(context);
		}

		@Override
		public Cursor loadInBackground()
		{
			// categoryId is an int, so the text appended is only digits. With id 4 the query ends
			// "WHERE categoryid = 4", and a missing extra gives 0.
			return database.runQuery("SELECT _id,name FROM items WHERE categoryid = " + categoryId);
		}
		
	}

	public class ItemAdapter extends SimpleCursorAdapter
	{

		/**
		 * Shared by all rows, so each button listener moves it back to its own position before
		 * reading.
		 */
		private Cursor cursor = null;
		private LayoutInflater inflater;
		private int layoutId;
		/**
		 * Holds the last shared text so the interstitial close listener can still open the chooser
		 * for it.
		 */
		private Intent shareIntent;

		private ItemAdapter(Context context, int layout, Cursor c, String[] from, int[] to) 
		{
			super(context, layout, c, from, to, 0);
			layoutId = layout;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private final class ItemViewHolder
		{

			private TextView nameView;
			private ImageView copyButton;
			private ImageView shareButton;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			cursor = getCursor();
			cursor.moveToPosition(position);
			ItemViewHolder holder;
			// Inflation and typeface setup happen once per new row; recycled views reuse the
			// holder stored in the tag.
			if(convertView == null)
			{
				convertView = inflater.inflate(layoutId, parent, false);
				LaunchHelper.applyTypefaceRecursive(convertView, typeface);
				holder = new ItemViewHolder();
				holder.nameView = (TextView) convertView.findViewById(ViewIds.nameText);
				holder.copyButton = (ImageView) convertView.findViewById(ViewIds.copyButton);
				holder.shareButton = (ImageView) convertView.findViewById(ViewIds.shareButton);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.nameView.setText(cursor.getString(cursor.getColumnIndex("name")));
			// Listeners are replaced on each bind, so a recycled row acts on its current position.
			holder.copyButton.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view)
			{
				cursor.moveToPosition(position);
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The item name is copied as plain text, followed by a short confirmation toast.
				clipboard.setText(cursor.getString(cursor.getColumnIndex("name")));
				Toast.makeText(getApplicationContext(), getResources().getString(StringIds.copiedMessage), Toast.LENGTH_SHORT).show();
			}});
			holder.shareButton.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view)
			{
				cursor.moveToPosition(position);
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, cursor.getString(cursor.getColumnIndex("name")));
				shareIntent.setType("text/plain");
				showShareChooser();
			}});
			return convertView;
		}

		public void showShareChooser()
		{
			// If an interstitial can show, the chooser waits until its close listener calls this
			// method again.
			if (interstitialAd.canShow())
			{
				interstitialAd.show(Item.this);
			}
			else
			{
				startActivity(Intent.createChooser(shareIntent, getResources().getString(StringIds.shareTitle)));
			}
		}
		
	}

	/**
	 * banner_ids entries follow the same layout as in Category: element 0 is a Boolean switch and
	 * later elements are network ids. Only entry 0 loads banners, and id n picks
	 * internal_banner_ids[n - 1].
	 */
	private void showBanner(Activity activity, final LinearLayout container, String custom, boolean enableInternalBanner, Object[]... banner_ids)
	{
		try
		{
			JSONObject bannerConfig = null;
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

			// SUCCESS from Play services is 0, which selects the first branch below.
			int gpsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
			Object[] internal_banner_ids = new Object[]{
				null, 
				new String[]{
					appUtils.adUnitIdPrimary
				}, 
			    null
			};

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
				// Only reached with a custom config, which the false flag passed from onCreate
				// never provides.
				if (bannerConfig_final.has("loop") && !bannerConfig_final.getBoolean("loop")) bannerConfig_final.put("loop", true);
				bannerAd.configure(true, bannerConfig_final);
			}
			bannerAd.showNext();
		}
		catch (Exception e)
		{}
	}

	/**
	 * Ads are released, then the loader, then the database, then the activity finishes.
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
		// itemLoaderId matches the loader id given to initLoader in onCreate.
		getLoaderManager().destroyLoader(LaunchHelper.itemLoaderId);
		if (database != null) database.close();
		finish();
	} 
	
	/**
	 * Mirrors showBanner, but uses entry 1 of interstitial_ids and the secondary ad unit id.
	 */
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
			// The delay comes from LaunchHelper.configTime.
			interstitialAd.setDelay(LaunchHelper.configTime);
			interstitialAd.setListener(new InterstitialAdController.InterstitialListener() {
				@Override public void onAdFailed(int network, String error) {}
				@Override public void onAdClosed(int network) { adapter.showShareChooser(); }
				@Override public void onAdLoaded(int network) {}
			});
			
			int gpsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
			Object[] internal_interstitial_ids = new Object[]{
				null, 
				new String[]{
					appUtils.adUnitIdSecondary
				}, 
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
						// Only entry 1 adds interstitial networks; id n picks
						// internal_interstitial_ids[n - 1].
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

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		return new ItemLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		// swapCursor leaves the old cursor open; the LoaderManager owns and closes it.
		adapter.swapCursor(cursor);
		LaunchHelper.crossfadeListAndProgress(this, listView, progressBar, false);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		adapter.swapCursor(null);
		LaunchHelper.crossfadeListAndProgress(this, listView, progressBar, false);
	}

	@Override
	public void onBackPressed()
	{
		releaseResources();
		super.onBackPressed();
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
		
		// Defaults to 0 when the extra is missing, which lists items with categoryid 0.
		categoryId = getIntent().getIntExtra("id", 0);
		titleView.setText(getIntent().getStringExtra("title"));
		
		adapter = new ItemAdapter(this, LayoutIds.itemRow, null, new String[] {}, new int[] {});
		listView.setAdapter(adapter);
		
		// The helper must exist before initLoader, since ItemLoader reads the static field when it
		// runs.
		database = new AssetDatabaseHelper(this);
		LaunchHelper.crossfadeListAndProgress(this, listView, progressBar, true);
		getLoaderManager().initLoader(LaunchHelper.itemLoaderId, null, this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		appUtils = new LaunchHelper();
		// The "setting" array must hold at least two Object[] elements, which are read below.
		Object[] settings = (Object[]) getIntent().getSerializableExtra("setting");
		String custom = getIntent().getStringExtra("custom");
		// Both ad calls below pass false, so any custom config is ignored; without Play services,
		// neither ad type gets a network or config.
		LinearLayout adContainer = (LinearLayout) findViewById(ViewIds.adContainer);
		/* Banner settings */
		showBanner(this, adContainer, custom, false, (Object[]) settings[0], (Object[]) settings[1]);
		/* Interstitial Settings */
		showInterstitial(this, custom, false, (Object[]) settings[0], (Object[]) settings[1]);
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
		// register is called on every resume.
		if (interstitialAd != null) interstitialAd.register();
		super.onResume();
	}
	
	
	
}
