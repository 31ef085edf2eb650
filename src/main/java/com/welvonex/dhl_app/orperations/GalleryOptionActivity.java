/*
 * Presents a choice between the image gallery and the video list. Each click stores a page id in
 * the private "Page" preferences under "page_id": "10" for the gallery and "11" for videos. It
 * then starts GalleryActivity or VideosActivity with a slide animation. The back layout finishes
 * the screen through onBackPressed.
 */
package com.welvonex.dhl_app.orperations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.welvonex.dhl_app.GalleryActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.VideosActivity;

public class GalleryOptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery2);

        LinearLayout llGallery = (LinearLayout) findViewById(R.id.llGallery);
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferencesPage = getSharedPreferences("Page", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferencesPage.edit();
                editor.putString("page_id", "10");
                // commit writes synchronously, so the id is already stored when startActivity
                // runs; apply would return before the write finished.
                editor.commit();

                Intent intent = new Intent(GalleryOptionActivity.this, GalleryActivity.class);
                startActivity(intent);
                // overridePendingTransition must follow startActivity directly so the slide
                // animations replace the default transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });
        LinearLayout llVideo = (LinearLayout) findViewById(R.id.llVideo);

        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the gallery click, changing only the stored id and the target
                // activity.
                SharedPreferences sharedPreferencesPage = getSharedPreferences("Page", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferencesPage.edit();
                editor.putString("page_id", "11");
                editor.commit();

                Intent intent = new Intent(GalleryOptionActivity.this, VideosActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });
        backOperation();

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
