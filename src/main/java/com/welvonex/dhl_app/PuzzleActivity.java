/*
 * Cuts the drawable passed in the intent into twelve tiles, shows them shuffled in twelve
 * ImageViews, and lets the player swap pairs until each tile is back in its own slot. The int
 * array order links the two sides: showPieces paints slot i with pieces[order[i]], onTouch swaps
 * entries, and isSolved checks for the identity order. A Handler runnable refreshes the
 * elapsed-seconds label once a second from startTime until submit removes it. The score then goes
 * to the server through Retrofit, and the screen finishes once a reply arrives.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.network.BaseResponse;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.Arrays;
import java.util.Random;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Jigsaw game: the "original_image" drawable is cut into 3 x 4 tiles shown shuffled. Tapping two
 * tiles swaps them; once every tile is in place the seconds taken are submitted for "image_name"
 * and the screen closes (JigsawLeaderboard reloads on resume).
 */
public class PuzzleActivity extends Activity {
    RelativeLayout rlRoot;
    ImageView ivOriginalImage, ivPart1, ivPart2, ivPart3, ivPart4, ivPart5, ivPart6, ivPart7, ivPart8,
            ivPart9, ivPart10, ivPart11, ivPart12, ivResultImage;
    TextView timerValue;

    /**
     * Slot views in grid order, row by row, so a view's index in this array is its slot index in
     * order.
     */
    ImageView[] parts;
    Bitmap[] pieces = new Bitmap[12];
    /** order[slot] is the piece shown in that slot; solved when order[i] == i. */
    int[] order = new int[12];
    /**
     * Slot of the first tapped tile, or -1 when no tile is waiting for its partner.
     */
    int selected = -1;
    long startTime;
    /**
     * Set once the puzzle is complete, so that onTouch ignores any later taps.
     */
    boolean solved;
    String image_name;
    Unbinder unbinder;
    Handler handler = new Handler();
    /**
     * Re-posts itself every 1000 ms, so the label keeps updating until removeCallbacks runs in
     * submit or onDestroy.
     */
    Runnable tick = new Runnable() {
        public void run() {
            timerValue.setText(seconds() + " Seconds");
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        unbinder = ButterKnife.bind(this);
        parts = new ImageView[]{ivPart1, ivPart2, ivPart3, ivPart4, ivPart5, ivPart6, ivPart7, ivPart8,
                ivPart9, ivPart10, ivPart11, ivPart12};
        // The intent must carry extras; both values are read from them.
        image_name = getIntent().getExtras().getString("image_name");
        int imageRes = getIntent().getExtras().getInt("original_image");
        ivOriginalImage.setImageResource(imageRes);

        // The drawable is drawn onto a 600 x 800 bitmap, then cut into 200 x 200 tiles.
        Bitmap image = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Drawable drawable = getResources().getDrawable(imageRes);
        drawable.setBounds(0, 0, 600, 800);
        drawable.draw(new Canvas(image));
        ivResultImage.setImageBitmap(image);
        ivResultImage.setVisibility(View.GONE);
        for (int i = 0; i < 12; i++) {
            // Tile i is taken from column i % 3 and row i / 3; for example, tile 7 is copied from
            // x 200, y 400, the middle tile of the third row.
            pieces[i] = Bitmap.createBitmap(image, (i % 3) * 200, (i / 3) * 200, 200, 200);
            order[i] = i;
        }
        Random random = new Random();
        // Fisher–Yates shuffle over the twelve slots. It is repeated in the rare case that it
        // leaves every tile in place, so the game never starts already solved.
        do {
            for (int i = 11; i > 0; i--) {
                int j = random.nextInt(i + 1);
                int t = order[i];
                order[i] = order[j];
                order[j] = t;
            }
        } while (isSolved());
        showPieces();
        // The clock starts only after the shuffled pieces are on screen.
        startTime = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    /**
     * Whole seconds since startTime, truncated: 65,400 ms gives 65. uptimeMillis does not advance
     * while the device is in deep sleep.
     */
    int seconds() {
        return (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
    }

    boolean isSolved() {
        for (int i = 0; i < 12; i++) {
            if (order[i] != i) return false;
        }
        return true;
    }

    void showPieces() {
        for (int i = 0; i < 12; i++) {
            parts[i].setImageBitmap(pieces[order[i]]);
        }
    }

    /** A finished tap on a tile selects it, or swaps it with the tile selected before. */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || solved) return true;
        // The tapped view's position in parts gives its slot.
        int index = Arrays.asList(parts).indexOf(v);
        if (selected == -1) {
            selected = index;
            v.setAlpha(0.5f);
            return true;
        }
        // Second tap: clear the highlight and swap the pieces in the two slots. Tapping the
        // selected tile again swaps it with itself, which only deselects it.
        parts[selected].setAlpha(1f);
        int t = order[selected];
        order[selected] = order[index];
        order[index] = t;
        selected = -1;
        showPieces();
        if (isSolved()) submit();
        return true;
    }

    private void submit() {
        // The flag and the timer stop come first, so the time shown is final and onTouch rejects
        // taps even while the request is pending.
        solved = true;
        handler.removeCallbacks(tick);
        final int time = seconds();
        timerValue.setText(time + " Seconds");
        ivResultImage.setVisibility(View.VISIBLE);
        // Without a connection the score is not sent, and the screen stays open on the finished
        // picture.
        if (!new ConnectionDetector(this).isConnectingToInternet()) {
            Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        SessionManagement session = new SessionManagement(getApplicationContext());
        RestClient.getInstance().getWebServices().submitScore(session.getEventId(), session.getAccessToken(), image_name, time)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // When no body was parsed, the HTTP status message is shown instead;
                        // either way the screen finishes.
                        BaseResponse body = response.body();
                        Toast.makeText(PuzzleActivity.this, body != null ? body.getMsg() : response.message(), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Toast.makeText(PuzzleActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the tick so that it no longer updates views after the next line unbinds them.
        handler.removeCallbacks(tick);
        unbinder.unbind();
        super.onDestroy();
    }
}
