/*
 * Shows the top-level operation entries, each with a cover image and a name, and on tap opens
 * OperationContentActivity with the data for that entry's type. The adapter holds the PDF folder
 * and PDF lists and the gallery folder and content lists, all given at construction and never
 * filtered here. Which pair goes into the Intent depends only on the entry's type string. Type
 * "pdf" sends ContentFolder and ContentList with the id under operationId, while "video" and
 * "image" send VideoFolder and VideoList with the id under folderId. Any other type does nothing
 * on tap.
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
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.orperations.OperationContentActivity;
import com.welvonex.dhl_app.pojo.Alloperation;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;
import com.welvonex.dhl_app.pojo.Pdf_folder_list;
import com.welvonex.dhl_app.pojo.Pdf_list;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OperationAdapter extends RecyclerView.Adapter<OperationAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Alloperation> alloperations;
    /**
     * These four lists are only forwarded on click and are sent whole whatever entry is tapped;
     * each must be an ArrayList at runtime for the casts in the click handler.
     */
    List<Pdf_folder_list> pdf_folder_list;
    List<Pdf_list> pdfList;
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> galleryContentList;
    Constants constant;

    public OperationAdapter(
            Context context,
            List<Alloperation> alloperations,
            List<Pdf_folder_list> pdf_folder_list ,
            List<Pdf_list> pdfList,
            List<Gallery_folder_list> gallery_folder_list,
            List<Gallery_content_list> galleryContentList
    ) {

        this.context = context;
        this.alloperations = alloperations;
        this.pdf_folder_list = pdf_folder_list;
        this.pdfList = pdfList;
        this.gallery_folder_list = gallery_folder_list;
        this.galleryContentList = galleryContentList;
        inflater = LayoutInflater.from(context);
        constant = new Constants();
    }

    // inflates the operation_item layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.operation_item, parent, false);
        return new OperationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (alloperations != null && alloperations.size() > 0) {

            // Each row binds its own Alloperation; the four content lists are shared by all rows.
            holder.BindData(alloperations.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // alloperations must be non-null since size() is called on it without a check.
        return alloperations.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tvTitle;
        public ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);
        }

        private void BindData(final Alloperation alloperation) {

            // The cover URL is the base URL, the fixed photos path and the entry's cover file
            // name.
            String imageUrl = ApiConstant.baseUrl + "uploads/operation/photos/" + alloperation.getCover_img();

            // No placeholder is set, and both NO_CACHE policies make Picasso reload the cover on
            // every bind, so the previous image stays visible in a recycled row until the new one
            // arrives.
            Picasso.with(context)
                    .load(imageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(ivImage);
            tvTitle.setText(alloperation.getName());


            // The listener captures this row's entry and is replaced on each bind, so recycled
            // rows follow their new entry.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getType() must be non-null or equals throws; the match is case-sensitive, so
                    // for example "PDF" fits no branch and the tap is ignored.
                    if (alloperation.getType().equals("pdf")) {
                        Intent intent = new Intent(context, OperationContentActivity.class);
                        Bundle bundle = new Bundle();
                        // The title extra is the type string, such as "pdf", not the entry's name.
                        bundle.putString("title", alloperation.getType());
                        bundle.putString("type", alloperation.getType());
                        bundle.putString("operationId", alloperation.getOperation_id());
                        bundle.putParcelableArrayList("ContentFolder", (ArrayList<Pdf_folder_list>) pdf_folder_list);
                        bundle.putParcelableArrayList("ContentList", (ArrayList<Pdf_list>) pdfList);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (alloperation.getType().equals("video")) {
                        Intent intent = new Intent(context, OperationContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", alloperation.getType());
                        bundle.putString("type", alloperation.getType());
                        // The gallery branches put the operation id under folderId, not under
                        // operationId as the pdf branch does, so the receiving screen has to read
                        // the key that matches the type.
                        bundle.putString("folderId", alloperation.getOperation_id());
                        bundle.putParcelableArrayList("VideoFolder", (ArrayList<Gallery_folder_list>) gallery_folder_list);
                        bundle.putParcelableArrayList("VideoList", (ArrayList<Gallery_content_list>) galleryContentList);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (alloperation.getType().equals("image")) {
                        // This bundle matches the video branch key for key; only the type and
                        // title values differ, and they tell the next screen which kind of gallery
                        // it is showing.
                        Intent intent = new Intent(context, OperationContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", alloperation.getType());
                        bundle.putString("type", alloperation.getType());
                        bundle.putString("folderId", alloperation.getOperation_id());
                        bundle.putParcelableArrayList("VideoFolder", (ArrayList<Gallery_folder_list>) gallery_folder_list);
                        bundle.putParcelableArrayList("VideoList", (ArrayList<Gallery_content_list>) galleryContentList);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

}
