/*
 * Displays the gallery items of one sub-folder in a two-column grid, using only intent extras and
 * no network request. The full content list is filtered to items whose sub-folder id equals
 * galleryId. The matches go to CustomerVideoPhotoListAdapter along with the folder id, type and
 * the parcelled galleryLists. When nothing matches, the result of Util.open is shown instead of
 * filling the grid.
 */
package com.welvonex.dhl_app.customer_service;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.customer_service.adapters.CustomerVideoPhotoListAdapter;
import com.welvonex.dhl_app.pojo.GalleryList;
import com.welvonex.dhl_app.pojo.Gallery_content_list;

import java.util.ArrayList;
import java.util.List;

public class CustomerVidoePhotoListActivity extends AppCompatActivity {
    RecyclerView rvList;
    CustomerVideoPhotoListAdapter adapter;
    Bundle bundle;
    TextView tvTitle;
    ArrayList<GalleryList> galleryLists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        SwipeRefreshLayout mSwipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh is turned off because this screen has nothing to reload; its data comes
        // only from the intent.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);
        bundle = getIntent().getExtras();
        // All setup, including finding rvList and attaching an adapter, happens inside this
        // branch. Without extras, the screen keeps only its default title and the back handler.
        if (bundle != null) {
            tvTitle=(TextView)findViewById(R.id.tvTitle);
            tvTitle.setText(bundle.getString("title"));
            String folderId = bundle.getString("folderid");
            String galleryId=bundle.getString("galleryId");
            String type=bundle.getString("type");
            galleryLists=bundle.getParcelableArrayList("galleryLists");
            List<Gallery_content_list> contentList=bundle.getParcelableArrayList("ContentList");
            rvList=(RecyclerView)findViewById(R.id.rvList);
            // Linear filter that keeps the original order. For example, with galleryId "7" and
            // items whose sub-folder ids are "7", "3", "7", the first and third items are kept.
            List<Gallery_content_list> newsubfolderList= new ArrayList<>();
            for(int i=0; i<contentList.size(); i++)
            {
                if(galleryId.equals(contentList.get(i).getSub_folder_id())) {
                    newsubfolderList.add(contentList.get(i));
                }
            }
            rvList.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            rvList.setLayoutManager(mLayoutManager);
            rvList.setHasFixedSize(true);
            rvList.setItemViewCacheSize(20);
            if (newsubfolderList.size() > 0) {
                // The unfiltered galleryLists parcel is passed through beside the filtered items,
                // together with the folder id, type and galleryId from the intent.
                adapter = new CustomerVideoPhotoListAdapter(this, newsubfolderList, folderId, type,galleryId, galleryLists);
                rvList.setAdapter(adapter);
            }
            else
            {
                // Empty-result path: no adapter is attached, so the grid stays blank behind
                // whatever Util.open returns.
                Util.open(CustomerVidoePhotoListActivity.this).show();
            }
        }
        backOperation();
    }
    /**
     * Routes taps on the header back area to onBackPressed.
     */
    private void backOperation() {
        final LinearLayout backEdtLayout = (LinearLayout) findViewById(R.id.back_edt_layout);
        backEdtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
