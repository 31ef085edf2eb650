/*
 * Shows the customer-service home list, the only screen in this group that loads data over the
 * network. onCreate sets up the shared activity_operation layout and shows a non-cancelable
 * progress dialog. It then calls LoadData, which fetches the customer-service response
 * asynchronously and hands its five lists to CustomerServiceAdapter. Every callback branch
 * dismisses the dialog, so pDialog must exist before LoadData first runs. Pull-to-refresh runs
 * LoadData again, and a scroll listener allows the refresh gesture only while the first row is
 * fully visible.
 */
package com.welvonex.dhl_app.customer_service;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.APIService;
import com.welvonex.dhl_app.apiConstant.ApiUtils;
import com.welvonex.dhl_app.customer_service.adapters.CustomerServiceAdapter;
import com.welvonex.dhl_app.pojo.JsonCustomerServiceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerServiceActivity extends AppCompatActivity {
    APIService mAPIService;
    RecyclerView rvList;
    CustomerServiceAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        ((LinearLayout)findViewById(R.id.llRefresh)).setVisibility(View.VISIBLE);
        mSwipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mAPIService = ApiUtils.getAPIService();
        ((TextView)findViewById(R.id.tvTitle)).setText("Customer Service");
        // Created and shown before the first LoadData call, so every callback has a dialog to
        // dismiss. setCancelable(false) keeps the user on this screen until the first response or
        // failure arrives.
        pDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        rvList=(RecyclerView)findViewById(R.id.rvList);
        rvList.setNestedScrollingEnabled(false);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(20);
        // Enables pull-to-refresh only while row 0 is completely visible, so a downward swipe
        // mid-list scrolls instead of reloading. For example, once row 3 is the first complete
        // row, refresh stays disabled until the list is scrolled back to row 0.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition =
                        ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
                if (topRowVerticalPosition == 0)
                    mSwipeRefreshLayout.setEnabled(true);
                else
                    mSwipeRefreshLayout.setEnabled(false);
            }
        });
        LoadData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when data arrives. The reload runs in
                // the background and replaces the adapter when its response comes back.
                mSwipeRefreshLayout.setRefreshing(false);
                LoadData();
            }

        });
        backOperation();
    }

    /**
     * Runs the request asynchronously. Retrofit on Android delivers onResponse and onFailure on
     * the main thread, so these callbacks can update views and show toasts directly.
     */
    private void LoadData() {
        mAPIService.getCustomerService().enqueue(new Callback<JsonCustomerServiceResponse>() {
            @Override
            public void onResponse(Call<JsonCustomerServiceResponse> call, Response<JsonCustomerServiceResponse> response) {

                if (response.isSuccessful()) {
                    JsonCustomerServiceResponse jsonCustomerServiceResponses = response.body();
                    // A new adapter is built on each successful load, so a refresh replaces the
                    // whole list rather than updating rows in place.
                    adapter = new CustomerServiceAdapter(CustomerServiceActivity.this, jsonCustomerServiceResponses.getAll_customer_services(), jsonCustomerServiceResponses.getGallery_folder_list(), jsonCustomerServiceResponses.getGallery_content_list(), jsonCustomerServiceResponses.getCustomer_service_folders(), jsonCustomerServiceResponses.getCustomer_service_content());
                    rvList.setAdapter(adapter);
                    pDialog.dismiss();

                } else {
                    // For a non-2xx status, the HTTP reason phrase from response.message() is
                    // shown as a toast, and any list already on screen is left as it was.
                    pDialog.dismiss();
                    Toast.makeText(CustomerServiceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonCustomerServiceResponse> call, Throwable t) {
                // Network and conversion errors arrive here. The dialog is dismissed so the screen
                // is not left blocked, and the error text is shown as a toast.
                pDialog.dismiss();
                Toast.makeText(CustomerServiceActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Makes the header's back_edt_layout area behave like the system back button.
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
