/*
 * Turns a ListView into an endless list that asks an EndlessListener for more rows whenever the
 * last item comes into view. A loading footer is shown while a request runs. The isLoading flag
 * blocks a second request until addNewData or endLoading clears it, and setEndLoading(true) stops
 * all further requests. Callers set the loading view before the adapter, and register a listener
 * before any scroll can reach the end.
 */
package Endless;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class EndlessListView extends ListView implements AbsListView.OnScrollListener {
	private View footer;
	private boolean isLoading;
	private EndlessAdapter adapter;
	private EndlessListener listener;
	/**
	 * Once true, reaching the bottom no longer calls the listener.
	 */
	private boolean endloading=false;
	public EndlessListView(Context context) {
		super(context);
		this.setOnScrollListener(this);
	}

	public EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnScrollListener(this);
	}

	public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnScrollListener(this);
	}
	
	public void setEndLoading(boolean endloading){
		this.endloading=endloading;
	}
	
	public void setListener(EndlessListener l) {
		this.listener = l;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.getAdapter() == null) {
			return;
		}
		// With no rows yet nothing is requested, so the first page has to be fetched by the
		// caller.
		if (this.getAdapter().getCount() == 0) {
			return;
		}

		// Example: firstVisibleItem 45 with 5 visible and 50 in total gives 50 >= 50, so a load
		// starts; at 40 + 5 = 45 it does not.
		int l = visibleItemCount + firstVisibleItem;
		if (!endloading && l >= totalItemCount && !isLoading) {
			// It is time to add new data. We call the listener
			
			this.addFooterView(footer);
			// Set before calling the listener so that scroll events fired during the request
			// cannot start a duplicate one.
			isLoading = true;
			
			listener.loadData();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}

	/**
	 * Adding the footer before setAdapter lets ListView wrap the adapter for footers, which the
	 * later add and remove calls rely on.
	 */
	public void setLoadingView(int resId) {
		LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		footer = inflater.inflate(resId, null);
		this.addFooterView(footer);
	}
	
	/**
	 * The footer is dropped right away, so it shows only while a load started from onScroll is
	 * running.
	 */
	public void setAdapter(EndlessAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
		this.removeFooterView(footer);
	}
	
	/**
	 * Clears isLoading even when data is empty, so a failed fetch can be retried on the next
	 * scroll to the bottom.
	 */
	public void addNewData(ArrayList<HashMap<String, String>> data) {
		this.removeFooterView(footer);
		adapter.addAll(data);
		adapter.notifyDataSetChanged();
		
		isLoading=false;
	}
	
	public void endLoading() {
		isLoading=false;
		
		adapter.notifyDataSetChanged();
		this.removeFooterView(footer);
	}
	
	public EndlessListener getListener() {
		return listener;
	}
	
	public interface EndlessListener {
		public void loadData();
	}
}
