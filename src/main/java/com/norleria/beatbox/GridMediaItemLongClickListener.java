/*
 * Hands each long press on a grid item to the fragment's handleMediaLongClick, with the item's
 * view, position and row id.
 */
package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class GridMediaItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
		final GridStoreFragment fragment;

		GridMediaItemLongClickListener(GridStoreFragment gridStoreFragment) {
			fragment = gridStoreFragment;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3){
        	// The fragment's return value tells the grid whether the press was consumed.
        	return fragment.handleMediaLongClick(arg1, arg2, arg3);
				 
		}
		
	}
