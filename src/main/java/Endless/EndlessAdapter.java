/*
 * Shows a list of content rows, each a map of string fields, and opens the detail screen when one
 * is tapped. For each row it fills a recycled or newly inflated view with the title, a poster
 * loaded by Picasso from the "image" URL and an icon picked by "type". A click passes the row's
 * "detail", "title" and "type" values to ContentDetailActivity, then asks Datas to show an ad.
 */
package Endless;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellenia.ContentDetailActivity;
import com.bellenia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import lib.Datas;

public class EndlessAdapter extends ArrayAdapter<HashMap<String, String>> {
    /**
     * The same list given to the ArrayAdapter constructor, so rows added through the adapter's
     * addAll show up here and items.get(position) lines up with getCount().
     */
    private ArrayList<HashMap<String, String>> items;
    private Context ctx;
    private int layoutId;

    public EndlessAdapter(Context context, ArrayList<HashMap<String, String>> items, int layoutId) {
        super(context, layoutId, items);

        this.items = items;
        this.ctx = context;
        this.layoutId = layoutId;
    }
    
    /**
     * Appends straight to the shared backing list; the list view is not told of the change here,
     * so notifyDataSetChanged is still needed afterwards.
     */
    public void addItems(ArrayList<HashMap<String, String>> items){
    	this.items.addAll(items);
    	
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the ListView passes a recycled row, so the layout is inflated
        // only for new rows.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layoutId, parent, false);
        }
        TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
        ImageView imgPoster = (ImageView) v.findViewById(R.id.imgPoster);
        
        
        try{
        Picasso.with(ctx)
        .load(items.get(position).get("image"))
        .into(imgPoster);
        }
        catch (Exception e) {
		}
        
        txtTitle.setText(items.get(position).get("title"));  
        
        //İCON
        if (items.get(position).get("type").equals("gallery")) {
        	Picasso.with(ctx)
            .load(R.drawable.icon_gallery)
            .into((ImageView) v.findViewById(R.id.imgIcon));
		}
        else{
        	Picasso.with(ctx)
            .load(R.drawable.icon_news)
            .into((ImageView) v.findViewById(R.id.imgIcon));
        }
		
        // The position is stored on the view because a recycled view is rebound to other rows, and
        // the click must open the row it shows now, not the one it was built for.
        v.setTag(position);
    	v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag holds an Integer, so String.valueOf followed by parseInt turns it back
				// into the row index set in the latest getView.
				int position = Integer.parseInt(String.valueOf(v.getTag()));
					Intent i = new Intent(ctx,ContentDetailActivity.class);
				    i.putExtra("detail", items.get(position).get("detail"));
				    i.putExtra("title", items.get(position).get("title"));
				    i.putExtra("type", items.get(position).get("type"));
				    ctx.startActivity(i);
				    Datas.ShowAdsNew();
				    
			}
		});
   
		
        return v;
    }
  
}
