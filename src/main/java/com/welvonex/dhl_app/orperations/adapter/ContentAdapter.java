/*
 * Shows one row per PDF folder, with the folder name and a cover image fetched from the server,
 * and opens ContentListActivity when a row is tapped. RecyclerView calls onCreateViewHolder to
 * inflate a row, then onBindViewHolder, which hands the folder at that position to
 * ViewHolder.BindData. The whole pdfList given to the constructor is passed unchanged to each
 * folder's screen, together with that folder's id and type. The next screen uses the id to pick
 * out the folder's PDFs, as ContentListAdapter does.
 */
package com.welvonex.dhl_app.orperations.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.orperations.ContentListActivity;
import com.welvonex.dhl_app.pojo.Pdf_folder_list;
import com.welvonex.dhl_app.pojo.Pdf_list;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * folders sets the row count and row content; pdfList is never drawn here and is only
     * forwarded when a row is tapped.
     */
    private List<Pdf_folder_list> folders;
    List<Pdf_list> pdfList;
    Constants constant;

    public ContentAdapter(Context context, List<Pdf_folder_list> folders, List<Pdf_list> pdfList) {
        this.context = context;
        this.folders = folders;
        this.pdfList = pdfList;
        inflater = LayoutInflater.from(context);
        constant = new Constants(); }

    // inflates the operation_item layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.operation_item, parent, false);
        return new ContentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (folders != null && folders.size() > 0) {

            holder.BindData(folders.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // folders.size() is called with no null check, so folders must be non-null once the
        // adapter is attached; an empty list gives zero rows and onBindViewHolder is never
        // reached.
        return folders.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tvTitle;
        public ImageView ivImage;
        public ImageView ivArrow;
        public LinearLayout llBack;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ivArrow = (ImageView) mView.findViewById(R.id.ivArrow);
            // The operation_item layout is shared with OperationAdapter; folder rows hide its
            // arrow, use the border background and add image padding of 20 px left and right and
            // 30 px top and bottom.
            ivArrow.setVisibility(View.GONE);
            llBack = (LinearLayout) mView.findViewById(R.id.llBack);
            llBack.setBackground(context.getResources().getDrawable(R.drawable.borader));
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);
            ivImage.setPadding(20, 30, 20, 30);
        }

        private void BindData(final Pdf_folder_list folder) {

            // The image URL is the base URL, then a fixed photos path, then the folder's image
            // file name.
            String imageUrl = ApiConstant.baseUrl + "/uploads/operation/photos/" + folder.getOp_folder_img();

            tvTitle.setText(folder.getOp_folder_name());


            // Memory and network NO_CACHE policies make Picasso skip its caches and reload the
            // image on every bind; the sub_content drawable shows while it loads or if it fails.
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.sub_content)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(ivImage);


            // The listener captures this row's folder and is replaced on every bind, so a recycled
            // row opens the folder it now shows.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, ContentListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", folder.getOp_folder_name());
                    bundle.putString("folderid", folder.getFolder_id());
                    bundle.putString("type", folder.getType());
                    // The cast needs pdfList to be an ArrayList at runtime; the full list is sent,
                    // not only this folder's PDFs.
                    bundle.putParcelableArrayList("ContentList", (ArrayList<Pdf_list>) pdfList);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        }
    }

}
