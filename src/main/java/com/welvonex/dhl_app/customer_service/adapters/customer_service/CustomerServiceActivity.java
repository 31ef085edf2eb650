/*
 * Shows the customer service list screen. onCreate sets up the activity_operation layout, shows a
 * blocking progress dialog, configures a vertical RecyclerView and calls LoadData, which fetches a
 * JsonCustomerServiceResponse asynchronously through RestClient. On success, a new
 * CustomerServiceAdapter is built from the five lists in the response and set on rvList; on an
 * HTTP error or a failed call, the dialog is dismissed and a toast shows the message.
 * Pull-to-refresh calls LoadData again, and a scroll listener keeps the refresh gesture enabled
 * only while the first row is fully visible.
 */
package com.welvonex.dhl_app.customer_service.adapters.customer_service;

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
import com.welvonex.dhl_app.RestClient;
import com.welvonex.dhl_app.customer_service.adapters.customer_service.adapters.CustomerServiceAdapter;
import com.welvonex.dhl_app.pojo.JsonCustomerServiceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerServiceActivity extends AppCompatActivity {
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView rvList;
    private ProgressDialog pDialog;
    CustomerServiceAdapter adapter;

    private void backOperation() {
        LinearLayout llBack = (LinearLayout) findViewById(R.id.back_edt_layout);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        LinearLayout llRefresh = (LinearLayout) findViewById(R.id.llRefresh);
        llRefresh.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Customer Service");
        pDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // The dialog cannot be cancelled and is dismissed only in LoadData's callbacks, so the
        // screen stays blocked until the first request succeeds or fails.
        pDialog.show();
        rvList = (RecyclerView) findViewById(R.id.rvList);
        rvList.setNestedScrollingEnabled(false);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(20);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstCompletelyVisibleItemPosition returns 0 only when the top row is fully
                // shown, so a pull refreshes only from the top of the list. With no items it
                // returns RecyclerView.NO_POSITION (-1), which disables the gesture.
                if (((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });


        LoadData();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once and no dialog is shown for a refresh, so the only
                // feedback is the new adapter or a toast.
                mSwipeRefreshLayout.setRefreshing(false);
                LoadData();
            }
        });

        backOperation();
    }

    /**
     * Each call enqueues a separate request. Overlapping refreshes can finish in any order, and
     * whichever responds last sets the adapter.
     */
    private void LoadData() {
        Call<JsonCustomerServiceResponse> call = RestClient.getInstance().getWebServices().getCustomerService();
        call.enqueue(new Callback<JsonCustomerServiceResponse>() {
            @Override
            public void onResponse(Call<JsonCustomerServiceResponse> call, Response<JsonCustomerServiceResponse> response) {
                if (response.isSuccessful()){
                    JsonCustomerServiceResponse jsonOperationResponse = response.body();
                    // A new adapter replaces the previous one rather than updating it, so any
                    // state held by the old adapter is dropped on each load.
                    adapter = new CustomerServiceAdapter(CustomerServiceActivity.this, jsonOperationResponse.getAll_customer_services(), jsonOperationResponse.getGallery_folder_list(), jsonOperationResponse.getGallery_content_list(), jsonOperationResponse.getCustomer_service_folders(), jsonOperationResponse.getCustomer_service_content());
                    rvList.setAdapter(adapter);
                    pDialog.dismiss();
                }else {
                    pDialog.dismiss();
                    // response.message() is the HTTP reason phrase and can be empty, which gives a
                    // blank toast.
                    Toast.makeText(CustomerServiceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonCustomerServiceResponse> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for errors while building the
                // request or converting the body, so the dialog is also released in those cases.
                pDialog.dismiss();
                Toast.makeText(CustomerServiceActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
