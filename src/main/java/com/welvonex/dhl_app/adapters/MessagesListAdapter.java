package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.AttendeeDetailActivity;
import com.welvonex.dhl_app.MeetingRequestActivity;
import com.welvonex.dhl_app.Notification_CommentDetailActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.SpeakerDetailNew_Activity;
import com.welvonex.dhl_app.TaggingDetailActivity;
import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.data.UserNotifications;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessagesListAdapter extends BaseAdapter {
    /**
     * Supplies the WEBSERVICE_URL and image-path pieces that are joined with each notification's
     * photo name to build the thumbnail URL.
     */
    Constants constant = new Constants();

    private Activity activity;
    private LayoutInflater inflater;
    private List<UserNotifications> messagesList;
    /**
     * Holds the item for the row currently being bound; each getView call overwrites it, so it is
     * only meaningful during that call.
     */
    private UserNotifications notifications;
    /**
     * Approval code of a meeting notification, written both while binding a row and again inside
     * the row click listener.
     */
    private String status;
    private Date date;
    private Speaker specificSpeaker;
    private String userType;
    private SQLiteDatabase db;
    /**
     * welvonexDB is the helper passed to the constructor; dbHelper is replaced with a new DBHelper
     * on each name click before attendee or speaker lookups.
     */
    private DBHelper welvonexDB, dbHelper;
    private List<Speaker> speakersDBList;
    private List<Attendees> attendeesDBList;
    Attendees specificAttendee;

    /**
     * Scratch string for comment tag parsing; it is reused for every tag and every row, so each
     * tag starts from whatever the previous step left in it.
     */
    String substring;

    /**
     * Only stores its arguments; the LayoutInflater is obtained later, the first time getView
     * runs.
     */
    public MessagesListAdapter(Activity activity,
                               List<UserNotifications> messagesList, DBHelper welvonexDB) {
        this.activity = activity;
        this.messagesList = messagesList;
        this.welvonexDB = welvonexDB;

    }

    @Override
    public int getCount() {
        return messagesList.size();
    }

    @Override
    public Object getItem(int location) {
        return messagesList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order and are not tied to any
        // notification.
        return position;
    }

    /**
     * Used by the click listeners to fetch the item at click time rather than relying on the
     * shared notifications field, which later getView calls may have overwritten.
     */
    public UserNotifications getMessagesFromList(int position) {
        return messagesList.get(position);
    }

    /**
     * Returns a bound row for position. A recycled convertView keeps its holder and the state left
     * by whichever item it showed before, which is why each branch sets its own visibilities and
     * texts.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Obtained lazily from the activity once and then kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = null;
        // A new row caches every child view lookup in the holder so that recycled rows skip
        // findViewById.
        if (convertView == null) {
            row = inflater.inflate(R.layout.notification_row, null);
            holder = new ViewHolder();
            // The font is read from the app assets each time a row is inflated, and again inside
            // most type branches below.
            Typeface myTypeface = Typeface.createFromAsset(activity
                    .getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.thumbnail_notification = (ImageView) row
                    .findViewById(R.id.thumbnail_notification);
            holder.notification_content = (TextView) row
                    .findViewById(R.id.content);
            holder.notification_content.setTypeface(myTypeface);
            holder.sub_content = (TextView) row
                    .findViewById(R.id.sub_content);
            holder.sub_content.setTypeface(myTypeface);
            holder.dummy = (TextView) row.findViewById(R.id.dummy);
            holder.notification_date = (TextView) row.findViewById(R.id.date);
            holder.notification_date.setTypeface(myTypeface);
            holder.notification_sender_name = (TextView) row
                    .findViewById(R.id.message);
            holder.notification_sender_name.setTypeface(myTypeface);
            holder.rowLayout = (LinearLayout) row
                    .findViewById(R.id.single_relative_layout);
            holder.linarrow = (LinearLayout) row.findViewById(R.id.linarrow);
            holder.meetingstatus = (TextView) row
                    .findViewById(R.id.meetingstatus);


            // Storing the holder on the row lets the else branch below recover it when the view
            // comes back as convertView.
            row.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }
        // getting notification data for the row
        notifications = messagesList.get(position);
        // Hides the arrow first, because a recycled row may still show it from an earlier item;
        // the LIKE, CMNT, T and pending meeting cases turn it back on.
        holder.linarrow.setVisibility(View.GONE);
        if (notifications.getNotification_type().equalsIgnoreCase("N")) {
            // Organizer notifications take their photo from the organizer image path and show the
            // organizer name, while every other type uses the attendee image path and attendee
            // name.
            holder.image_url = constant.WEBSERVICE_URL
                    + constant.ORGANIZER_IMAGE_URL + notifications.getOrganizer_photo();

            Typeface myTypeface = Typeface
                    .createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            // The typeface object is set as a span across the whole subtitle text, from index 0 to
            // its length.
            SpannableString message = new SpannableString("sent you a message");
            message.setSpan(myTypeface, 0, message.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.linarrow.setVisibility(View.GONE);
            holder.notification_content.setText(notifications
                    .getOrganizer_name());
            // Parses "yyyy-MM-dd HH:mm" and re-formats it as "dd MMM HH:mm", dropping the year and
            // writing the month as its short name in the default locale.
            SimpleDateFormat currentTimeZone = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            // Starts as the raw string so that if parsing fails the row still shows the date as it
            // was received.
            String relativeDate = notifications.getNotification_date();
            try {
                date = currentTimeZone.parse(notifications
                        .getNotification_date());
                long when = date.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");
                relativeDate = sdf.format(new Date(when));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.meetingstatus.setVisibility(View.GONE);

            holder.notification_date.setText(relativeDate);

            holder.notification_sender_name.setText(getEmojiFromString(notifications
                    .getNotification_content()));


            holder.sub_content.setText(message);
        } else if (notifications.getNotification_type().equalsIgnoreCase("LIKE")) {
            // Like notifications show the attendee name and a fixed subtitle with the arrow
            // visible, and clear the content line.
            holder.image_url = constant.WEBSERVICE_URL
                    + constant.ATTENDEE_IMAGE_URL + notifications.getPhoto();

            Typeface myTypeface = Typeface
                    .createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            SpannableString message = new SpannableString("Liked your post");
            message.setSpan(myTypeface, 0, message.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.linarrow.setVisibility(View.VISIBLE);
            holder.notification_content.setText(notifications
                    .getAttendee_name());
            SimpleDateFormat currentTimeZone = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            String relativeDate = notifications.getNotification_date();
            try {
                date = currentTimeZone.parse(notifications
                        .getNotification_date());
                long when = date.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");
                relativeDate = sdf.format(new Date(when));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.meetingstatus.setVisibility(View.GONE);

            holder.notification_date.setText(relativeDate);

            // Set explicitly to empty so a recycled row does not keep the previous item's content.
            holder.notification_sender_name.setText("");


            holder.sub_content.setText(message);
        } else if (notifications.getNotification_type().equalsIgnoreCase("CMNT")) {
            // Comment notifications render the content with tags turned into blue, clickable
            // attendee names.
            holder.image_url = constant.WEBSERVICE_URL
                    + constant.ATTENDEE_IMAGE_URL + notifications.getPhoto();

            Typeface myTypeface = Typeface
                    .createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            SpannableString message = new SpannableString("Commented on your post");
            message.setSpan(myTypeface, 0, message.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.linarrow.setVisibility(View.VISIBLE);
            holder.notification_content.setText(notifications
                    .getAttendee_name());
            SimpleDateFormat currentTimeZone = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            String relativeDate = notifications.getNotification_date();
            try {
                date = currentTimeZone.parse(notifications
                        .getNotification_date());
                long when = date.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");
                relativeDate = sdf.format(new Date(when));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.meetingstatus.setVisibility(View.GONE);

            holder.notification_date.setText(relativeDate);
            // The raw content is first placed in the dummy view, and its text becomes the builder
            // S that the tag loop edits in place.
            holder.dummy.setText(notifications.getNotification_content());
            SpannableStringBuilder S = new SpannableStringBuilder(holder.dummy.getText());
            // Tags look like <^ID...Name>; the first five characters after the markers are the attendee id
            if(!(notifications.getNotification_content()==null)) {

                // Marks whether the first tag has been converted; the two branches below do the
                // same work and only the first one sets this flag.
                boolean dofirsttime = false;
                // S gets shorter after each tag is replaced with its name, so s is re-read from S
                // on every pass and i continues over the edited text.
                for (int i = 0; i < S.length(); i++) {
                    String s = S.toString();
                    if (S.charAt(i) == '<') {
                        try {
                            if (dofirsttime == false) {
                                final int start, end;
                                // Both searches start at i, so end is the first '>' at or after
                                // the current '<', and the tag spans start to end inclusive.
                                start = s.indexOf("<", i);
                                end = s.indexOf(">", i);
                                Log.v("Indexes of", "Start : " + start + "," + end);
                                try {
                                    // end + 1 keeps the closing '>' in the slice; if no '>'
                                    // follows, end is -1 and the call throws, which is caught and
                                    // logged here.
                                    substring = s.substring(start, end + 1);
                                    Log.v("String names: ", substring);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (substring.contains("<") && s.contains(substring)) {

                                    substring = (substring.replace("<", "")).replace(">", "");
                                    substring = substring.replace("^", "");
                                    // After stripping the markers, for example "<^12345Ann>"
                                    // becomes "12345Ann", giving attendeeid "12345" and display
                                    // name "Ann"; a shorter tag throws and is caught by the outer
                                    // handler.
                                    String attendeeid = substring.substring(0, 5);
                                    substring = substring.substring(5, substring.length());
                                    // Spans are set over the full tag range start to end + 1
                                    // before the tag text is replaced with the name.
                                    S.setSpan(S, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    S.setSpan(new ForegroundColorSpan(Color.BLUE), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // Each tag gets its own click span capturing its own id, so
                                    // tapping a name opens TaggingDetailActivity for that
                                    // attendee.
                                    final ClickableSpan clickSpan = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            final Intent intent = new Intent(activity, TaggingDetailActivity.class);
                                            intent.putExtra("attendeeId", attendeeid);
                                            activity.startActivity(intent);

                                        }
                                    };
                                    S.setSpan(clickSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // Replaces the whole tag with the bare name, so "Hi
                                    // <^12345Ann>!" reads "Hi Ann!" in the view.
                                    S.replace(start, end + 1, substring);

                                    holder.dummy.setText(S, TextView.BufferType.SPANNABLE);
                                    // LinkMovementMethod is what makes clickable spans in this
                                    // TextView respond to taps.
                                    holder.notification_sender_name.setMovementMethod(LinkMovementMethod.getInstance());
                                    holder.notification_sender_name.setText(S);
                                    // Later tags in the same content go through the else branch,
                                    // which repeats these steps without touching the flag.
                                    dofirsttime = true;

                                }
                            }else {
                                // Same parsing and span steps as the first tag, applied to each
                                // further '<' found in the edited text.
                                final int start, end;
                                start = s.indexOf("<", i);
                                end = s.indexOf(">", i);
                                Log.v("Indexes of", "Start : " + start + "," + end);
                                try {
                                    substring = s.substring(start, end + 1);
                                    Log.v("String names: ", substring);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (substring.contains("<") && s.contains(substring)) {

                                    substring = (substring.replace("<", "")).replace(">", "");
                                    substring = substring.replace("^", "");
                                    String attendeeid = substring.substring(0, 5);
                                    substring = substring.substring(5, substring.length());
                                    S.setSpan(S, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    S.setSpan(new ForegroundColorSpan(Color.BLUE), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    final ClickableSpan clickSpan = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            final Intent intent = new Intent(activity, TaggingDetailActivity.class);
                                            intent.putExtra("attendeeId", attendeeid);
                                            activity.startActivity(intent);

                                        }
                                    };
                                    S.setSpan(clickSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    S.replace(start, end + 1, substring);

                                    holder.dummy.setText(S, TextView.BufferType.SPANNABLE);
                                    holder.notification_sender_name.setMovementMethod(LinkMovementMethod.getInstance());
                                    holder.notification_sender_name.setText(S);

                                }


                            }

                        }
                        catch (Exception e)
                        {
                            // Any failure on one tag, such as an id shorter than five characters,
                            // is logged and the loop moves on to the next character.
                            e.printStackTrace();

                        }
                    }
                }
            }
            // Sets the final text whether or not any tag was found; with null content the loop is
            // skipped and S holds the dummy view's text as it stands.
            holder.notification_sender_name.setText(S);
            holder.sub_content.setText(message);
        } else if (notifications.getNotification_type().equalsIgnoreCase("MTG")) {
            // Meeting notifications pick their subtitle and arrow from the approve code: "1"
            // approved, "2" declined, "0" pending.
            holder.image_url = constant.WEBSERVICE_URL
                    + constant.ATTENDEE_IMAGE_URL + notifications.getPhoto();

            holder.notification_content.setText(notifications
                    .getAttendee_name());
            SimpleDateFormat currentTimeZone = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            String relativeDate = notifications.getNotification_date();
            try {
                date = currentTimeZone.parse(notifications
                        .getNotification_date());
                long when = date.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");
                relativeDate = sdf.format(new Date(when));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.notification_date.setText(relativeDate);
            // getApprove must return non-null here because equalsIgnoreCase is called on it
            // directly.
            status = notifications.getApprove();
            // Shown by default; codes 0, 1 and 2 hide it again, so only other values leave it
            // visible, and for those the subtitle and arrow are not set in this branch.
            holder.meetingstatus.setVisibility(View.VISIBLE);
            holder.notification_sender_name.setText(notifications
                    .getNotification_content());
            if (status.equalsIgnoreCase("1")) {
                Typeface myTypeface1 = Typeface
                        .createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
                SpannableString message = new SpannableString("your meeting request is approved");
                message.setSpan(myTypeface1, 0, message.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                holder.linarrow.setVisibility(View.GONE);
                holder.meetingstatus.setVisibility(View.GONE);
                holder.sub_content.setText(message);
            } else if (status.equalsIgnoreCase("2")) {
                Typeface myTypeface1 = Typeface
                        .createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
                SpannableString message = new SpannableString("your meeting request is declined");
                message.setSpan(myTypeface1, 0, message.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                holder.linarrow.setVisibility(View.GONE);
                holder.meetingstatus.setVisibility(View.GONE);
                holder.sub_content.setText(message);
            } else if (status.equalsIgnoreCase("0")) {
                Typeface myTypeface1 = Typeface
                        .createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
                SpannableString message = new SpannableString("your meeting request is pending");
                message.setSpan(myTypeface1, 0, message.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                // Only the pending case shows the arrow, matching the row click, which opens
                // MeetingRequestActivity only when the code is "0".
                holder.linarrow.setVisibility(View.VISIBLE);
                holder.meetingstatus.setVisibility(View.GONE);
                holder.notification_sender_name.setText(notifications
                        .getNotification_content());


                holder.sub_content.setText(message);

            }


        } else if (notifications.getNotification_type().equalsIgnoreCase("T")) {
            // Tag notifications show the attendee name, the fixed "Tagged you in post" subtitle
            // with the arrow visible, and emoji-decoded content.
            holder.image_url = constant.WEBSERVICE_URL
                    + constant.ATTENDEE_IMAGE_URL + notifications.getPhoto();
            Typeface myTypeface = Typeface
                    .createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            SpannableString message = new SpannableString("Tagged you in post");
            message.setSpan(myTypeface, 0, 15,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.linarrow.setVisibility(View.VISIBLE);
            holder.notification_content.setText(notifications
                    .getAttendee_name());
            SimpleDateFormat currentTimeZone = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            String relativeDate = notifications.getNotification_date();
            try {
                date = currentTimeZone.parse(notifications
                        .getNotification_date());
                long when = date.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");
                relativeDate = sdf.format(new Date(when));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.meetingstatus.setVisibility(View.GONE);

            holder.notification_date.setText(relativeDate);

            holder.notification_sender_name.setText(getEmojiFromString(notifications
                            .getNotification_content())
            );


            holder.sub_content.setText(message);
        } else {
            // Any other type is shown like a direct message from an attendee, with the designation
            // appended when present.
            holder.image_url = constant.WEBSERVICE_URL
                    + constant.ATTENDEE_IMAGE_URL + notifications.getPhoto();

            Typeface myTypeface = Typeface
                    .createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            SpannableString message = new SpannableString("sent you a message");
            message.setSpan(myTypeface, 0, message.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.linarrow.setVisibility(View.GONE);
            // A designation of a single space counts as absent; otherwise the name and designation
            // appear on two lines, e.g. "Ann\n(Manager)".
            if (notifications.getDesignation().equalsIgnoreCase(" ")) {
                holder.notification_content.setText(notifications.getAttendee_name());
            }else {
                holder.notification_content.setText(notifications.getAttendee_name() + "\n(" + notifications.getDesignation() +")");
            }
            SimpleDateFormat currentTimeZone = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            String relativeDate = notifications.getNotification_date();
            try {
                date = currentTimeZone.parse(notifications
                        .getNotification_date());
                long when = date.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");
                relativeDate = sdf.format(new Date(when));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.meetingstatus.setVisibility(View.GONE);

            holder.notification_date.setText(relativeDate);

            holder.notification_sender_name.setText(notifications
                    .getNotification_content());


            holder.sub_content.setText(message);

        }




        // Loads the URL built by the chosen branch and crops it into a circle with
        // CirclePicassoTransform before placing it in the thumbnail view.
        PicassoTrustAll.getInstance(activity).load(holder.image_url)
                .transform(new CirclePicassoTransform())
                .into(holder.thumbnail_notification);

        // A new listener is attached on every bind, replacing the one left by the row's previous
        // item, and it captures this call's position.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserNotifications aNoty_list = getMessagesFromList(position);

                // Comment and like notifications open the comment detail screen with the post id
                // and the notification type.
                if (aNoty_list.getNotification_type().equalsIgnoreCase("CMNT") || aNoty_list.getNotification_type().equalsIgnoreCase("LIKE")) {
                    Intent desc_detail = new Intent(activity,
                            Notification_CommentDetailActivity.class);
                    desc_detail.putExtra("Noty_post_id", aNoty_list.getNotification_post_id());
                    desc_detail.putExtra("NotificationType", aNoty_list.getNotification_type());
                    activity.startActivity(desc_detail);

                } else if (aNoty_list.getNotification_type()
                        .equalsIgnoreCase("MTG")) {
                    // Re-reads the approve code from the clicked item, so the decision uses the
                    // item at this position rather than the last row that was bound.
                    status = aNoty_list.getApprove();
                    // Only pending requests open MeetingRequestActivity; approved, declined or
                    // other codes do nothing on click.
                    if (status.equalsIgnoreCase("0")) {
                        final UserNotifications meeting_details_list = messagesList
                                .get(position);
                        Intent meetings_desp = new Intent(activity,
                                MeetingRequestActivity.class);
                        meetings_desp.putExtra("Noty_post_id", meeting_details_list
                                .getNotification_id());
                        meetings_desp.putExtra("RName", meeting_details_list
                                .getAttendee_name());
                        meetings_desp.putExtra("RDesi",
                                meeting_details_list.getDesignation());
                        meetings_desp.putExtra("RContent",
                                meeting_details_list.getNotification_content());
                        meetings_desp.putExtra("RMeetId",
                                meeting_details_list.getMeeting_id());
                        meetings_desp.putExtra("RPhoto", meeting_details_list.getPhoto());
                        meetings_desp.putExtra("RStartTime",
                                meeting_details_list.getStart_time());
                        meetings_desp.putExtra("REndTime",
                                meeting_details_list.getEnd_time());
                        meetings_desp.putExtra("RTargetId",
                                meeting_details_list.getObject_id());
                        meetings_desp.putExtra("RTargetType",
                                meeting_details_list.getObject_type());
                        activity.startActivity(meetings_desp);
                    }
                } else if (aNoty_list.getNotification_type().equalsIgnoreCase("T")) {
                    // Tag notifications open the same comment detail screen as comments and likes,
                    // passing the type so that screen can tell them apart.
                    Intent desc_detail = new Intent(activity,
                            Notification_CommentDetailActivity.class);
                    desc_detail.putExtra("Noty_post_id", aNoty_list.getNotification_post_id());
                    desc_detail.putExtra("NotificationType", aNoty_list.getNotification_type());
                    activity.startActivity(desc_detail);

                }


            }
        });
        // Tapping the name opens the sender's profile, chosen by the item's object type: "A" for
        // attendee or "S" for speaker; other types do nothing.
        holder.notification_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UserNotifications messagesFromList = getMessagesFromList(position);
                userType = messagesFromList.getObject_type();
                if (userType.equalsIgnoreCase("A")) {
                    String attendeeIdFromDb = messagesFromList.getAttendee_id();
                    // Each click creates a helper and loads the full attendee table, then scans it
                    // for the id.
                    dbHelper = new DBHelper(activity);
                    attendeesDBList = new ArrayList<>();
                    attendeesDBList = dbHelper.getAttendeeDetails();
                    specificAttendee = null;
                    // The scan does not stop at a match, so if several rows share the id the last
                    // one found is used.
                    for (int i = 0; i < attendeesDBList.size(); i++) {
                        if (attendeesDBList.get(i).getAttendee_id().equalsIgnoreCase(attendeeIdFromDb)) {

                            specificAttendee = attendeesDBList.get(i);
                        }
                    }
                    // No matching attendee means no screen is opened.
                    if (specificAttendee == null) {
                        return;
                    }
                    final Intent intent = new Intent(activity,
                            AttendeeDetailActivity.class);
                    // The found Attendees object itself is passed as an extra, along with a marker
                    // naming the list it came from.
                    intent.putExtra("fromActivity", "AttendeesList");
                    intent.putExtra("SpecificAttendee", specificAttendee);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (userType.equalsIgnoreCase("S")) {
                    // Speakers are matched through getAttendee_id on both the notification and
                    // each Speaker record.
                    String speakerIdFromDb = messagesFromList.getAttendee_id();
                    dbHelper = new DBHelper(activity);
                    speakersDBList = new ArrayList<>();
                    speakersDBList = dbHelper.getSpeakerDetails();
                    specificSpeaker = null;
                    for (int i = 0; i < speakersDBList.size(); i++) {
                        if (speakersDBList.get(i).getAttendee_id().equalsIgnoreCase(speakerIdFromDb)) {

                            specificSpeaker = speakersDBList.get(i);
                        }
                    }
                    if (specificSpeaker == null) {
                        return;
                    }
                    final Intent intent = new Intent(activity,
                            SpeakerDetailNew_Activity.class);
                    intent.putExtra("fromActivity", "SpeakerList");
                    intent.putExtra("SpecificSpeaker", specificSpeaker);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
        return row;
    }

    /**
     * Caches the row's child views and the thumbnail URL for the item currently bound to that row.
     */
    static class ViewHolder {
        ImageView thumbnail_notification;
        LinearLayout rowLayout, linarrow;
        TextView notification_sender_name, notification_content,meetingstatus;
        TextView notification_date, sub_content, dummy;
        /**
         * Set by every type branch before the Picasso load that reads it.
         */
        String image_url;

    }

    // Replaces literal \\uXXXX escape sequences with the characters they encode
    public static String getEmojiFromString(String values) {
        if (values.contains("\\u")) {

            String s = "";
            boolean find = true;
            while (find) {
                // Each pass finds the next escape in what remains of values and moves everything
                // before it into s.
                int p = values.indexOf("\\u");
                if (p != -1) {

                    // When the escape is at position 0, no preceding text needs to be copied.
                    if (p != 0) {
                        s += values.substring(0, values.indexOf("\\u"));
                    }
                    try {
                        String emojiString = values.substring(p + 2, p + 6);
                        s += (char) Integer.parseInt(emojiString, 16);
                        values = values.substring(p + 6);
                    } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
                        s += "\\u";
                        values = values.substring(p + 2);
                    }

                } else {
                    // No escape left, so the rest is appended and the loop ends.
                    s += values;
                    find = false;
                }

            }

            return s;
        } else {
            return values;
        }

    }

}
