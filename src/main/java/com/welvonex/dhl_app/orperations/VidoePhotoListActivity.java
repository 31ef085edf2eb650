package com.welvonex.dhl_app.orperations;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.customer_service.Util;
import com.welvonex.dhl_app.orperations.adapter.VideoPhotoListAdapter;
import com.welvonex.dhl_app.pojo.Gallery_content_list;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows, in a two-column grid, the operation gallery items of the "folderid" folder and the
 * "galleryId" gallery (the operations twin of CustomerVidoePhotoListActivity). All data arrives
 * through extras and nothing is fetched.
 */
public class VidoePhotoListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        // Nothing to reload here, so pull-to-refresh is off.
        findViewById(R.id.swiperefresh).setEnabled(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ((TextView) findViewById(R.id.tvTitle)).setText(bundle.getString("title"));
            String folderId = bundle.getString("folderid");
            String galleryId = bundle.getString("galleryId");
            String type = bundle.getString("type");
            List<Gallery_content_list> contentList = bundle.getParcelableArrayList("ContentList");
            // Only this folder's items are kept, so the adapter's positions index the list the
            // swipe viewer receives.
            ArrayList<Gallery_content_list> list = new ArrayList<>();
            for (Gallery_content_list content : contentList) {
                if (folderId.equals(content.getFolder_id()) && galleryId.equals(content.getGallery_id())) {
                    list.add(content);
                }
            }
            RecyclerView rvList = (RecyclerView) findViewById(R.id.rvList);
            rvList.setLayoutManager(new GridLayoutManager(this, 2));
            if (list.size() > 0) {
                rvList.setAdapter(new VideoPhotoListAdapter(this, list, folderId, type, galleryId));
            } else {
                Util.open(VidoePhotoListActivity.this).show();
            }
        }
        findViewById(R.id.back_edt_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
