/*
 * Shows the photo and video sub-folders of one gallery in a two-column grid. onCreate reads the
 * gallery folder and content lists, the galleryLists parcel, folder id, type and gallerId from the
 * intent. It keeps only the folders whose gallery id equals gallerId and gives them to
 * PhotVideoFolderAdapter. When nothing matches, Util.open is shown instead. All data is local, so
 * pull-to-refresh is disabled.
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
import com.welvonex.dhl_app.customer_service.adapters.PhotVideoFolderAdapter;
import com.welvonex.dhl_app.pojo.GalleryList;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;

import java.util.ArrayList;
import java.util.List;

public class PhotoVideoFolderActivity extends AppCompatActivity {
    RecyclerView rvList;
    Bundle bundle;
    List<GalleryList> galleryLists;
    List<Gallery_folder_list> gallery_folder_list, newgallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    TextView tvTitle;
    String type, folderId, galleryID;
    PhotVideoFolderAdapter videoFolderAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        rvList.setNestedScrollingEnabled(false);
        // The grid is configured before the extras are read, so the RecyclerView already has a
        // layout manager when the adapter is attached below.
        mLayoutManager  = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(20);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTitle.setText(bundle.getString("title"));
            type = bundle.getString("type");
            folderId = bundle.getString("folderid");
            galleryID = bundle.getString("gallerId");
            this.gallery_folder_list = bundle.getParcelableArrayList("galleryFolderList");
            this.gallery_content_list = bundle.getParcelableArrayList("galleryContentList");
            this.galleryLists = bundle.getParcelableArrayList("galleryLists");
            // newgallery_folder_list is created only inside the extras branch, but the size check
            // below reads it outside that branch. The activity must therefore be started with
            // extras.
            newgallery_folder_list = new ArrayList<>();
            // A null or empty folder list leaves the filtered list empty, which leads to the
            // Util.open branch. Matching keeps the original order; for example, gallerId "12"
            // keeps only the folders whose gallery id is "12".
            if ((gallery_folder_list != null) && (gallery_folder_list.size() > 0)) {
                for (int i = 0; i < gallery_folder_list.size(); i++) {
                    if ((galleryID.equals(gallery_folder_list.get(i).getGallery_id()))) {
                        newgallery_folder_list.add(gallery_folder_list.get(i));
                    }
                }
            }
        }

        if (newgallery_folder_list.size()>0) {
            // type is read again from the bundle rather than from the type field. Both hold the
            // same extra, and galleryID and the unfiltered galleryLists are passed along with it.
            videoFolderAdapter = new PhotVideoFolderAdapter(PhotoVideoFolderActivity.this, newgallery_folder_list, gallery_content_list, folderId, bundle.getString("type"), galleryID, galleryLists);
            rvList.setAdapter(videoFolderAdapter);
        }
        else
        {
            Util.open(PhotoVideoFolderActivity.this).show();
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
