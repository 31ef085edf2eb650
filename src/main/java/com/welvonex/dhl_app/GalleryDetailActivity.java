/*
 * Builds the list of images to page through from the intent extras and the cached gallery rows,
 * then shows them in a ViewPager. If nothing goes into that list, it loads one image into a plain
 * ImageView instead. A file-name list takes precedence over a folder name, which in turn takes
 * precedence over the "gallery" flag.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.adapters.CustomPagerAdapterGallery;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer. Gallery images ("mylist" file names, or the rows of
 * "specificFolderName", or the one "specificImageName") swipe in a pager starting at "position";
 * a selfie or wall image ("Checkflag") is shown alone with its "specificImageTitle".
 */
public class GalleryDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        findViewById(R.id.back_edt_gallery_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        ImageView imgDetail = (ImageView) findViewById(R.id.imgDetail);

        Bundle extras = getIntent().getExtras();
        String flag = extras.getString("Checkflag");
        String imageName = extras.getString("specificImageName");
        String title = extras.getString("specificImageTitle");
        ArrayList<String> mylist = extras.getStringArrayList("mylist");
        String folder = extras.getString("specificFolderName");
        // Rows come from the local cache only; this screen makes no network call for them.
        List<Gallery> galleryDBList = new DBHelper(this).getGalleryList();
        List<Gallery> list = new ArrayList<>();
        if (mylist != null) {
            // With a folder, each file takes its captions from the next unused cached row of that folder.
            for (String file : mylist) {
                // A file with no matching row, or any file when there is no folder, gets a
                // placeholder whose name and folder are the string "null".
                Gallery found = gallery(file, "null");
                for (Gallery g : galleryDBList) {
                    if (folder != null && folder.equalsIgnoreCase(g.getFolder_name()) && file.equals(g.getFile_name())) {
                        found = g;
                        break;
                    }
                }
                galleryDBList.remove(found);
                list.add(found);
            }
        } else if (folder != null) {
            for (Gallery g : galleryDBList) {
                if (folder.equalsIgnoreCase(g.getFolder_name())) list.add(g);
            }
        } else if ("gallery".equalsIgnoreCase(flag)) {
            list.add(gallery(imageName, title));
        }

        // The list stays empty, and the single-image view below is used, when a folder has no
        // cached rows, or when there is no list, no folder and a flag other than "gallery".
        if (!list.isEmpty()) {
            imgDetail.setVisibility(View.GONE);
            pager.setAdapter(new CustomPagerAdapterGallery(this, list));
            // "position" arrives as an int from some callers and as a String from others.
            if (extras.containsKey("position")) {
                pager.setCurrentItem(Integer.parseInt(String.valueOf(extras.get("position"))));
            }
        } else {
            pager.setVisibility(View.GONE);
            Constants constant = new Constants();
            // Only "selfie" chooses the selfie path; any other flag, including none, loads from
            // the status image path.
            String path = "selfie".equalsIgnoreCase(flag) ? constant.SELFIE_UPLOAD : constant.STATUS_IMAGE_URL;
            // The literal "null" is treated as no title, the same marker gallery() stores for a
            // missing name.
            if (title != null && !title.equalsIgnoreCase("null")) txtTitle.setText(title);
            PicassoTrustAll.getInstance(this).load(constant.WEBSERVICE_URL + path + imageName)
                    .placeholder(R.color.gray).into(imgDetail);
        }
    }

    /**
     * Builds an uncached placeholder row, with "null" marking the missing name and folder.
     */
    private static Gallery gallery(String file, String name) {
        Gallery g = new Gallery();
        g.setFile_name(file);
        g.setName(name == null ? "null" : name);
        g.setFolder_name("null");
        return g;
    }
}
