/*
 * Shows one content item whose JSON is fetched from the "detail" URL in the starting intent. An
 * AsyncTask downloads and parses the item into a ContentDetail in the background, then fills the
 * screen on the UI thread. Items of type "gallery" are shown as swipeable pages with a
 * "current/total" counter, and any other type as a scrolling article with a poster and HTML body.
 * A banner ad loads on create, each page change asks Datas to show a gallery ad, and Google
 * Analytics logs a screen view named after the item's type and title.
 */
package com.bellenia;

import Obj.ContentDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import lib.Datas;
import lib.ServiceHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentDetailActivity extends Activity {
	private String apiContentDetail;
	/**
	 * Kept so that onStart can read the type and title extras; onCreate always runs before
	 * onStart, so it is set by then.
	 */
	private Intent exi; // External Intent
	ViewPager viewPager;
	/**
	 * Written by the background task and read only in onPostExecute and the pager classes, after
	 * parsing has finished.
	 */
	private ContentDetail contentDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_detail);
		exi = getIntent();
		contentDetail = new ContentDetail();
		
		// A full URL set by the list row that started this screen.
		apiContentDetail = exi.getStringExtra("detail");
				
		//ADS
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Get Datas //
		new GetDatas().execute();
		
		//BACK BUTTON clickListener
		((ImageButton) findViewById(R.id.imgBtnBack)).setOnClickListener(new View.OnClickListener() {
					
		        @Override
		        public void onClick(View v) {
		            onBackPressed();
		        }
		    });
	}


	
	@Override
	public void onStart() {
	    Tracker easyTracker = EasyTracker.getInstance(this);
	    // Example: type "gallery" and title "Spring" give the screen name "Detail - gallery >
	    // Spring".
	    easyTracker.set("&cd", "Detail - " + exi.getStringExtra("type") + " > " + exi.getStringExtra("title"));
	    easyTracker.send(MapBuilder.createAppView().build());
	    
	    super.onStart();
	 }

	 @Override
	public void onStop() {
	    EasyTracker.getInstance(this).activityStop(this);
	    
	    super.onStop();
	 }
	
	
	
	
	
	
	//AsyncTask for Get Datas
	private class GetDatas extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			Log.v("AsyncTask", "BAŞLA");
			super.onPreExecute();
		}

		/**
		 * Runs off the UI thread and only fills contentDetail; the views are touched later in
		 * onPostExecute.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			Log.v("AsyncTask", "İŞLEMLER");
			
			Log.v("AsyncTask","URL:" + apiContentDetail);
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a GET request to url and getting response
			String jsonStr = sh.makeServiceCall(apiContentDetail,
					1);

			Log.v("AsyncTask", "DATA:" + jsonStr);

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Here "objects" holds a single JSON object, not the array the list request
					// returns.
					JSONObject objects = jsonObj.getJSONObject("objects");
					
						contentDetail.setTitle(objects.getString("title"));
						contentDetail.setType(objects.getString("type"));
						contentDetail.setSpot(objects.getString("spot"));
						contentDetail.setContent(objects.getString("content"));
						contentDetail.setImage(objects.getString("image"));
						
					switch (contentDetail.getType()) {
					case "gallery":
						
						// Only gallery items carry a "gallery" array; each entry adds its image
						// and caption, in array order.
						JSONArray g = objects.getJSONArray("gallery");
						for (int i = 0; i < g.length(); i++) {
							JSONObject c = g.getJSONObject(i);							
							contentDetail.setGallery(c.getString("image"), c.getString("spot"));
							
							Log.v("AsyncTask", "8 " + i);
						}
						break;
					default:
						
						break;
					}
					
					

				} catch (Exception e) {
					
				}

				Log.v("AsyncTask", "9");
			}
			return null;
		}

		/**
		 * Runs on the UI thread after the fetch, so the views can be changed here.
		 */
		@Override
		protected void onPostExecute(Void result) {	
			((TextView) findViewById(R.id.txtTitle)).setText(contentDetail.getTitle());
			((TextView) findViewById(R.id.txtSpot)).setText(contentDetail.getSpot());	
			//CREATE LAYOUT
			
			switch (contentDetail.getType()) {
			// Gallery layout: the pager and the counter become visible, and the counter starts at
			// 1 because the pager opens on its first page.
			case "gallery":
				findViewById(R.id.txtPoint).setVisibility(View.VISIBLE);
				
				viewPager = (ViewPager) findViewById(R.id.pager);
	            viewPager.setVisibility(View.VISIBLE);
	            viewPager.setAdapter(new WalkthroughPagerAdapter());
	            viewPager.setOnPageChangeListener(new WalkthroughPageChangeListener());
	            
	            ((TextView) findViewById(R.id.txtPoint)).setText("1/" + contentDetail.countGallery());
				break;
			// Any other type uses the article layout; Html.fromHtml renders the content's markup
			// as styled text.
			default:
				findViewById(R.id.scrollViewNews).setVisibility(View.VISIBLE);  
				try{
					ImageView imgPoster = (ImageView) findViewById(R.id.imgPoster);
			        Picasso.with(ContentDetailActivity.this)
			        .load(contentDetail.getImage())
			        .into(imgPoster);
		        }
		        catch (Exception e) {
				}
				((TextView) findViewById(R.id.txtContent)).setText(Html.fromHtml(contentDetail.getContent()));					
				break;
			}
			
			
			
			
		}
	}
	
	/**
	 * Builds one page per gallery entry, each with its caption and an image loaded by Picasso.
	 */
	class WalkthroughPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
		    return contentDetail.countGallery();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
		    // instantiateItem returns the page view itself as its key, so a plain identity check
		    // is enough.
		    return (view == object);
		}
	
		@Override
		public Object instantiateItem(View container, int position) {		        
		    Log.v("position", position + " basladı");
		    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // The pager position picks the caption and image through getGallerySpot and
		    // getGalleryImage.
		    View viewContainer = inflater.inflate(R.layout.row_gallery, null);
		    ((TextView) viewContainer.findViewById(R.id.txtSpot)).setText(contentDetail.getGallerySpot(position));
		    try{
		    ImageView imgPoster = (ImageView) viewContainer.findViewById(R.id.imgItem);
	        Picasso.with(getApplicationContext())
	        .load(contentDetail.getGalleryImage(position))
	        .into(imgPoster);
	        }
	        catch (Exception e) {
			}
	        
		    ((ViewPager) container).addView(viewContainer, 0);
		    return viewContainer;
		}
	
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		    // Removes the view that instantiateItem added, using that view as its key.
		    container.removeView((View) object);
		}
	
	}
	
	class WalkthroughPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		    // arg0, the page number of the frame on the left side of the screen
		    // arg1, number in [0, 1), specifying the offset from the left frame's position
		    // arg2, number in pixels, specifying the offset from the left frame's position
		}
	
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	
		/**
		 * Example: selecting index 2 of a 10-image gallery sets the counter to "3/10".
		 */
		@Override
		public void onPageSelected(int arg0) {
		    
			//arg0 = selected position
			((TextView) findViewById(R.id.txtPoint)).setText(String.valueOf(arg0+1) + "/" + contentDetail.countGallery());
			// Runs on every page change, so swiping asks for a gallery ad each time.
			Datas.ShowAdsGallery();
		}
	
	}
}
