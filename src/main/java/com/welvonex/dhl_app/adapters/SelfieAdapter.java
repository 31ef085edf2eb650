/*
 * Binds a list of Selfie records to RecyclerView cells. Each cell shows a name, a like count, a
 * photo fetched from the server and a like icon. Tapping the like icon flips that record's like
 * flag and adjusts its count in the caller's own list, redraws every row, then passes the gallery
 * id to the OnClickListener given at construction. Tapping the photo opens GalleryDetailActivity
 * for the record behind the cell.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.GalleryDetailActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Selfie;
import com.welvonex.dhl_app.gcm.MyFirebaseMessagingService;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.List;

public class SelfieAdapter extends RecyclerView.Adapter<SelfieAdapter.MyViewHolder> {

    private Activity activity;
    Constants constant = new Constants();
    private List<Selfie> selfieList;
    OnClickListener listener;

    public SelfieAdapter(Activity activity, List<Selfie> selfieList,OnClickListener listener) {
        this.activity = activity;
        this.selfieList = selfieList;
        this.listener=listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtLike;
        public ImageView grid_image, imgLike;


        public MyViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtLike = (TextView) view.findViewById(R.id.txtLike);
            grid_image = (ImageView) view.findViewById(R.id.grid_image);
            imgLike = (ImageView) view.findViewById(R.id.imgLike);

        }
    }

    /**
     * Called on a like tap with the selfie gallery id, after the local flag and count have already
     * been flipped.
     */
    public interface OnClickListener{
        void likeClickListener(String id);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selfie_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Selfie selfie = selfieList.get(position);
        // A null name shows as empty text and an empty name is shown as it is. Any other name goes
        // through getEmojiFromString before display.
        if (selfie.getName() == null) {
            holder.txtName.setText("");
        } else if (selfie.getName().equalsIgnoreCase("")) {
            holder.txtName.setText(selfie.getName());
        } else {
            holder.txtName.setText(MyFirebaseMessagingService.getEmojiFromString(selfie.getName()));
        }
        holder.txtLike.setText(selfie.getTotal_likes());
        // The photo URL joins the service base, the selfie upload path and the file name.
        String selfie_pic = constant.WEBSERVICE_URL + constant.SELFIE_UPLOAD + selfie.getFile_name();

        if (!TextUtils.isEmpty(selfie_pic)){
            PicassoTrustAll.getInstance(activity)
                    .load(selfie_pic)
                    .placeholder(R.color.gray)
                    .into(holder.grid_image);

        }

        // A like flag of "0" means not liked; any other value shows the filled icon.
        if (selfieList.get(position).getLike().equalsIgnoreCase("0")){
            holder.imgLike.setImageResource(R.drawable.like);
        }
        else {
            holder.imgLike.setImageResource(R.drawable.liked);
        }
        holder.imgLike.setTag(""+position);

        // Uses the position captured at bind time. Example: like "0" with total "5" becomes like
        // "1" with total "6", and a second tap returns it to "0" and "5". The count is parsed
        // before any field is set, so a non-numeric total throws NumberFormatException, leaves the
        // record untouched and skips both the redraw and the listener.
        holder.imgLike.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Selfie model = selfieList.get(position);
                    if(model.getLike().equalsIgnoreCase("0")){
                        int i = Integer.valueOf(model.getTotal_likes());
                        i++;
                        model.setTotal_likes(""+i);
                        model.setLike("1");
                    }
                    else
                    {
                        int i = Integer.valueOf(model.getTotal_likes());
                        i--;
                        model.setTotal_likes(""+i);
                        model.setLike("0");
                    }
                    // Rebinds every row so the new count and icon appear; the listener hears of
                    // the tap only after the local change.
                    notifyDataSetChanged();

                    listener.likeClickListener(model.getSelfie_gallery_id());

                }catch (NumberFormatException ex){
                    ex.printStackTrace();
                }
            }
        });
        // The position is kept as text in the photo's tag and parsed back on click to pick the
        // record.
        holder.grid_image.setTag(""+position);
        holder.grid_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    int position_item = Integer.valueOf(v.getTag().toString());
                    Selfie selfie_obj  = selfieList.get(position_item);
                    // Passes the file name, the title and a "selfie" flag to the detail screen,
                    // then applies the slide animations to the transition.
                    Intent intent = new Intent(activity, GalleryDetailActivity.class);
                    intent.putExtra("specificImageName", selfie_obj.getFile_name());
                    intent.putExtra("specificImageTitle", selfie_obj.getName());
                    intent.putExtra("Checkflag","selfie");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }catch (NumberFormatException ex){
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return selfieList.size();
    }
}
