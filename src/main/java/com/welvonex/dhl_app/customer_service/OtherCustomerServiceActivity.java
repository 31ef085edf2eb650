/*
 * Lists the customer-service folders that belong to one customer in a two-column grid. onCreate
 * reads four parcelled lists plus customerId, type and title from the intent. It keeps only the
 * folders whose customer id equals customerId and passes them, with the gallery and content lists
 * unchanged, to OtherCutomerServiceAdapter. All work is local, so the progress dialog is shown and
 * dismissed within the same onCreate call. When no folder matches, Util.open is shown in place of
 * the grid.
 */
package com.welvonex.dhl_app.customer_service;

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
import com.welvonex.dhl_app.customer_service.adapters.OtherCutomerServiceAdapter;
import com.welvonex.dhl_app.pojo.Customer_service_content;
import com.welvonex.dhl_app.pojo.Customer_service_folder;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;

import java.util.ArrayList;
import java.util.List;

public class OtherCustomerServiceActivity extends AppCompatActivity {
    RecyclerView rvList;
    Bundle bundle;
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    List<Customer_service_folder> customer_service_folders;
    List<Customer_service_content> customer_service_contents;
    String customerId, type;
    private ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Refresh is disabled because the lists come only from the intent, and nothing here
        // fetches new data.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setRefreshing(false);
        bundle = getIntent().getExtras();
        final TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        pDialog = new ProgressDialog(OtherCustomerServiceActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        rvList = (RecyclerView) findViewById(R.id.rvList);
        rvList.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(20);
        // Precondition: the activity must be started with extras that include customerFolder. The
        // filtering loop below reads customer_service_folders outside this check.
        if (bundle != null) {
            gallery_folder_list = bundle.getParcelableArrayList("gallerFolder");
            gallery_content_list = bundle.getParcelableArrayList("galleryContent");
            customer_service_folders = bundle.getParcelableArrayList("customerFolder");
            customer_service_contents = bundle.getParcelableArrayList("customerContent");
            customerId = bundle.getString("customerId");
            type = bundle.getString("type");
            tvTitle.setText(bundle.getString("title"));
        }
        // Keeps matching folders in their original order. For example, folders with customer ids
        // "2", "5", "2" and customerId "2" give a two-item list.
        List<Customer_service_folder> newFolderList = new ArrayList<>();
        for (int i = 0; i < customer_service_folders.size(); i++) {
            if (customer_service_folders.get(i).getCustomer_id().equals(customerId)) {
                newFolderList.add(customer_service_folders.get(i));
            }
        }
        if (newFolderList.size() > 0) {
            // Only the folder list is filtered. The gallery folder, gallery content and customer
            // content lists are passed whole, along with customerId and type.
            OtherCutomerServiceAdapter adapter = new OtherCutomerServiceAdapter(this, gallery_folder_list, gallery_content_list, newFolderList, customer_service_contents, customerId, type);
            rvList.setAdapter(adapter);
        }else
        {
            Util.open(OtherCustomerServiceActivity.this).show();
        }
            // Runs on both branches, after either the adapter or the Util.open result has been set
            // up.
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
