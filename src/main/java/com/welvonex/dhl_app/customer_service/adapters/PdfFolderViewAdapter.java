/*
 * Serves one list screen in two modes chosen by the type string. "pdf" shows PDF documents that
 * open in PdfViewerActivity, and any other value shows gallery folders that open
 * PhotoVideoFolderActivity. The same type decides which list getItemCount counts and which bind
 * method runs, so the two stay in step; type must therefore be non-null and must not change for
 * the adapter's life. Gallery clicks forward the gallery lists given to the constructor, while PDF
 * clicks send only the file URL, name and id.
 */
package com.welvonex.dhl_app.customer_service.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.PdfViewerActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.customer_service.PhotoVideoFolderActivity;
import com.welvonex.dhl_app.pojo.GalleryList;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;
import com.welvonex.dhl_app.pojo.PdfModel;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PdfFolderViewAdapter extends RecyclerView.Adapter<PdfFolderViewAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    List<PdfModel> pdfModels;
    List<GalleryList> galleryLists;
    Constants constant;
    String customerId, type, folderId;

    public PdfFolderViewAdapter(Context context, List<Gallery_folder_list> gallery_folder_list,
                                List<Gallery_content_list> gallery_content_list, List<PdfModel> pdfModels,
                                List<GalleryList> galleryLists, String customerId, String type, String folderId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        constant = new Constants();
        this.gallery_folder_list = gallery_folder_list;
        this.gallery_content_list = gallery_content_list;
        this.pdfModels = pdfModels;
        this.galleryLists = galleryLists;
        this.customerId = customerId;
        this.type = type;
        this.folderId = folderId;
    }

    @Override
    public PdfFolderViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.operation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PdfFolderViewAdapter.ViewHolder holder, final int position) {
        // The match on "pdf" is exact and case-sensitive. Any other value, including "PDF", takes
        // the gallery branch, which counts and binds galleryLists.
        if (type.equals("pdf")) {
            if (pdfModels != null && pdfModels.size() > 0) {
                // setPadding takes pixels, so PDF rows get 30 px on each side whatever the screen
                // density.
                holder.tvTitle.setPadding(30, 30, 30, 30);
                // Arrow visibility is set on every bind even though the constructor already shows
                // it, so both branches stay explicit for reused holders.
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.PdfBindData(pdfModels.get(position));
            }
        } else {
            if (galleryLists != null && galleryLists.size() > 0) {
                holder.ivArrow.setVisibility(View.GONE);
                holder.GallaryBindData(galleryLists.get(position));

            }
        }
    }

    @Override
    public int getItemCount() {
        // This must use the same test as onBindViewHolder. If the two disagreed, positions counted
        // from one list would index the other.
        if (type.equals("pdf")) {
            return pdfModels.size();
        } else {
            return galleryLists.size();
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public View mView;
        public ImageView ivImage, ivArrow;
        public LinearLayout llBack;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            ivArrow = (ImageView) mView.findViewById(R.id.ivArrow);
            ivArrow.setVisibility(View.VISIBLE);
            llBack = (LinearLayout) mView.findViewById(R.id.llBack);
            llBack.setBackground(context.getResources().getDrawable(R.drawable.borader));
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);
        }

        private void PdfBindData(final PdfModel pdf) {
            // The PDF is addressed by its media name under the customer-service pdf path. The
            // click listener captures this URL and sends it as "path".
            String url = ApiConstant.baseUrl + "uploads/customer_service/pdf/" + pdf.getCs_content_media();

            tvTitle.setText(pdf.getCs_content_name());
            // PDF rows hide llBack and gallery rows show it again, so each bind sets it explicitly
            // for reused holders.
            llBack.setVisibility(View.GONE);
            // Every PDF row shows the same bundled sub_content drawable; the no-cache policies
            // only stop Picasso from caching that resource.
            Picasso.with(context).load(R.drawable.sub_content)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(ivImage);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PdfViewerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("path", url);
                    bundle.putString("folderName", pdf.getCs_content_name());
                    bundle.putString("fileId", pdf.getId());
                    bundle.putString("type", "pdf");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }

        private void GallaryBindData(final GalleryList gallery) {
            String galleryImage = ApiConstant.baseUrl + "uploads/customer_service/photos/" + gallery.getGallery_folder_img();

            llBack.setVisibility(View.VISIBLE);
            tvTitle.setText(gallery.getGallery_folder_name());
            // The two folder names "Video Gallery" and "Photo Gallery" get bundled icons. Names
            // are compared exactly, so any other spelling falls through to the server image built
            // above from the folder's image name. The folder name must be non-null.
            if (gallery.getGallery_folder_name().equals("Video Gallery")) {
                Picasso.with(context).load(R.drawable.operation_video_icon).into(ivImage);

            } else if (gallery.getGallery_folder_name().equals("Photo Gallery")) {
                Picasso.with(context).load(R.drawable.operation_photos).into(ivImage);

            } else {
                Picasso.with(context).load(galleryImage).into(ivImage);

            }

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoVideoFolderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", gallery.getGallery_folder_name());
                    bundle.putString("type", gallery.getContent_type());
                    bundle.putString("gallerId", gallery.getGallery_id());
                    bundle.putString("folderid", gallery.getFolder_id());
                    // These keys differ from those the other adapters use ("galleryFolderList"
                    // rather than "gallerFolder"). The casts need ArrayLists of Parcelable
                    // elements.
                    bundle.putParcelableArrayList("galleryFolderList", (ArrayList<? extends Parcelable>) gallery_folder_list);
                    bundle.putParcelableArrayList("galleryContentList", (ArrayList<? extends Parcelable>) gallery_content_list);
                    bundle.putParcelableArrayList("galleryLists", (ArrayList<? extends Parcelable>) galleryLists);
                    // Bundle keys are unique, so this replaces the folder's content type put under
                    // "type" above, and the receiver gets the string "gallery".
                    bundle.putString("type", "gallery");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        }
    }

}
