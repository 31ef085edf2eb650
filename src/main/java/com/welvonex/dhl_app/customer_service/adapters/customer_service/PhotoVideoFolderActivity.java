/*
 * Shows a two-column grid of gallery folders for one gallery, built entirely from the extras of
 * the launching intent. onCreate sets up the list and a disabled swipe-refresh widget, then reads
 * the title, type, folder id, gallery id and the folder and content lists from the extras. It
 * filters the folder list down to the entries whose gallery id matches, keeping their order. If
 * any folders match, they go to PhotVideoFolderAdapter with the full content list, folder id, type
 * and gallery id; otherwise Util.open(this).show() is called instead. The back layout returns
 * through onBackPressed.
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
import com.welvonex.dhl_app.customer_service.adapters.customer_service.adapters.PhotVideoFolderAdapter;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;

import java.util.ArrayList;
import java.util.List;

public class PhotoVideoFolderActivity extends AppCompatActivity {

    RecyclerView rvList;
    Bundle bundle;
    TextView tvTitle;
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    String type;
    String folderId;
    String galleryID;
    /**
     * Folders of the incoming list whose gallery id equals galleryID, rebuilt in onCreate; this is
     * what the adapter displays.
     */
    List<Gallery_folder_list> newgallery_folder_list;
    PhotVideoFolderAdapter videoFolderAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);

        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // The layout carries a refresh widget, but this screen never reloads its data, so the pull
        // gesture is switched off and no spinner is shown.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setRefreshing(false);

        rvList = findViewById(R.id.rvList);
        rvList.setNestedScrollingEnabled(false);
        // A span count of 2 lays the folders out in two columns.
        mLayoutManager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(mLayoutManager);
        // Fixed size lets RecyclerView skip measuring itself again when items change, and the
        // cache keeps up to 20 off-screen item views ready without rebinding.
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(20);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            tvTitle = findViewById(R.id.tvTitle);
            tvTitle.setText(bundle.getString("title"));
            type = bundle.getString("type");
            folderId = bundle.getString("folderid");
            // Extra keys must match the sender's spelling exactly, including "gallerId" and
            // "folderid".
            galleryID = bundle.getString("gallerId");
            gallery_folder_list = bundle.getParcelableArrayList("galleryFolderList");
            gallery_content_list = bundle.getParcelableArrayList("galleryContentList");
            newgallery_folder_list = new ArrayList<>();
            // Keep only the folders that belong to this gallery
            if (gallery_folder_list != null && gallery_folder_list.size() > 0) {
                for (int i = 0; i < gallery_folder_list.size(); i++) {
                    // galleryID is the receiver of equals, so a folder whose gallery id is null
                    // just fails to match. Example: with galleryID "3" and folders with ids "3",
                    // "5", "3", the first and third are kept in that order.
                    if (galleryID.equals(gallery_folder_list.get(i).getGallery_id())) {
                        newgallery_folder_list.add(gallery_folder_list.get(i));
                    }
                }
            }

        }

        // The filtered list decides the branch: matches get an adapter, an empty result falls back
        // to Util.open.
        if(newgallery_folder_list.size()>0) {
            // The type is read again from the bundle rather than the field; both hold the same
            // "type" extra.
            videoFolderAdapter = new PhotVideoFolderAdapter(this, newgallery_folder_list, gallery_content_list, folderId, bundle.getString("type"), galleryID);
            rvList.setAdapter(videoFolderAdapter);
        }else {
            Util.open(this).show();
        }
        backOperation();
    }

    private void backOperation() {
        LinearLayout linearLayout = findViewById(R.id.back_edt_layout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves exactly like the system back button, finishing this screen.
                onBackPressed();
            }
        });
    }
}
