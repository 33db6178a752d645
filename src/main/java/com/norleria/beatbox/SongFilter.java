package com.norleria.beatbox;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Matching runs off the UI thread, and publishResults swaps the adapter list on the UI thread.
 */
class SongFilter
	extends Filter
{
	// Declare instance variables
	final SongAdapter adapter;
	
	// Constructor
	SongFilter(final SongAdapter adapter)
	{
	    super();
	    // Update the class variable
	    this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(
			CharSequence constraint) 
	{
		// Instantiate the FilterResults
		final FilterResults resultValues = new FilterResults();
		// Instantiate an array list to hold the items 
		final ArrayList items = new ArrayList();
		// Check if there is an original copy of Songs
		if(adapter.originalItems == null)
		{
			// Captured only once, so later filters search the full list rather than the previous
			// result.
			adapter.originalItems = adapter.items;
		}// end if 
		// Check the input text
		if(constraint != null)
		{
			// Check if there is anything to filter
			if(adapter.originalItems != null && adapter.originalItems.size() > 0)
			{
				for(Object g: adapter.originalItems)
				{
					// Both sides are lowercased, so the match ignores case. Title
					// and artist are joined by a space, so a constraint can span both. An empty
					// constraint matches every song.
					final LibrarySong currentSong = (LibrarySong) g;
					// Update the string variable
					final String songText = currentSong.getTitle().toLowerCase() + " " +
							          currentSong.getArtist().toLowerCase();
					// Check if the string contains the constraint
					if(songText.contains(constraint.toString().toLowerCase()))
					{
						items.add(currentSong);
					}// end if 
				}// end for
			}// end if 
			resultValues.values = items;
		}// end if 
		return resultValues;
	}
	
	@Override
	protected void publishResults(
			CharSequence constraint, 
			FilterResults results) 
	{
		adapter.items = (ArrayList) results.values;
	    adapter.notifyDataSetChanged();
	}
}
