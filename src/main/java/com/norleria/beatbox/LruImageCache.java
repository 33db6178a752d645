/*
 * Keeps decoded bitmaps in memory keyed by URL, for use as Volley ImageLoader's cache.
 */
package com.norleria.beatbox;

import android.graphics.Bitmap;
import android.util.LruCache;

class LruImageCache implements com.android.volley.toolbox.ImageLoader.ImageCache {
    private final LruCache cache;
    final VolleySingleton owner;
    
    LruImageCache(VolleySingleton owner)
    {
    	this.owner = owner;
        // Default sizeOf counts each entry as one, so at most 20 bitmaps stay cached, whatever
        // their byte size.
        cache = new LruCache(20);
        
    }


    @Override
    public Bitmap getBitmap(String url) {       

        return (Bitmap)cache.get(url);
    }


    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);        
    }
}
