package com.norleria.beatbox;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's views so lookups happen once per inflated row rather than on every bind.
 */
public class SongViewHolder 
{
	// Instance variables
	final SongAdapter adapter;
	TextView title		;
	TextView artist		;
    TextView genre		;
    TextView duration	;
    ImageView albumArt	;
    
	// Constructor
	public SongViewHolder(
			final SongAdapter adapter)
	{
		// Store reference to the outer class
		this.adapter = adapter;
	}
}
