/*
 * Fills a navigation drawer list in which some items are a profile header and the rest are plain
 * menu rows, both drawn from one layout that contains both sections. getView inflates that layout
 * when no recycled row is given and caches its views in a DrawerItemHolder tag. It then shows
 * either the profile section or the item section, depending on DrawerItemNav.isProfile(). The
 * profile section reads name, designation, city and photo from the UserProfile given to the
 * constructor and opens EditProfileActivity when tapped. The context must be an Activity, because
 * it is cast to one for inflating and for the transition animation.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.EditProfileActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.DrawerItemNav;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.List;

/**
 * The Class CustomDrawerAdapterNav.
 */
public class CustomDrawerAdapterNav extends ArrayAdapter<DrawerItemNav> {

    /**
     * The context.
     */
    Context context;

    /**
     * The layout resource ID.
     */
    int layoutResID;

    /**
     * The drawer item list.
     */
    List<DrawerItemNav> drawerItemList;

    /**
     * The loader.
     */
    int loader = R.drawable.user_pic_f;

    /**
     * The email.
     */
    String email;
    /**
     * Supplies WEBSERVICE_URL and ATTENDEE_IMAGE_URL, which are joined with the user's photo name
     * to build the profile image URL.
     */
    Constants constant;
    /**
     * the instance of application class global variables.
     */
    MyApplication appDelegate;

    /*
    All Variables related to show usere Details
     */
    UserProfile userList;

    /**
     * Instantiates a new custom drawer adapter nav.
     *
     * @param context          the context to which this adapter should be attached to
     * @param layoutResourceID the resource id of layout that will be used to inflate
     * @param listItems        the items in list
     * @param userDetail       the current user profile
     */
    public CustomDrawerAdapterNav(Context context, int layoutResourceID, List<DrawerItemNav> listItems, UserProfile userDetail) {
        // The base ArrayAdapter receives the same list, so its item count follows listItems while
        // getView reads each item from drawerItemList.
        super(context, layoutResourceID, listItems);
        this.context = context;
        drawerItemList = listItems;
        layoutResID = layoutResourceID;
        userList = userDetail;
        constant = new Constants();
        // The cast requires the application object to be a MyApplication; any other application
        // class throws a ClassCastException here.
        appDelegate = (MyApplication) context.getApplicationContext();
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DrawerItemHolder drawerHolder;

        // Views are looked up only when a row is first inflated. A recycled row gets its holder
        // back from the tag stored by setTag below.
        if (view == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            view = inflater.inflate(layoutResID, parent, false);
            drawerHolder.profile_pic = (ImageView) view.findViewById(R.id.selected_image);
            drawerHolder.name = (TextView) view.findViewById(R.id.name_drawer_layout);
            drawerHolder.desination = (TextView) view.findViewById(R.id.desig_drawer_layout);
            drawerHolder.company = (TextView) view.findViewById(R.id.company_drawer_layout);
            drawerHolder.edit = (ImageView) view.findViewById(R.id.edit_drawer_layout);
            drawerHolder.icon = (ImageView) view.findViewById(R.id.drawer_icon);
            drawerHolder.arrow = (ImageView) view.findViewById(R.id.arrow);
            drawerHolder.title = (TextView) view.findViewById(R.id.drawer_itemName);
            drawerHolder.text_count = (TextView) view.findViewById(R.id.text_count);
            // The count text starts hidden, and nothing in this adapter makes it visible.
            drawerHolder.text_count.setVisibility(view.INVISIBLE);
            drawerHolder.profileLayout = (LinearLayout) view.findViewById(R.id.profile_Layout);
            drawerHolder.itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
            drawerHolder.view_drawer = view.findViewById(R.id.view_drawer);


            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }
        DrawerItemNav dItem = this.drawerItemList.get(position);

        // Each branch hides one section and shows the other, because a recycled view may last have
        // displayed the opposite kind of row.
        if (dItem.isProfile()) {

            drawerHolder.profileLayout.setVisibility(View.VISIBLE);
            drawerHolder.itemLayout.setVisibility(View.GONE);
            // The font is loaded from assets on every call, for both kinds of row.
            Typeface tf = Typeface.createFromAsset(context.getAssets(),
                    "fonts/FuturaStd-Medium.ttf");
            drawerHolder.name.setText(userList.getFirst_name() + " " + userList.getLast_name());
            drawerHolder.name.setTypeface(tf);
            userList.getDesignation();
            userList.getCompany_name();

            drawerHolder.edit.setVisibility(View.VISIBLE);

            // An empty or null designation or city clears the text, so a reused view does not keep
            // the previous row's value.
            if (!TextUtils.isEmpty(userList.getDesignation()))

            {
                drawerHolder.desination.setText(userList.getDesignation());
                drawerHolder.desination.setTypeface(tf);

            } else {
                drawerHolder.desination.setText("");
            }

            if (!TextUtils.isEmpty(userList.getCity())) {
                drawerHolder.company.setText(userList.getCity());

            } else {
                drawerHolder.company.setText("");
            }

            drawerHolder.company.setTypeface(tf);
            // The photo is loaded from the joined URL, e.g. WEBSERVICE_URL + ATTENDEE_IMAGE_URL +
            // "me.jpg", into the profile picture view.
            PicassoTrustAll.getInstance(context)
                    .load(constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + userList.getPhoto())
                    .into(drawerHolder.profile_pic);

            drawerHolder.profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile editor and replaces the default transition with
                    // slide_in/slide_out, which needs the context to be an Activity.
                    Intent intent = new Intent(context, EditProfileActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
            });


        } else {

            drawerHolder.profileLayout.setVisibility(View.GONE);
            drawerHolder.itemLayout.setVisibility(View.VISIBLE);
            // The icon comes from the item's drawable resource id, so getImgResID must return a
            // valid drawable.
            drawerHolder.icon.setImageDrawable(view.getResources().getDrawable(dItem.getImgResID()));
            drawerHolder.title.setText(dItem.getItemName());
            Typeface tf = Typeface.createFromAsset(context.getAssets(),
                    "fonts/FuturaStd-Medium.ttf");
            drawerHolder.title.setTypeface(tf);
            drawerHolder.text_count.setTypeface(tf);
            // Only the row at position 7 gets its divider colored 0xFF1c1c1c.
            if (position == 7) {
                drawerHolder.view_drawer.setBackgroundColor(0xFF1c1c1c);
            }
            Log.d("Getview", "Passed5");

        }
        // Rows whose title contains "Version" lose the arrow, and all others show it. The test
        // reads the title view's current text, which this call sets only for menu rows.
        if (drawerHolder.title.getText().toString().contains("Version")) {
            drawerHolder.arrow.setVisibility(View.GONE);
        } else {
            drawerHolder.arrow.setVisibility(View.VISIBLE);
        }


        return view;
    }


    /**
     * The Class DrawerItemHolder.
     */
    private static class DrawerItemHolder {

        /**
         * The title.
         */
        /**
         * The name.
         */
        /**
         * The desination.
         */
        /**
         * The company.
         */
        /**
         * The icon.
         */
        /**
         * The arrow.
         */
        /**
         * The profile pic.
         */
        /**
         * The edit.
         */
        /**
         * The text count.
         */
        /**
         * The profile layout.
         */
        /**
         * The item layout layout.
         */
        /**
         * The view drawer.
         */
        TextView title, name, desination, company, text_count;
        /**
         * These are the two sections that getView toggles between for profile and menu rows.
         */
        LinearLayout profileLayout,itemLayout;
        ImageView icon, arrow,profile_pic,edit;
        View view_drawer;
    }

}
