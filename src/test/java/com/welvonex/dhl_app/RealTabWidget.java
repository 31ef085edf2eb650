package com.welvonex.dhl_app;

import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/** Robolectric's TabHost shadow looks for the tab strip in the activity only; a device returns the host's own one (set in robolectric.properties). */
@Implements(TabHost.class)
public class RealTabWidget extends ShadowTabHost {

    @Override
    @Implementation
    protected TabWidget getTabWidget() {
        return realView.findViewById(android.R.id.tabs);
    }
}
