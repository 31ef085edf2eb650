/*
 * Loads every operation from the web service through Retrofit and lists them vertically. onCreate
 * shows a non-cancelable progress dialog, sets up the list and starts LoadData. A successful
 * response builds an OperationAdapter from five lists in the body: operations, pdf folders, pdfs,
 * gallery folders and gallery content. A failed response or request shows a toast. Pull-to-refresh
 * calls LoadData again, and a scroll listener allows it only while the first item is fully
 * visible.
 */
package com.welvonex.dhl_app.orperations;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.RestClient;
import com.welvonex.dhl_app.orperations.adapter.OperationAdapter;
import com.welvonex.dhl_app.pojo.JsonOperationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperationActivity extends AppCompatActivity {

    RecyclerView rvList;
    SwipeRefreshLayout mSwipeRefreshLayout;
    OperationAdapter adapter;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        final LinearLayout llRefresh = (LinearLayout) findViewById(R.id.llRefresh);
        llRefresh.setVisibility(View.VISIBLE);
        pDialog = new ProgressDialog(OperationActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        pDialog.setMessage("Please wait...");
        // Because the dialog can't be cancelled, the user waits until a callback dismisses it; the
        // success path, the error path and onFailure all call dismiss.
        pDialog.setCancelable(false);
        pDialog.show();

        rvList = (RecyclerView) findViewById(R.id.rvList);
        rvList.setNestedScrollingEnabled(false);

        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(20);

        // pull-to-refresh is only allowed while the list is scrolled to the top
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Position 0 fully visible means the list is at its top. If scrolling leaves item
                // 2 as the first fully shown, this returns 2 and refresh is disabled, so a
                // downward drag scrolls the list instead of reloading. Until the first scroll,
                // refresh keeps its default enabled state.
                if (((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        LoadData();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is cleared at once rather than when data arrives, and
                        // pDialog is shown only in onCreate, so a refresh reload shows no
                        // progress.
                        mSwipeRefreshLayout.setRefreshing(false);
                        LoadData();
                    }
                }
        );
        backOperation();
    }

    private void LoadData() {
        // enqueue runs the request in the background, and on Android Retrofit delivers the
        // callbacks on the main thread, so they can touch views and the adapter directly.
        Call<JsonOperationResponse> call = RestClient.getInstance().getWebServices().getAlLOperation();
        call.enqueue(new Callback<JsonOperationResponse>() {
            @Override
            public void onResponse(Call<JsonOperationResponse> call, Response<JsonOperationResponse> response) {
                if (response.isSuccessful()) {
                    JsonOperationResponse jsonResponse = response.body();
                    // Every successful load, including each refresh, builds a new adapter from the
                    // fresh body and replaces the old one instead of updating it.
                    adapter = new OperationAdapter(OperationActivity.this, jsonResponse.getAll_operations(), jsonResponse.getPdf_folder_list(), jsonResponse.getPdf_list(), jsonResponse.getGallery_folder_list(), jsonResponse.getGallery_content_list());
                    rvList.setAdapter(adapter);
                    pDialog.dismiss();

                } else {
                    pDialog.dismiss();
                    // response.message() is the HTTP status text, for example "Not Found" for a
                    // 404.
                    Toast.makeText(OperationActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<JsonOperationResponse> call, Throwable t) {
                pDialog.dismiss();
                Toast.makeText(OperationActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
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
