/*
 * Lists the folders that belong to one customer in a two-column grid. The four lists, customer id,
 * type and title all arrive as Intent extras. onCreate keeps only the entries of
 * customer_service_folders whose customer id equals customerId, then passes that subset to
 * OtherCutomerServiceAdapter together with the unfiltered gallery and content lists. Nothing here
 * is asynchronous, so the progress dialog is shown and dismissed within the same onCreate call.
 * When no folder matches, Util.open(...) is shown instead of setting an adapter.
 */
package com.welvonex.dhl_app.customer_service.adapters.customer_service;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.customer_service.adapters.customer_service.adapters.OtherCutomerServiceAdapter;
import com.welvonex.dhl_app.pojo.Customer_service_content;
import com.welvonex.dhl_app.pojo.Customer_service_folder;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;

import java.util.ArrayList;
import java.util.List;

public class OtherCustomerServiceActivity extends AppCompatActivity {
    Bundle bundle;
    RecyclerView rvList;
    private ProgressDialog pDialog;
    /**
     * Filled from the extras in onCreate and then handed to the adapter; the shown code writes
     * them nowhere else.
     */
    String customerId, type;
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    List<Customer_service_folder> customer_service_folders;
    List<Customer_service_content> customer_service_contents;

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
        pDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        rvList = (RecyclerView) findViewById(R.id.rvList);
        rvList.setNestedScrollingEnabled(false);
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(20);

        if (bundle != null) {
            // The keys, spelled exactly as here, must match the ones put by the launching screen.
            gallery_folder_list = bundle.getParcelableArrayList("gallerFolder");
            gallery_content_list = bundle.getParcelableArrayList("galleryContent");
            customer_service_folders = bundle.getParcelableArrayList("customerFolder");
            customer_service_contents = bundle.getParcelableArrayList("customerContent");
            customerId = bundle.getString("customerId");
            type = bundle.getString("type");
            tvTitle.setText(bundle.getString("title"));

        }
        // The filter runs whether or not bundle was null, so it requires extras that carry a
        // "customerFolder" list.
        List<Customer_service_folder> Folderlist = new ArrayList<>();

        for (int i = 0; i < customer_service_folders.size(); i++) {
            // Each folder's customer id is the receiver of equals, so every folder must have a
            // non-null id. Example: customerId "7" over folders with ids 7, 2, 7 keeps two
            // folders.
            if (customer_service_folders.get(i).getCustomer_id().equals(customerId))
                Folderlist.add(customer_service_folders.get(i));
        }
        if (Folderlist.size() > 0) {
            // Only the folders are filtered; the gallery lists and the content list are passed
            // whole.
            OtherCutomerServiceAdapter adapter = new OtherCutomerServiceAdapter(OtherCustomerServiceActivity.this, gallery_folder_list, gallery_content_list, Folderlist, customer_service_contents, customerId, type);
            rvList.setAdapter(adapter);
        }else {
            Util.open(OtherCustomerServiceActivity.this).show();
        }
        // Reached on both branches because everything above runs synchronously on the main thread.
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
