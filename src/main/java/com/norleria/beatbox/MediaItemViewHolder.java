/*
 * Groups one row's thumbnail, artist view, title view and layout together.
 */
package com.norleria.beatbox;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MediaItemViewHolder {
	
	ImageView thumbView;
	TextView artistView;
	TextView titleView;
	RelativeLayout rowLayout;

}
