/*
 * Shows the contents of one customer-service folder as a vertical list, either PDFs or gallery
 * entries depending on the contentType extra. onCreate walks every Customer_service_content record
 * from the intent. When type is "pdf" it collects PDF entries whose folder id equals folderId;
 * otherwise it collects gallery entries with that folder id. Because type is fixed for the whole
 * loop, only one of pdfModels and galleryLists receives entries. Both lists go to
 * PdfFolderViewAdapter with the gallery folder and content lists, customerId, type and folderId.
 */
package com.welvonex.dhl_app.customer_service;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.customer_service.adapters.PdfFolderViewAdapter;
import com.welvonex.dhl_app.pojo.Customer_service_content;
import com.welvonex.dhl_app.pojo.GalleryList;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;
import com.welvonex.dhl_app.pojo.PdfModel;

import java.util.ArrayList;
import java.util.List;

public class PdfFolderActivity extends AppCompatActivity {
    RecyclerView rvList;
    Bundle bundle;
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    List<Customer_service_content> customer_service_contents;
    List<PdfModel> pdfModels;
    List<GalleryList> galleryLists;
    String customerId,type, folderId;
    private ProgressDialog pDialog;
    RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setRefreshing(false);
        bundle = getIntent().getExtras();

        final TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        pDialog = new ProgressDialog(PdfFolderActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        rvList = (RecyclerView) findViewById(R.id.rvList);
        if (bundle != null) {
            gallery_folder_list = bundle.getParcelableArrayList("gallerFolder");
            gallery_content_list = bundle.getParcelableArrayList("galleryContent");
            customer_service_contents = bundle.getParcelableArrayList("customerContent");
            customerId = bundle.getString("customerId");
            // Read from the contentType key, not type. It decides which nested list of each record
            // is scanned.
            type = bundle.getString("contentType");
            folderId = bundle.getString("folderid");
            tvTitle.setText(bundle.getString("title"));
            pdfModels = new ArrayList<>();
            galleryLists = new ArrayList<>();
            // Nested scan: the outer loop visits each content record, and the inner loop visits
            // that record's PDF or gallery sub-list. For example, two records whose pdf lists hold
            // folder ids {"4","9"} and {"4"}, with folderId "4", yield two PdfModel entries, one
            // from record 0 and one from record 1.
            for (int j = 0; j < customer_service_contents.size(); j++) {
                // type never changes inside the loop, so every record is scanned in the same
                // branch.
                if (type.equals("pdf")) {
                    for (int i = 0; i < customer_service_contents.get(j).getPdf_list().size(); i++) {
                        if (folderId.equals(customer_service_contents.get(j).getPdf_list().get(i).getFolder_id())) {
                            pdfModels.add(customer_service_contents.get(j).getPdf_list().get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < customer_service_contents.get(j).getGallery_list().size(); i++) {
                        if (folderId.equals(customer_service_contents.get(j).getGallery_list().get(i).getFolder_id())) {
                            galleryLists.add(customer_service_contents.get(j).getGallery_list().get(i));
                        }
                    }
                }

            }
            Log.d("pdfList", "" + pdfModels);
        }
        rvList.setNestedScrollingEnabled(false);
        // Both branches build the same vertical LinearLayoutManager, so pdf and gallery contents
        // share one layout.
        if (type.equals("pdf")) {
            mLayoutManager = new LinearLayoutManager(this);
        } else {
            mLayoutManager = new LinearLayoutManager(this);
        }
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(20);
        // Here the adapter is attached even when both lists are empty. Util.open is therefore
        // shown over an empty list rather than in place of one.
        if ((pdfModels.size() == 0) && (galleryLists.size() == 0)) {
            Util.open(PdfFolderActivity.this).show();
        }
        PdfFolderViewAdapter adapter = new PdfFolderViewAdapter(this, gallery_folder_list, gallery_content_list, pdfModels,galleryLists, customerId, type, folderId);
        rvList.setAdapter(adapter);
        // Dismissed synchronously at the end of onCreate, since all filtering above is local.
        pDialog.dismiss();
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
