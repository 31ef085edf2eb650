package com.welvonex.dhl_app;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LivePollHRActivityTest {

    @Test
    public void showsTheHrPollPage() {
        LivePollHRActivity a = Robolectric.buildActivity(LivePollHRActivity.class).setup().get();
        android.view.ViewGroup root = a.findViewById(android.R.id.content);
        android.view.ViewGroup page = (android.view.ViewGroup) root.getChildAt(0);
        assertEquals("HR live poll", ((TextView) page.getChildAt(0)).getText().toString());
    }
}
