/*
 * Shows folders in a two-column grid, choosing the branch from the "type" extra: "pdf", "video" or
 * "image". For pdf it keeps the ContentFolder entries whose operation id matches and gives them,
 * with the full ContentList, to ContentAdapter. For video and image it keeps the VideoFolder
 * entries whose folder id matches and gives them, with the full VideoList, the folder id and the
 * type, to VideoFolderAdapter. An empty match shows what Util.open builds. Any other type leaves
 * the grid without an adapter.
 */
package com.welvonex.dhl_app.orperations;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.customer_service.Util;
import com.welvonex.dhl_app.orperations.adapter.ContentAdapter;
import com.welvonex.dhl_app.orperations.adapter.VideoFolderAdapter;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;
import com.welvonex.dhl_app.pojo.Pdf_folder_list;
import com.welvonex.dhl_app.pojo.Pdf_list;

import java.util.ArrayList;
import java.util.List;

public class OperationContentActivity extends AppCompatActivity {


    Bundle bundle;
    TextView tvTitle;
    RecyclerView rvList;
    ContentAdapter adapter;
    VideoFolderAdapter videoFolderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        rvList.setNestedScrollingEnabled(false);
        // Two cells per row; for example, five folders take three rows, and the last row holds one
        // cell.
        RecyclerView.LayoutManager mLayoutManager2 = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(mLayoutManager2);
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(20);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTitle.setText(bundle.getString("title"));

            // The checks use exact, case-sensitive equals against these three strings; any other
            // type sets only the title and the back action.
            if (bundle.getString("type").equals("pdf")) {
                List<Pdf_folder_list> pdf_folder_lists = bundle.getParcelableArrayList("ContentFolder");
                // The documents are not filtered here; ContentAdapter receives every document
                // together with the matching folders.
                ArrayList<Pdf_list> pdf_lists = bundle.getParcelableArrayList("ContentList");

                String operationId = bundle.getString("operationId");
                // keep only the folders belonging to the selected operation
                List<Pdf_folder_list> folderList = new ArrayList<>();
                for (int i = 0; i < pdf_folder_lists.size(); i++) {
                    if (pdf_folder_lists.get(i).getOperation_id().equals(operationId)) {
                        folderList.add(pdf_folder_lists.get(i));
                    }
                }


                if (folderList.size() > 0) {

                    adapter = new ContentAdapter(OperationContentActivity.this, folderList, pdf_lists);
                    rvList.setAdapter(adapter);

                } else {
                    Util.open(OperationContentActivity.this).show();
                }
            } else if (bundle.getString("type").equals("video")) {
                // Video folders are matched on their own folder id against the "folderId" extra,
                // not on an operation id; if several entries share that id, all of them are kept.
                List<Gallery_folder_list> pdf_folder_lists = bundle.getParcelableArrayList("VideoFolder");
                ArrayList<Gallery_content_list> pdf_lists = bundle.getParcelableArrayList("VideoList");

                List<Gallery_folder_list> folderList = new ArrayList<>();
                for (int i = 0; i < pdf_folder_lists.size(); i++) {
                    if (pdf_folder_lists.get(i).getFolder_id().equals(bundle.getString("folderId"))) {
                        folderList.add(pdf_folder_lists.get(i));
                    }
                }

                if (folderList.size() > 0) {

                    // Unlike the pdf branch, the folder id and type extras are also forwarded to
                    // the adapter.
                    videoFolderAdapter = new VideoFolderAdapter(OperationContentActivity.this, folderList, pdf_lists, bundle.getString("folderId"), bundle.getString("type"));
                    rvList.setAdapter(videoFolderAdapter);

                } else {
                    Util.open(OperationContentActivity.this).show();
                }

            }else if (bundle.getString("type").equals("image")) {
                // This branch reads the same VideoFolder and VideoList keys as the video branch;
                // the only difference is the type string the adapter receives.
                List<Gallery_folder_list> pdf_folder_lists = bundle.getParcelableArrayList("VideoFolder");
                ArrayList<Gallery_content_list> pdf_lists = bundle.getParcelableArrayList("VideoList");

                List<Gallery_folder_list> folderList = new ArrayList<>();
                for (int i = 0; i < pdf_folder_lists.size(); i++) {
                    if (pdf_folder_lists.get(i).getFolder_id().equals(bundle.getString("folderId"))) {
                        folderList.add(pdf_folder_lists.get(i));
                    }
                }

                if (folderList.size() > 0) {

                    videoFolderAdapter = new VideoFolderAdapter(OperationContentActivity.this, folderList, pdf_lists, bundle.getString("folderId"), bundle.getString("type"));
                    rvList.setAdapter(videoFolderAdapter);

                } else {
                    Util.open(OperationContentActivity.this).show();
                }

            }

        }

        // Called outside the bundle check, so the back action is set even when the intent has no
        // extras.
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
