package com.norleria.beatbox;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades pages as they move away from the center; pages outside [-1,1] are fully
 * transparent.
 */
public class ZoomPageTransformer implements
		ViewPager.PageTransformer 
{

	@Override
	public void transformPage(View view, float position) 
	{
	    int pageWidth		= 	view.getWidth();
	    int pageHeight		= 	view.getHeight();

	    if (position < -1) 
	    {
	        // [-Infinity,-1)
	        // This page is way off-screen to the left.
	        view.setAlpha(0);
	     
	    } 
	    else if (position <= 1) 
	    {
	        // [-1,1]
	    	
	        // Modify the default slide transition to shrink the page as well
	        float scaleFactor	= 	Math.max(MIN_SCALE, 
	        								 1 - Math.abs(position));
	        // Example: position -0.1 gives scale 0.9 and alpha about 0.67. On a 1080x1920 page the
	        // margins are 54 and 96, so the translation is 54 - 48 = 6.
	        float vertMargin	= 	pageHeight * (1 - scaleFactor) / 2;
	        float horzMargin	= 	pageWidth * (1 - scaleFactor) / 2;
	        if (position < 0) 
	        {
	            view.setTranslationX(horzMargin - vertMargin / 2);
	        } 
	        else 
	        {
	            view.setTranslationX(-horzMargin + vertMargin / 2);
	        }
	        
	        // Scale the page down (between MIN_SCALE and 1)
	        view.setScaleX(scaleFactor);
	        view.setScaleY(scaleFactor);

	        // Fade the page relative to its size.
	        view.setAlpha(MIN_ALPHA +
	                (scaleFactor - MIN_SCALE) / 
	                (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	        
	    } 
	    else 
	    {
	        // (1,+Infinity]
	        // This page is way off-screen to the right.
	        view.setAlpha(0);
	    }//end if-else statement
	}
	
	/**
	 * Scaling bottoms out once |position| reaches 0.15, and from there alpha stays at MIN_ALPHA.
	 */
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;
}
