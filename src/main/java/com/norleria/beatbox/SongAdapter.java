/*
 * Backs a song list view. Each row is inflated once, its child views are cached in a
 * SongViewHolder tag, and the row is refilled per position with title, artist, genre, embedded
 * album art from the MediaStore and an mm:ss duration. SongFilter fills originalItems on its first
 * pass and replaces items with its matches.
 */
package com.norleria.beatbox;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SongAdapter 
	extends BaseAdapter
	implements Filterable 
{
	// Adapter data
	public Context context;
	/**
	 * Rows currently shown; SongFilter swaps in its results, and getView casts each entry to
	 * LibrarySong.
	 */
	public ArrayList items;
	/**
	 * Null until the first filter pass, then kept as the unfiltered list that later filters
	 * search.
	 */
	public ArrayList originalItems;
	
	public SongAdapter(Context c, ArrayList theSongs)
	{
		context = c;
		items = theSongs;
	}
	
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Filter getFilter()
	{
	    return new SongFilter(this);
	}
	
	public Object getItem(int position) 
	{
		return items.get(position);
	}

	public long getItemId(int position) 
	{
		return position;
	}

	//map to song layout
	public View getView(int position, View convertView, ViewGroup parent) 
	{
        SongViewHolder holder;
		
		// A recycled row already carries its holder as tag, so findViewById runs only for newly
		// inflated rows.
		if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.media_view, parent, false);
            
            holder = new SongViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.artist= (TextView) convertView.findViewById(R.id.artist);
            holder.genre= (TextView) convertView.findViewById(R.id.genre);
            holder.duration= (TextView) convertView.findViewById(R.id.duration);
            holder.albumArt = (ImageView) convertView.findViewById(R.id.songart);
            
            convertView.setTag(holder);
        } else {
        	holder = (SongViewHolder) convertView.getTag();
        }
		
		//get song using position
		LibrarySong currSong = (LibrarySong)items.get(position);

		// Underscores become spaces before each word is capitalised, e.g. "my_song" shows as "My
		// Song".
		String songTitle = org.apache.commons.lang3.text.WordUtils.capitalize(currSong.getTitle().replace("_", " "));
		holder.title.setText(songTitle);
		holder.artist.setText(String.valueOf(currSong.getArtist()));
		
		// Get the genre
		String genre = String.valueOf(currSong.getGenre());
		
		// String.valueOf turns a null genre into the text "null", which is shown as Unknown
		// instead.
		if (genre.compareTo("null") == 0)
		{
			genre = "Unknown";
		}
		holder.genre.setText(genre);

		Long songId = currSong.getId();

		Uri musicFileUri = ContentUris.withAppendedId(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId);

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(context, musicFileUri);
        
        // With no embedded picture the array is null, image.length throws, and the catch shows the
        // default beatbox drawable.
        try {
	        byte[] image = mmr.getEmbeddedPicture();
	        mmr.release();
	
	        Bitmap songImage = BitmapFactory.decodeByteArray(image, 0, image.length);
			
	        holder.albumArt.setImageBitmap(songImage);
        } catch (Exception e) {
        	holder.albumArt.setImageResource(R.drawable.beatbox);
        }
        
        // Format the time
        try {
        	 String formatted ="";
        	 // Duration is read as milliseconds: 215000 gives time 215, i.e. 3 minutes 35 seconds,
        	 // printed as 03:35; a non-numeric value goes to the catch and shows 00:00.
        	 int time = (int)((long)Integer.parseInt(currSong.getDuration())/1000.0);
        	String mwa,swa;
        	mwa = Integer.toString(time / 60);
        	if(mwa.length()<2)
        	{
        	mwa="0"+mwa;	
        	}
        	swa = Integer.toString(time % 60);
        	if(swa.length()<2)
        	{
        	swa="0"+swa;	
        	}
		formatted =  mwa + ":" + swa;
        holder.duration.setText(formatted);
        }
        catch (Exception e)
        {
        	holder.duration.setText("00:00");
        }
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged()
	{
        super.notifyDataSetChanged();
    }
}
