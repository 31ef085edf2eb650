/*
 * Builds a two-tab screen whose tabs hold the saved-attendees and saved-speakers fragments as
 * nested child fragments, each with a custom tab view. The tab host is created in code, returned
 * as the fragment's view and dropped in onDestroyView. onDetach clears the support Fragment's
 * child fragment manager field by reflection.
 */
package com.welvonex.dhl_app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;

import java.lang.reflect.Field;

public class BookmarkedFragment extends Fragment {

	private FragmentTabHost mBookmarkedTabHost;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Tabs are managed by the child fragment manager, so their fragments live inside this one.
		mBookmarkedTabHost = new FragmentTabHost(getActivity());
		mBookmarkedTabHost.setup(getActivity(), getChildFragmentManager(),
				R.layout.bookmarked_fragment);
		mBookmarkedTabHost.addTab(
				mBookmarkedTabHost.newTabSpec("Tab1").setIndicator(
						createTabView(mBookmarkedTabHost.getContext(),
								"Saved Attendees")), SavedAttendeeFragment.class,
				null);
		mBookmarkedTabHost.addTab(

				mBookmarkedTabHost.newTabSpec("Tab3").setIndicator(
						createTabView(mBookmarkedTabHost.getContext(),
								"Saved Speakers")), SavedSpeakerFragment.class,
				null);

		// Dividers are drawn only between the tabs, not at the edges.
		mBookmarkedTabHost.getTabWidget().setShowDividers(
				LinearLayout.SHOW_DIVIDER_MIDDLE);

		mBookmarkedTabHost.getTabWidget().setDividerDrawable(R.drawable.vertical_divider);

		return mBookmarkedTabHost;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		/*
		 * Clear the child fragment manager so it is not reused after the
		 * fragment is detached.
		 */
		try {
			// This depends on the support Fragment declaring a field named
			// "mChildFragmentManager"; if the field is absent, detaching crashes with a
			// RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	// tab

	private static View createTabView(final Context context, final String text) {
		// The tab's label is its text, and the speaker icon is chosen by matching that text. A tab
		// label must therefore be renamed here as well as where the tab is added, or the icon
		// falls back to the layout's default image.
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_tab,
				null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		ImageView indicator_image = (ImageView) view
				.findViewById(R.id.ribbon_images);
		if (text.equalsIgnoreCase("Saved Speakers")) {
			indicator_image.setImageResource(R.drawable.speaker_icon);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the reference so the host is rebuilt on the next onCreateView.
		mBookmarkedTabHost = null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
