/*
 * Caches one store row's child views so StoreAdapter looks them up only once.
 */
package com.norleria.beatbox;

import android.widget.ImageView;
import android.widget.TextView;

class StoreViewHolder 
{
	TextView title		;
	TextView artist		;
    TextView genre		;
    TextView duration	;
    ImageView albumArt	;
}
