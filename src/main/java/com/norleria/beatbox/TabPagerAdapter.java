/*
 * Supplies the three pages of MainActivity's pager. Each page's fragment is chosen by
 * activity.deviceType: the exact string "Tablet" selects the grid or tablet fragments, and any
 * other value selects the phone variants, with HomeFragment on page 1. Titles are upper-cased with
 * the default locale.
 */
package com.norleria.beatbox;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

public class TabPagerAdapter
  extends FragmentPagerAdapter
{
  final MainActivity activity;
  
  public TabPagerAdapter(MainActivity activity, FragmentManager fm)
  {
    super(fm);
    this.activity = activity;
  }
  
  @Override
  public Fragment getItem(int i)
  {
    // Positions outside 0 to 2 return null; getCount keeps the pager within that range.
    Fragment fragment = null;
	switch (i)
    {
    case 0: 
      // Available Music
      if (activity.deviceType.compareTo("Tablet") == 0)
      	fragment = GridStoreFragment.newInstance();
      else 
    	  fragment = StoreFragment.newInstance();
      break;
    case 1: 
      if (activity.deviceType.compareTo("Tablet") == 0)
        fragment = TabletCollectionFragment.newInstance();
      else 
    	  fragment = HomeFragment.newInstance();
      break;
    case 2: 
      // Top List
      if (activity.deviceType.compareTo("Tablet") == 0)
        fragment = GridTrendListFragment.newInstance();
      else 
    	  fragment = TrendListFragment.newInstance();
      break;
    }
    return fragment;
  }
  
  @Override
  public int getCount()
  {
    // Must match the positions handled in getItem and getPageTitle.
    return 3;
  }
  
  @Override
  public CharSequence getPageTitle(int page)
  {
    Locale l = Locale.getDefault();
    switch (page)
    {
    case 0: 
      return "Available Downloads".toUpperCase(l);
    case 1: 
      return "My Collection".toUpperCase(l);
    case 2: 
      return "Trending".toUpperCase(l);
    }
    // Positions outside 0 to 2 get no title.
    return null;
  }
}
