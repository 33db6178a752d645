/*
 * Shows a list of SongModel entries as rows of the frontpage_view layout, each with title, artist
 * and a thumbnail fetched over HTTP with Picasso. getView inflates a row only when no recycled
 * view is passed in. It keeps the row's child views in a MediaItemViewHolder stored as the view's
 * tag, so findViewById runs once per row and later calls just rebind text and image.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FrontPageAdapter extends BaseAdapter {

	/**
	 * Static, so every adapter instance shares one list; constructing a new adapter replaces the
	 * list the others read.
	 */
	private static ArrayList items;
    private LayoutInflater inflater;
    Context context;
    Typeface typeface;
    String placeholder="";

    public FrontPageAdapter(Context context,
            ArrayList songList) {
        this.items = songList;
        inflater = LayoutInflater.from(context);
        this.context=context;
        // The font asset is loaded once per adapter and applied to each newly inflated title view.
        typeface = Typeface.createFromAsset(this.context.getAssets(),"fonts/Roboto-Regular.ttf");
     

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MediaItemViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.frontpage_view, null);
            holder = new MediaItemViewHolder();

            holder.titleView= (TextView) view  
                    .findViewById(R.id.title);
      		holder.titleView.setTypeface(typeface);  
            
              holder.artistView = (TextView) view  
                     .findViewById(R.id.artist);
               
              holder.rowLayout= (RelativeLayout) view
                    .findViewById(R.id.color_layout);
              holder.thumbView=(ImageView) view
                      .findViewById(R.id.songart);
             
            
            view.setTag(holder);
        } else {
            holder = (MediaItemViewHolder) view.getTag();
          
           
        }
        // Each item must be a SongModel; any other type throws ClassCastException here.
        holder.titleView.setText(((SongModel) items.get(i)).getTitle());
    
       holder.artistView.setText(((SongModel) items.get(i)).getArtist());
      
       String urlStr="http://songs.example/"+((SongModel) items.get(i)).getImagePath();
    	
        // Picasso shows the loading drawable until the download finishes and icon200 on failure;
        // fit() scales to the image view's laid-out size.
        com.squareup.picasso.Picasso.with(context)

		.load(urlStr)

		.placeholder(R.drawable.loading)

		.error(R.drawable.icon200)

		.fit()

		.into(holder.thumbView);    
    
        return view;
    }

}
