/*
 * Builds a settings screen from a header resource, with one preference fragment per section.
 * onBuildHeaders loads the headers and stores each header's fragment name in a static list, which
 * isValidFragment then checks, so only fragments named in the headers open, and only after the
 * headers are built. Two panes are used only on extra-large screens. Each fragment loads its
 * preference XML and passes chosen preferences to bindPreferenceSummary, which gives them one
 * shared change listener.
 */
package com.norleria.beatbox;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends PreferenceActivity {
	
	private static List fragmentNames = new ArrayList();

	private static boolean isLargeScreen(Context context) {
		// Masks out the size bits of the layout and compares them as ordered constants, so only
		// the extra-large class counts.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	private static Preference.OnPreferenceChangeListener preferenceChangeListener = new SummaryChangeListener();
	
	static void bindPreferenceSummary(Preference pref) {
		pref.setOnPreferenceChangeListener(preferenceChangeListener);
		
		// Setting the listener does not call it, so it is fired once by hand with the stored
		// string, or an empty string when none is saved, to fill the summary at start.
		preferenceChangeListener.onPreferenceChange(
				pref, PreferenceManager
				   .getDefaultSharedPreferences(pref.getContext())
				   .getString(pref.getKey(), ""));
	}
	
	@Override
	protected boolean isValidFragment(String fragmentName) {
		return fragmentNames.contains(fragmentName);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBuildHeaders(List header) {
		loadHeadersFromResource(R.xml.pref_headers, header);
		
		// Cleared first so a rebuild replaces the names instead of adding duplicates.
		fragmentNames.clear();
		for(Header h : (List<Header>)header) {
			fragmentNames.add(h.fragment);
		}
	}
	
	@Override
	public boolean onIsMultiPane() {
		return isLargeScreen(this);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class DataSyncPreferenceFragment extends PreferenceFragment {
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_data_sync);
			SettingsActivity.bindPreferenceSummary(findPreference("sync_frequency"));
		}	
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class GeneralPreferenceFragment extends PreferenceFragment {
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_general);
			SettingsActivity.bindPreferenceSummary(findPreference("username_text"));
			SettingsActivity.bindPreferenceSummary(findPreference("playmode_list"));
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class NotificationPreferenceFragment extends PreferenceFragment {
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_notification);
			SettingsActivity.bindPreferenceSummary(findPreference("notifications_new_message_ringtone"));
		}
	}
	
}
