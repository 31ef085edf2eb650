/*
 * Lists the PDFs of one folder and opens PdfViewerActivity for the tapped file. The adapter is
 * handed the complete PDF list plus a folder id, so getItemCount counts every PDF while BindData
 * fills only the rows that belong to that folder. For a matching row the click builds the file's
 * URL from the base URL and its media name. It passes that URL with the file name, its id and a
 * fixed type of "pdf".
 */
package com.welvonex.dhl_app.orperations.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvonex.dhl_app.PdfViewerActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.pojo.Pdf_list;
import com.welvonex.dhl_app.utility.Constants;

import java.util.List;

public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    List<Pdf_list> pdfList;
    Constants constant;
    String folderid, type;

    public ContentListAdapter(Context context, List<Pdf_list> pdfList, String folderid, String type) {
        this.context = context;
        this.pdfList = pdfList;
        this.folderid = folderid;
        this.type = type;
        inflater = LayoutInflater.from(context);
        constant = new Constants(); }

    // inflates the content_list_item layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.content_list_item, parent, false);
        return new ContentListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (pdfList != null && pdfList.size() > 0) {

            // The position is passed along but BindData does not read it; the row's content
            // depends only on the PDF and folderid.
            holder.BindData(pdfList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // pdfList must be non-null because size() is called on it directly; every PDF gets a row,
        // matching or not.
        return pdfList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
        }

        private void BindData(final Pdf_list pdf, final int position) {

            // The URL is the base URL, the fixed pdf path and the file's media name, and is final
            // so the click listener can capture it.
            final String path = ApiConstant.baseUrl + "uploads/operation/pdf/" + pdf.getOp_content_media();

            // folderid must not be null, since equals is called on it. Rows of other folders get
            // an empty title and no click handler.
            if (folderid.equals(pdf.getFolder_id())) {

                tvTitle.setText(pdf.getOp_content_name());
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, PdfViewerActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putString("path", path);
                        bundle.putString("folderName", pdf.getOp_content_name());
                        bundle.putString("fileId", pdf.getId());
                        // The viewer always gets "pdf" here, whatever type this adapter was
                        // created with.
                        bundle.putString("type", "pdf");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Clearing both text and listener matters because RecyclerView reuses holders;
                // without it a hidden row could keep the title of, or open, the PDF it last
                // showed.
                tvTitle.setText("");
                mView.setOnClickListener(null);
            }
        }
    }

}
