/*
 * Home screen that lists the menu entries and opens the player for the one tapped. onCreate places
 * a banner ad and starts GetMenuList. GetMenuList shows the progress bar, then fetches and parses
 * the menu JSON into the application's shared menulist on a background thread. Once parsing ends,
 * it builds the RecyclerView on the UI thread and hides the bar. Tapping an entry starts PlayerGan
 * with that entry's position and asks the application for an interstitial. Back opens an exit
 * dialog instead of closing the screen.
 */
package com.meltetix.video.tobot.all.season.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.clockbyte.admobadapter.expressads.AdmobExpressRecyclerAdapterWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.meltetix.video.tobot.all.season.AppaActivity;
import com.meltetix.video.tobot.all.season.HttpHandler;
import com.meltetix.video.tobot.all.season.MenuInfo;
import com.meltetix.video.tobot.all.season.R;
import com.meltetix.video.tobot.all.season.MenuAdapter;
import com.meltetix.video.tobot.all.season.meltetix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements meltetix so KODE_ADMOB_BANNER can be used without qualifying it.
 */
public class Beranda extends AppCompatActivity implements meltetix {
	
	private ProgressBar progressBar;
	public RecyclerView recyclerView;
	/**
	 * Static, so every instance shares it; onResume refreshes it only when something has set it.
	 */
	public static AdmobExpressRecyclerAdapterWrapper adapterWrapper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beranda);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		loadAd();
		// The adapter is given menulist when it is built, so parsing must finish before
		// initRecyclerView runs; the task's callback order makes sure of that.
		new GetMenuList().execute();
	}
	
	private void initRecyclerView() {
		
		recyclerView = (RecyclerView)findViewById(R.id.listitem);

		// The adapter holds the same list object that parseServerJSON fills and PlayerGan indexes,
		// so an adapter position is also a menulist index.
		MenuAdapter adapter = new MenuAdapter(AppaActivity.getInstance().menulist,
				this.getApplication(), new MenuAdapter.ActionListener() {
			@Override
			public void playClick(View v, int position) {
				// The player is started before the interstitial is requested, so a loaded ad
				// outside its cooldown appears over the player.
				ShowContent(position);
				AppaActivity.getInstance().showInterstitial();
			}
		});

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		// The divider takes its orientation from this manager, which is vertical by default and
		// matches the manager set below.
		DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
				mLayoutManager.getOrientation());

		recyclerView.addItemDecoration(mDividerItemDecoration);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		
	}

	private class GetMenuList extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground starts.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Keeps the network call and the parsing off the UI thread.
			parseServerJSON();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Runs on the UI thread after parsing, so the adapter sees the filled list; an empty
			// list just gives no rows.
			initRecyclerView();
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs on the background thread. A menu that was read replaces the entries of the shared
	 * menulist. A null response or bad JSON leaves the list as it was, and a JSON error partway
	 * through keeps the entries added so far.
	 */
	private void parseServerJSON() {
		HttpHandler sh = new HttpHandler();
		// Making a request to url and getting response
		String jsonStr = sh.makeServiceCall(AppaActivity.getInstance().JSONUrl);

		if (jsonStr != null) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);

				// Getting JSON Array node
				JSONArray menu = jsonObj.getJSONArray("menu");
				AppaActivity.getInstance().menulist.clear();
				// looping through all menu entries
				for (int i = 0; i < menu.length(); i++) {
					JSONObject c = menu.getJSONObject(i);

					MenuInfo info = new MenuInfo();

					info.setJudul(c.getString("judul"));
					info.setGambar(c.getString("gambar"));
					info.setUrl(c.getString("url"));
					
					AppaActivity.getInstance().menulist.add(info);
				}
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void ShowContent(int position) {
		Intent i = new Intent(this, PlayerGan.class);
		// PlayerGan reads this position under the same key and uses 0 when the key is absent.
		i.putExtra("posisi",position);
		startActivity(i);
	}
	
	@Override
	public void onResume() {
		if (adapterWrapper != null)
			adapterWrapper.notifyDataSetChanged();
		
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so Back alone does not close the screen; only the
		// dialog's tombol_rate button finishes it.
		pemberitahunKeluar();
	}
	
	NativeExpressAdView adDialog;
	
	void loadAd() {
		// Cari initialisasi Bannernya di layout xml
		final RelativeLayout iklan = (RelativeLayout) findViewById(R.id.tempatIklanNative);
		
		final com.google.android.gms.ads.AdView adsView = new com.google.android.gms.ads.AdView(this);
		// SMART_BANNER sizes the ad's width to the screen.
		adsView.setAdUnitId(KODE_ADMOB_BANNER);
		adsView.setAdSize(AdSize.SMART_BANNER);
		iklan.addView(adsView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adsView.loadAd(adRequest);

		// If AdMob reports a load failure, a StartApp banner is added, centred, to the same
		// container as the AdView.
		adsView.setAdListener(new com.google.android.gms.ads.AdListener () {
			@Override
			public void onAdFailedToLoad(int error) {
				Banner bannerStartapp = new Banner(getApplicationContext());
				RelativeLayout.LayoutParams bannerParameters =
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
				bannerParameters.addRule(RelativeLayout.CENTER_IN_PARENT);

				iklan.addView(bannerStartapp, bannerParameters);
			}
		});
	}
	
	public void pemberitahunKeluar() {
		final Dialog dialog = new Dialog(Beranda.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_keluar);

		Button dialogYes = dialog.findViewById(R.id.tombol_yes);
		dialogYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the store page address from the package name and opens it with
				// ACTION_VIEW; the dialog is then dismissed and this activity keeps running.
				Intent r = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
				startActivity(r);
				dialog.dismiss();
			}
		});

		Button dialogRate = dialog.findViewById(R.id.tombol_rate);
		dialogRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this activity.
				finish();
			}
		});
		
		dialog.show();
	}
}
