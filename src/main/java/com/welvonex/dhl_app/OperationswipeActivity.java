/*
 * Pages through the passed photo list and reports each photo the user views. The adapter gets the
 * list and the Checkflag extra. report finds the photo id by pager position and, with the page id
 * from the "Page" preferences, sends an activity report through GetUserActivityReport.
 */
package com.welvonex.dhl_app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welvonex.dhl_app.adapters.CustomeswipeAdapter;
import com.welvonex.dhl_app.network.GetUserActivityReport;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;

/**
 * Swipe viewer over the "gallerylist" photos, starting at "position"; "Checkflag" picks the
 * photo folder. Each photo shown is reported with the stored page id and "content_type".
 */
public class OperationswipeActivity extends AppCompatActivity {
    ArrayList<Gallery_content_list> list;
    String contentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operationswipe);
        findViewById(R.id.back_edt_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        list = getIntent().getParcelableArrayListExtra("gallerylist");
        contentType = getIntent().getStringExtra("content_type");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new CustomeswipeAdapter(this, list, getIntent().getStringExtra("Checkflag")));
        // Precondition: "position" must be a decimal string inside the list's range; for example,
        // "3" opens the fourth photo.
        int position = Integer.parseInt(getIntent().getStringExtra("position"));
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                report(position);
            }
        });
        // setCurrentItem ran before the listener was added, so the opening photo is reported here
        // by hand.
        report(position);
    }

    private void report(int position) {
        String fileId = list.get(position).getId();
        String pageId = getSharedPreferences("Page", MODE_PRIVATE).getString("page_id", "");
        // Nothing is sent when the photo id is null, empty or "0", or when the page id is empty or
        // "0", as happens when no page id was stored.
        if (fileId != null && !fileId.equals("") && !fileId.equals("0") && !pageId.equals("") && !pageId.equals("0")) {
            SessionManagement session = new SessionManagement(getApplicationContext());
            new GetUserActivityReport(this, session.getEventId(), session.getAccessToken(), "1", pageId, fileId, contentType).userActivityReport();
        }
    }
}
