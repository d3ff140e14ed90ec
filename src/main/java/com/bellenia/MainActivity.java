/*
 * Home screen: an endless list of content loaded page by page from a JSON API. The first page URL
 * is built from two string resources. GetDatas fetches a page, reads the next URL from "meta" when
 * is_next is 1, and hands the parsed rows to the list. When the list reaches its end, it calls
 * back loadData, which starts another GetDatas. The screen also sets up a banner ad and a shared
 * interstitial ad in Datas, and it logs a "Home" screen view.
 */
package com.bellenia;

import Endless.EndlessAdapter;
import Endless.EndlessListView;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

import lib.Datas;
import lib.ServiceHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements EndlessListView.EndlessListener {

	//API
	private String apiContent; //Content Link
	private Boolean apiNext = true;//API Next
	
	private static final int ITEM_PER_REQUEST = 50;
	
	EndlessListView lv;
	
	//Global Tag
	int row = 0;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//API
		apiContent = getString(R.string.apiURL) + getString(R.string.apiContent);
		
		// ListView //
		lv = (EndlessListView) findViewById(R.id.el);
		
		//REFRESH BUTTON Click Listener
		((ImageButton) findViewById(R.id.imgBtnRefresh)).setOnClickListener(new View.OnClickListener() {
					
		        @Override
		        public void onClick(View v) {
		        			             
		            // Refreshing starts a fresh MainActivity and closes this one, so the list and
		            // apiContent go back to the first page.
		            startActivity(new Intent(getApplicationContext(),MainActivity.class));
		            finish();
		        }
		    });
		
		//ADS
		AdView adView = (AdView) findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		//Interstitial Ads
		Datas.interstitialAd = new InterstitialAd(this);
		Datas.interstitialAd.setAdUnitId(getString(R.string.adInitId_Interstitial));
		// After each interstitial is closed a new one is loaded, so Datas has one ready for the
		// next time an ad is shown.
		Datas.interstitialAd.setAdListener(new AdListener() {
			  @Override
			  public void onAdClosed() {
			    Datas.interstitialAd.loadAd(adRequest);
			  }
			 
			});
		Datas.interstitialAd.loadAd(adRequest);
		
		//CREATE FIRST VALUES
		ArrayList<HashMap<String,String>> items = new ArrayList<HashMap<String,String>>();
		EndlessAdapter adp = new EndlessAdapter(MainActivity.this, items, R.layout.row_layout);

		// The loading view must be set before the adapter; setListener must also run before any
		// scroll can reach the end of the list.
		lv.setLoadingView(R.layout.loading_layout);
		lv.setAdapter(adp);
		lv.setListener(this);
						
		//GET FIRST DATAS
		new GetDatas().execute();
	}

	@Override
	public void loadData() {		
		// Called by EndlessListView once the last row is visible; its isLoading flag keeps this
		// from running again until the results arrive.
		new GetDatas().execute();
	}
	
	@Override
	public void onStart() {
	    Tracker easyTracker = EasyTracker.getInstance(this);
	    easyTracker.set("&cd", "Home");
	    easyTracker.send(MapBuilder.createAppView().build());	   	    
	    
	    super.onStart();
	 }

	 @Override
	 public void onStop() {
	    EasyTracker.getInstance(this).activityStop(this);
	    
	    super.onStop();
	 }	
	 
	//AsyncTask for Get Datas
	private class GetDatas extends AsyncTask<Void, Void, ArrayList<HashMap<String,String>>> {
		
		@Override
		protected void onPreExecute() {
			Log.v("AsyncTask", "BAŞLA");
			super.onPreExecute();
		}

		@Override
		protected ArrayList<HashMap<String,String>> doInBackground(Void... arg0) {
			ArrayList<HashMap<String,String>> items = new ArrayList<HashMap<String,String>>();
			
					Log.v("AsyncTask", "İŞLEMLER");
				
					Log.v("AsyncTask","GET URL " + apiContent);
					// Creating service handler class instance
					ServiceHandler sh = new ServiceHandler();
		
					// Making a GET request to url and getting response
					String jsonStr = sh.makeServiceCall(apiContent,
							1);
					try{
					if (jsonStr != null) {
							JSONObject jsonObj = new JSONObject(jsonStr);
							
							JSONArray objects = jsonObj.getJSONArray("objects");
							
							JSONObject meta = jsonObj.getJSONObject("meta");							
							// is_next is read as a string and parsed, so "1" means another page
							// exists; any other number ends the list.
							int is_next = Integer.parseInt(meta.getString("is_next"));							
							if(is_next == 1){
								// Example: a meta.next value of "content?page=2" makes the next
								// request go to apiURL followed by "content?page=2".
								apiContent = getString(R.string.apiURL) + meta.getString("next");
							}
							else{
								lv.setEndLoading(true);
							}
								for (int i = 0; i < objects.length(); i++) {
									JSONObject c = objects.getJSONObject(i);
									// These keys are the ones EndlessAdapter reads when it binds a
									// row and when it opens the detail screen.
									HashMap<String,String> item = new HashMap<String,String>();
									item.put("id",c.getString("id"));
									item.put("title",c.getString("title"));
									item.put("image",c.getString("image"));
									item.put("type",c.getString("type"));
									item.put("detail",c.getString("detail"));
									items.add(item);								
								}					
					}
					}				
					catch (Exception e) {
						
					}
			// On a null response or any parsing error the list is empty, or partly filled if the
			// error hit partway through the rows.
			return items;
		}
		
		@Override
		protected void onPostExecute(ArrayList<HashMap<String,String>> result) {
			Log.v("AsyncTask","GET COUNT " + result.size());
			Log.v("AsyncTask","BİTTİ");
			// Hides the footer, adds the rows and clears the loading flag, so the next scroll to
			// the bottom can trigger loadData again.
			lv.addNewData(result);
			super.onPostExecute(result);
		}
	}
}
