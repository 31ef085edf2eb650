/*
 * Shows the items of one folder in a two-column grid, using only data passed in the launching
 * Intent's extras. It reads the title, folder id, gallery id, type and the full
 * Gallery_content_list list, then keeps only the items whose sub-folder id equals the passed
 * gallery id. That subset goes to CustomerVideoPhotoListAdapter. If no item matches, no adapter is
 * set and Util.open(...) is shown instead.
 */
package com.welvonex.dhl_app.customer_service.adapters.customer_service;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.customer_service.adapters.customer_service.adapters.CustomerVideoPhotoListAdapter;
import com.welvonex.dhl_app.pojo.Gallery_content_list;

import java.util.ArrayList;
import java.util.List;

public class CustomerVidoePhotoListActivity extends AppCompatActivity {
    CustomerVideoPhotoListAdapter adapter;
    Bundle bundle;
    RecyclerView rvList;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Refresh is turned off because this screen has no request to repeat; its data comes only
        // from the extras.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);
        bundle = getIntent().getExtras();
        String folderId;
        String docuID;
        String type = null;

        List<Gallery_content_list> galleryLists;
        // Without extras, the title, filtering and adapter are all skipped, leaving an empty
        // screen with only the back handler wired.
        if (bundle != null) {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTitle.setText(bundle.getString("title"));
            folderId = bundle.getString("folderid");
            docuID = bundle.getString("galleryId");
            type = bundle.getString("type");
            galleryLists = bundle.getParcelableArrayList("ContentList");

            rvList = (RecyclerView) findViewById(R.id.rvList);
            List<Gallery_content_list> subFolderList=new ArrayList<>();
            for (int i = 0; i < galleryLists.size(); i++) {
                // docuID is the receiver of equals, so it must be non-null whenever the list has
                // items. Example: galleryId "3" over items with sub-folder ids 3, 5, 3 keeps the
                // first and third, in order.
                if (docuID.equals(galleryLists.get(i).getSub_folder_id())) {
                    subFolderList.add(galleryLists.get(i));

                }
            }
            rvList.setNestedScrollingEnabled(false);
            final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            rvList.setLayoutManager(mLayoutManager);
            rvList.setHasFixedSize(true);
            rvList.setItemViewCacheSize(20);
            if (subFolderList.size() > 0) {
                adapter = new CustomerVideoPhotoListAdapter(CustomerVidoePhotoListActivity.this, subFolderList, folderId, type, docuID);
                rvList.setAdapter(adapter);
            }else {
                Util.open(CustomerVidoePhotoListActivity.this).show();
            }
        }

        // Runs even when there were no extras, since the back layout belongs to activity_operation
        // itself.
        backOperation();
    }

    private void backOperation() {
        LinearLayout llBack = (LinearLayout) findViewById(R.id.back_edt_layout);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }
}
