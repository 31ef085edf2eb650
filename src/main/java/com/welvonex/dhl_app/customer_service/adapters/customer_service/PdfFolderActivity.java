/*
 * Shows the contents of one customer-service folder as a vertical list, holding either PDFs or
 * gallery items depending on the "contentType" extra. Across every Customer_service_content in the
 * customerContent extra, it collects the PdfModel entries when the type is "pdf", or the
 * GalleryList entries for any other type, whose folder id equals the "folderid" extra. Both result
 * lists, together with the gallery lists, customer id, type and folder id, go to
 * PdfFolderViewAdapter. The adapter is set even when both lists are empty, and in that case
 * Util.open(...) is also shown. No request is made, so the progress dialog closes before onCreate
 * returns.
 */
package com.welvonex.dhl_app.customer_service.adapters.customer_service;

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
import com.welvonex.dhl_app.customer_service.adapters.customer_service.adapters.PdfFolderViewAdapter;
import com.welvonex.dhl_app.pojo.Customer_service_content;
import com.welvonex.dhl_app.pojo.GalleryList;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;
import com.welvonex.dhl_app.pojo.PdfModel;

import java.util.ArrayList;
import java.util.List;

public class PdfFolderActivity extends AppCompatActivity {
    Bundle bundle;
    String type, folderId, customerId;
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    List<Customer_service_content> customer_service_contents;
    private ProgressDialog pDialog;
    RecyclerView rvList;
    RecyclerView.LayoutManager mLayoutManager;
    List<PdfModel> pdfModels;
    List<GalleryList> galleryLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        final SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setRefreshing(false);
        bundle = getIntent().getExtras();
        final TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        pDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        rvList = (RecyclerView) findViewById(R.id.rvList);
        if (bundle != null) {
            gallery_folder_list = bundle.getParcelableArrayList("gallerFolder");
            gallery_content_list = bundle.getParcelableArrayList("galleryContent");
            customer_service_contents = bundle.getParcelableArrayList("customerContent");
            customerId = bundle.getString("customerId");
            // This screen reads the type from the "contentType" key, not from "type".
            type = bundle.getString("contentType");
            folderId = bundle.getString("folderid");
            tvTitle.setText(bundle.getString("title"));
            pdfModels = new ArrayList<>();
            galleryLists = new ArrayList<>();

            // The type does not change between iterations, so on any call only one of pdfModels
            // and galleryLists can receive entries; the other stays empty.
            for (int i = 0; i < customer_service_contents.size(); i++) {
                if (type.equals("pdf")) {
                    for (int j = 0; j < customer_service_contents.get(i).getPdf_list().size(); j++) {
                        // folderId is the receiver of equals, so it must be non-null whenever some
                        // content has a PDF. Example: folderid "4" with two contents whose pdf
                        // lists hold folder ids [4, 1] and [4] yields two PdfModels, in content
                        // order.
                        if (folderId.equals(customer_service_contents.get(i).getPdf_list().get(j).getFolder_id())) {
                            pdfModels.add(customer_service_contents.get(i).getPdf_list().get(j));
                        }
                    }
                } else {
                    for (int k = 0; k < customer_service_contents.get(i).getGallery_list().size(); k++) {
                        if (folderId.equals(customer_service_contents.get(i).getGallery_list().get(k).getFolder_id())) {
                            galleryLists.add(customer_service_contents.get(i).getGallery_list().get(k));
                        }
                    }
                }
            }
            // Logs the PDF list's toString under the tag "pdfList"; gallery matches are not
            // logged.
            Log.d("pdfList", "" + pdfModels);
        }


        rvList.setNestedScrollingEnabled(false);
        // Both branches build the same vertical LinearLayoutManager, so the type does not affect
        // the layout. This line runs after the extras block, so it needs extras with "contentType"
        // set.
        if (type.equals("pdf")) {
            mLayoutManager = new LinearLayoutManager(this);
        } else {
            mLayoutManager = new LinearLayoutManager(this);
        }
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(20);
        // Unlike the other folder screens, the adapter below is still set after Util.open(...) is
        // shown, with two empty lists.
        if (pdfModels.size() == 0 && galleryLists.size() == 0) {
            Util.open(PdfFolderActivity.this).show();
        }
        PdfFolderViewAdapter adapter = new PdfFolderViewAdapter(PdfFolderActivity.this, gallery_folder_list, gallery_content_list, pdfModels, galleryLists, customerId, type, folderId);
        rvList.setAdapter(adapter);
        pDialog.dismiss();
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
