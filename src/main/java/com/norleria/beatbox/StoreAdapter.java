/*
 * Backs a list of store songs. Rows are inflated from store_view once and their views cached in a
 * StoreViewHolder tag. Each position then gets the title in the Roboto typeface, plus artist,
 * genre and duration text, while album art is loaded over the network with Picasso.
 */
package com.norleria.beatbox;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class StoreAdapter 
	extends BaseAdapter
{
	// Instance variables
	private ArrayList items;
	private LayoutInflater inflater;
	Context context;
	String baseUrl = "";
	/**
	 * Loaded once in the constructor from the app's assets and applied only when a new row's title
	 * view is created, so recycled rows keep it.
	 */
	Typeface typeface;

	// The constructor
	public StoreAdapter(
			Context context, 
			ArrayList items)
	{
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
        // Load the Roboto font
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Regular.ttf");
	}// end constructor
	
	@Override
	public int getCount()
	{
		return items.size();
	}//end getCount
	
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}//end getItem
    
	@Override
	public long getItemId(int position)
	{
		return position;
	}//end the getItemId
 
	@Override
	public View getView(
			int position, 
			View convertView, 
			ViewGroup parent)
	{
		// Instantiate the ViewHolder class
        StoreViewHolder holder;
        
        if (convertView == null) 
        {
            // Inflated with a null parent, so the inflater does not apply the XML root's layout
            // parameters.
            convertView = this.inflater.inflate(R.layout.store_view, null);
            holder = new StoreViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            // Set the typeface of the song title TextView
            holder.title.setTypeface(this.typeface);
            holder.artist= (TextView) convertView.findViewById(R.id.artist);
            holder.genre= (TextView) convertView.findViewById(R.id.genre);
            holder.duration= (TextView) convertView.findViewById(R.id.duration);
            holder.albumArt = (ImageView) convertView.findViewById(R.id.songart);
            
            convertView.setTag(holder);
        } 
        else 
        {
        	holder = (StoreViewHolder) convertView.getTag();
        }// end if-else statement
		
		// Each line casts the item to StoreItem, so the list must hold only StoreItem objects.
		holder.title.setText(((StoreItem)items.get(position)).getTitle());
		holder.artist.setText(((StoreItem)items.get(position)).getArtist());
		holder.genre.setText(((StoreItem)items.get(position)).getGenre());
		holder.duration.setText(((StoreItem)items.get(position)).getDuration());

		// The item's image path is appended to a fixed base address; Picasso shows the loading
		// drawable until it arrives, icon200 on failure, and fit() scales it to the image view's
		// size.
		final String imagePath = "http://music-store.example/"+ 
		   			  	   	     ((StoreItem)items.get(position)).getImagePath(); 
		
        // Load the album art image
		com.squareup.picasso.Picasso.with(context)
				  .load(imagePath)
				  .placeholder(R.drawable.loading)
				  .error(R.drawable.icon200)
				  .fit()
				  .into(holder.albumArt);
		
		return convertView;
	}	
}
