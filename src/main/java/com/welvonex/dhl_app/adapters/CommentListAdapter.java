package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.TaggingDetailActivity;
import com.welvonex.dhl_app.data.WallCommentNotifications;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<WallCommentNotifications> commentList;
    Constants constant = new Constants();
    /**
     * This field is shared across rows. A row whose date fails to parse shows the raw text.
     */
    Date date;
    /**
     * Overwritten by every mention pass; if cutting the bracketed text throws, it keeps the value
     * from the previous mention.
     */
    String substring;
    private final int orange;
    /**
     * The mention colour is resolved from resources once, in the constructor.
     */
    public CommentListAdapter(Activity activity, List<WallCommentNotifications> commentList) {
        this.activity = activity;
        this.commentList = commentList;
        orange = ContextCompat.getColor(activity, R.color.mentions_default_color);
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int location) {
        return commentList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Typed form of getItem on the same list.
     */
    public WallCommentNotifications getAttendeeFromList(int position) {

        return commentList.get(position);
    }

    static class ViewHolder {
        ImageView attendee_thumbnail;
        TextView attendee_name, attendee_comments,time,comment_test;
        /**
         * Photo URL last requested for this row, rebuilt on every bind.
         */
        String image_url;

        Bitmap bitmap ;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.comment_list_row, null);

            holder = new ViewHolder();
            holder.attendee_thumbnail = (ImageView) convertView
                    .findViewById(R.id.comment_thumbnail);
            holder.attendee_name = (TextView) convertView
                    .findViewById(R.id.name);
            holder.attendee_comments = (TextView) convertView
                    .findViewById(R.id.comment_text);
            holder.time = (TextView) convertView
                    .findViewById(R.id.time);
            holder.comment_test = (TextView) convertView
                    .findViewById(R.id.comment_test);

            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.attendee_name.setTypeface(tf);
            holder.attendee_comments.setTypeface(tf);
            holder.time.setTypeface(tf);
            convertView.setTag(holder);

        }

        else
            holder = (ViewHolder) convertView.getTag();

        WallCommentNotifications item = commentList.get(i);


        // Photo URL joins the web service URL, the attendee image path and the photo name; Picasso
        // shows the placeholder until the load ends and crops the result to a circle.
        holder.image_url = constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + item.getPhoto();
        Picasso.with(activity).load(holder.image_url)
                .placeholder(R.drawable.user_pic_w)
                .transform(new CirclePicassoTransform())
                .into(holder.attendee_thumbnail);
        holder.attendee_name.setText(getEmojiFromString(item.getName()));

        // comment_test holds the decoded text, and the mention pass below reads it back from this
        // view as its starting point.
        holder.comment_test.setText(getEmojiFromString(item.getComment()));

        // Mentions are written as <...>: after stripping '<', '>' and '^', the first
        // 5 characters are the attendee id and the rest is the shown name.
        SpannableStringBuilder spannable = new SpannableStringBuilder(holder.comment_test.getText());
        boolean normalTextDone = false;
        int start = 0;
        int end = 0;

        // spannable.length() is re-read each pass because every replacement shortens the text;
        // index then moves on from the mention's start, into the inserted name.
        for (int index = 0; index < spannable.length(); index++) {

            if (spannable.charAt(index) == '<') {
                try {
                    // First and later mentions take the same steps; the first sets normalTextDone,
                    // so later ones use the else branch, which moves end past the closing bracket
                    // before cutting.
                    if (normalTextDone == false) {
                        String ref1 = spannable.toString();

                        // getting index of indicator
                        start = ref1.indexOf("<", (index));
                        // Both searches start at index, the '<' just found, so end is the first
                        // '>' after it.
                        end = ref1.indexOf(">", (index));
                        Log.v("Indexes of", "Start : " + start + "," + end);
                        try {
                            // Example: for "hi <^12345Bob>", start is 3 and end is 13, so the cut
                            // is "<^12345Bob>"; stripping leaves "12345Bob", giving attendeeid
                            // "12345" and shown name "Bob".
                            substring = ref1.substring(start, (end + 1));
                            Log.v("String names: ", substring);
                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                        if (substring.contains("<") && ref1.contains(substring)) {
                            substring = substring.replace("<", "");
                            substring = substring.replace(">", "");
                            substring = substring.replace("^", "");
                            // If fewer than five characters remain after stripping, substring
                            // throws; the outer catch logs it and that mention is left as written.
                            final String attendeeid = substring.substring(0, 5);
                            substring = substring.substring(5, substring.length());
                            spannable.setSpan(spannable, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new ForegroundColorSpan(Color.BLUE), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View textView) {
                                    // attendeeid is a final local captured per mention, so each
                                    // link opens its own attendee.
                                    Intent z = new Intent(activity, TaggingDetailActivity.class);
                                    z.putExtra("attendeeId", attendeeid);
                                    activity.startActivity(z);

                                }
                            };

                            spannable.setSpan(clickableSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The whole bracketed range, through the '>' at end, becomes the bare
                            // name; in the example 11 characters become 3, so the text shrinks by
                            // 8.
                            spannable.replace(start, end + 1, substring);

                            // Both views are refreshed after each mention; LinkMovementMethod is
                            // what lets the ClickableSpan react to taps in attendee_comments.
                            holder.comment_test.setText(spannable, TextView.BufferType.SPANNABLE);
                            holder.attendee_comments.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.attendee_comments.setText(spannable);


                            normalTextDone = true;

                        }

                    } else {
                        String ref1 = spannable.toString();

                        // getting index of indicator
                        start = ref1.indexOf("<", (index));
                        end = ref1.indexOf(">", (index));

                        Log.v("Indexes of", "Start : " + start + "," + end);
                        // end moves past '>' here, so the ranges below use end directly where the
                        // first branch adds one.
                        end = end + 1;
                        try {
                            substring = ref1.substring(start, (end));
                            Log.v("String names: ", substring);
                        } catch (Exception error) {
                            error.printStackTrace();

                        }

                        if (substring.contains("<") && ref1.contains(substring)) {

                            substring = substring.replace("<", "");
                            substring = substring.replace(">", "");
                            substring = substring.replace("^", "");
                            final String attendeeid = substring.substring(0, 5);
                            substring = substring.substring(5, substring.length());
                            spannable.setSpan(spannable, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View textView) {

                                    Intent z = new Intent(activity, TaggingDetailActivity.class);
                                    z.putExtra("attendeeId", attendeeid);
                                    activity.startActivity(z);

                                }
                            };

                            spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.replace(start, end, substring);

                            holder.comment_test.setText(spannable, TextView.BufferType.SPANNABLE);
                            holder.attendee_comments.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.attendee_comments.setText(spannable);



                        }


                    }

                }

                catch (Exception e) {
                    // A failure in one mention is logged and the loop continues with the next
                    // character.
                    e.printStackTrace();
                }

            }
        }
        // Set again after the loop so a comment with no '<' still shows in attendee_comments.
        holder.attendee_comments.setText(spannable);

        String startDate = item.getCreated();
        // Input must match yyyy-MM-dd HH:mm:ss; the output pattern dd MMM HH:mm drops the year and
        // seconds and writes the month as an abbreviated name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = formatter.parse(startDate);

        } catch (ParseException e) {
            e.printStackTrace();
            holder.time.setText(startDate);
            // Returns early so the formatting below never reads a date left in the shared field by
            // another row.
            return convertView;
        }
        long output = date.getTime();
        SimpleDateFormat outPutFormat = new SimpleDateFormat("dd MMM HH:mm");
        String goal = outPutFormat.format(new Date(output));

       holder.time.setText(goal);

        return convertView;
    }

    public static String getEmojiFromString(String content) {
        if (!content.contains("\\u")) {
            return content;
        }
        String emojiValue = "";

        int start = 0;
        int end = 0;
        // Each pass appends the text before the escape and cuts content past what it consumed, so
        // the next indexOf searches only the remainder.
        for (start = content.indexOf("\\u"); start != -1; ) {
            if (start != 0) {
                emojiValue += content.substring(0, start);
            }
            end = start + 2;
            if (end + 4 <= content.length() && content.substring(end, end + 4).matches("[0-9a-fA-F]{4}")) {
                String emojiCode = content.substring(end, end + 4);
                content = content.substring(end + 4);
                char emoji = (char) Integer.parseInt(emojiCode, 16);
                emojiValue += emoji;
            } else {
                emojiValue += content.substring(start, end);
                content = content.substring(end);
            }
            start = content.indexOf("\\u");
        }
        // Whatever follows the last escape is appended unchanged.
        emojiValue += content;
        return emojiValue;
    }




}
