/*
 * Builds a three-tab speaker screen in code, with About, Sessions and Connect tabs that the
 * FragmentTabHost fills by creating each fragment class through the child fragment manager.
 * createTabView inflates a custom tab label with the Futura font. onDetach and onDestroyView
 * release the child manager, the tab host and the database handle opened in onCreateView.
 */
package com.welvonex.dhl_app.fragments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.database.DBHelper;

import java.lang.reflect.Field;

public class SpeakerDetailFragment extends Fragment {

    private FragmentTabHost mTabHost;

	private String speakerId;
	private String topMgmtFlag = "0";
	private DBHelper welvonexDB;
	private SQLiteDatabase db;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {

        welvonexDB = new DBHelper(getActivity());
        db = welvonexDB.getReadableDatabase();

        topMgmtFlag = welvonexDB.getUserProfile().getTop_management();
        mTabHost = new FragmentTabHost(getActivity());
        mTabHost.setup(getActivity(), getChildFragmentManager(),
                R.layout.main_fragment);

        // Tabs get null arguments, so the child fragments receive no bundle from here; the Connect
        // tab reads its speaker from MyApplication instead.
        mTabHost.addTab(mTabHost.newTabSpec("Tab1").setIndicator(createTabView(mTabHost.getContext(), "About")),
                SpeakerAboutFragment.class, null);
        mTabHost.addTab(
                mTabHost.newTabSpec("Tab2").setIndicator(createTabView(mTabHost.getContext(),
                        "Sessions")),
                SpeakerSessionFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("Tab3").setIndicator(createTabView(mTabHost.getContext(),
                "Connect")),
                SpeakerConnectFragment.class, null);


         mTabHost.getTabWidget().setDividerDrawable(R.drawable.vertical_divider);

        return mTabHost;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
	   super.onActivityCreated(savedInstanceState);
	   
	   Bundle bundle = this.getArguments();
	   if (bundle != null) {
		   speakerId = bundle.getString("speakerId");
	   }
	}

    /**
     * Loads the font from assets again on every call. Only the Sessions label gets an image here;
     * About and Connect keep whatever the fragment_tab layout declares. The label match ignores
     * case.
     */
    private static View createTabView(final Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"fonts/FuturaStd-Medium.ttf"));

        ImageView tabImg = (ImageView) view.findViewById(R.id.ribbon_images);

        if (text.equalsIgnoreCase("About")) {

        } else if (text.equalsIgnoreCase("Sessions")) {
            tabImg.setImageResource(R.drawable.agenda);
        } else if (text.equalsIgnoreCase("Connect")) {

       }



        return view;
    }
	
	@Override
	public void onDetach() {
	   super.onDetach();
	   try {
	      // Clears the support Fragment's private mChildFragmentManager through reflection so this
	      // instance no longer holds the manager used by the tabs; if no field by that name
	      // exists, the exception is rethrown unchecked and the detach fails.
	      Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	      childFragmentManager.setAccessible(true);
	      childFragmentManager.set(this, null);

	   } catch (NoSuchFieldException e) {
	      throw new RuntimeException(e);
	   } catch (IllegalAccessException e) {
	      throw new RuntimeException(e);
	   }
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mTabHost = null;
		// The database opened in onCreateView is closed with the view and the reference set to
		// null, so a second call skips it.
		if (db != null) {
			db.close();
			db = null;
		}
	}
	
}
