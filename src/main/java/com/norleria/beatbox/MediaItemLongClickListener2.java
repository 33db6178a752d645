package com.norleria.beatbox;

import android.view.View;
import android.widget.AdapterView;

class MediaItemLongClickListener2 implements android.widget.AdapterView.OnItemLongClickListener {
		final StoreFragment2 fragment;

		MediaItemLongClickListener2(StoreFragment2 storeFragment2) {
			fragment = storeFragment2;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id){
        	// Returning true consumes the long press, so no ordinary click follows it.
        	return fragment.handleMediaLongClick(view, position, id);
				 
		}
		
	}
