/*
 * Shows the documents of one folder, using data passed in the launching intent's extras rather
 * than loaded here. It reads a title, folder id, type and a parcelable document list, keeps the
 * entries whose folder id matches, and lists them vertically through ContentListAdapter. If
 * nothing matches, it shows what Util.open builds instead. The back layout finishes the screen
 * through onBackPressed.
 */
package com.welvonex.dhl_app.orperations;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.customer_service.Util;
import com.welvonex.dhl_app.orperations.adapter.ContentListAdapter;
import com.welvonex.dhl_app.pojo.Pdf_list;

import java.util.ArrayList;
import java.util.List;

public class ContentListActivity extends AppCompatActivity {
    Bundle bundle;
    TextView tvTitle;
    RecyclerView rvList;
    ContentListAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        bundle = getIntent().getExtras();

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The layout is the same activity_operation used by OperationActivity, but here the
        // refresh gesture is switched off because nothing reloads the list; it only ever comes
        // from the intent.
        mSwipeRefreshLayout.setEnabled(false);


        // Without extras no title or adapter is set, but backOperation still runs because it sits
        // outside this block.
        if (bundle != null) {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTitle.setText(bundle.getString("title"));
            String folderId = bundle.getString("folderid");
            String type = bundle.getString("type");
            List<Pdf_list> pdf_lists = bundle.getParcelableArrayList("ContentList");

            // keep only the documents belonging to the selected folder
            List<Pdf_list> folderList = new ArrayList<>();
            for (int i = 0; i < pdf_lists.size(); i++) {
                // Matching uses String.equals, so ids must be identical; with folderId "3", an
                // entry with "3" is kept and one with "03" is dropped.
                if (pdf_lists.get(i).getFolder_id().equals(folderId)) {
                    folderList.add(pdf_lists.get(i));
                }
            }


            rvList = (RecyclerView) findViewById(R.id.rvList);
            rvList.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvList.setLayoutManager(mLayoutManager);
            rvList.setHasFixedSize(true);
            rvList.setItemViewCacheSize(20);

            if (folderList.size() > 0) {

                // The adapter gets only the filtered entries; the folder id and type are passed
                // through unchanged.
                adapter = new ContentListAdapter(ContentListActivity.this, folderList, bundle.getString("folderid"), type);
                rvList.setAdapter(adapter);

            } else {
                Util.open(ContentListActivity.this).show();
            }

        }

        backOperation();
    }

    private void backOperation() {
        LinearLayout imageView = (LinearLayout) findViewById(R.id.back_edt_layout);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
