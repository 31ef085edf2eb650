/*
 * Binds a list of wall posts to list rows and wires each row's controls to other screens or to
 * server calls. getView fills a reused ViewHolder and shows a posting bar on the first row only.
 * It picks edit and delete buttons from the stored profile, decodes escapes, turns attendee tags
 * into tappable names, and loads avatars, an image or a video player by post type. Delete and like
 * taps start background tasks that post to the web service, and a like chains into a full refetch.
 * Both paths refill the local wall table, swap the adapter's list and call notifyDataSetChanged,
 * passing the row's post id to the task through shared fields such as noty_id, which must be set
 * before execute.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.emojione.tools.Client;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.GalleryDetailActivity;
import com.welvonex.dhl_app.LikeActivity;
import com.welvonex.dhl_app.MainActivity;
import com.welvonex.dhl_app.Notification_CommentDetailActivity;
import com.welvonex.dhl_app.PostActivity;
import com.welvonex.dhl_app.PostEditActivity;
import com.welvonex.dhl_app.PostVideoActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.ScaledImageView;
import com.welvonex.dhl_app.TaggingDetailActivity;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.data.WallNotifications;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.WallNotificationsParser;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter state lives in fields shared by getView, its click listeners and the three inner tasks,
 * so a handler and the task it starts talk only through these fields.
 */
public class WallNotificationListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Backing list for getCount, getItem and every click handler; the refresh tasks empty it and
	 * then point this field at the newly parsed list.
	 */
	List<WallNotifications> wallNotificationList;
	/**
	 * userType and noty_id are written by the like and delete handlers just before a task is
	 * started, and that task's doInBackground reads them as request parameters.
	 */
	String userType, noty_id;
	/**
	 * Result of the last delete or refresh call; null means the call returned nothing, and
	 * onPostExecute then leaves the table and the list as they are.
	 */
	ArrayList<WallNotifications> wallNotificationListData;
	private DBHelper welvonexDB;
	/**
	 * Readable handle opened in the constructor and passed to insertWallNotificationData when the
	 * wall table is refilled.
	 */
	private SQLiteDatabase db;
	private ListView wallNotificationListView;
	private WallNotificationsParser wallNotificationParser;
	int loader = R.drawable.ic_launcher;
	private List<WallNotifications> wallNotificationDBList;
	private WallNotificationListAdapter WallNotificationAdapter;
	/**
	 * Created in onPreExecute of DeleteWallPostNotification or updateLike, and dismissed and set
	 * to null in onPostExecute of the delete or fetch task.
	 */
	ProgressDialog pDialog;
	private static final int ACTION_REQUEST_CAMERA = 1;
	private static final int ACTION_REQUEST_GALLERY = 2;
	private static int RESULT_LOAD_IMAGE = 1;
	String picturePath, postMsg = "", likeUpdateUrl = "", postUrl = "",
			notifiUrl = "";
	/**
	 * Index of the last tapped row, written by the comment, like-count, edit and thumbnail
	 * handlers before they read the model at that index.
	 */
	int positionComment = 0;
	/**
	 * eventId comes from the session and is sent with delete and like calls and to the likers
	 * screen; notificationId holds the id of the last opened post.
	 */
	String eventId, notificationId;
	String device = Build.MODEL;
	UserProfile userData;
	MyApplication appDelegate;
	Date date;
	String substring;
	SessionManagement session;
	Client client;

	// Notification url for delete
	String notifiDeleteUrl = "", attendeeId;
	private String accessToken;
	/**
	 * Every visibility and click rule in getView keys on this value: "0" opens the post, like and
	 * comment flows, while "1" hides the like and comment controls and answers taps with a toast.
	 * The constructor sets it to "0".
	 */
	private String topMgmtFlag = "0";

	private Constants constant;
    MixpanelAPI mixpanel;

	/**
	 * Reads the session token, event id and stored profile, opens the local database, and builds
	 * the three service URLs from Constants. The activity is used for inflating, intents, dialogs
	 * and image loading.
	 */
	public WallNotificationListAdapter(MyApplication appDelegate, Activity a,
			List<WallNotifications> menuList, String accessToken) {
		this.activity = a;
		this.wallNotificationList = menuList;
		this.appDelegate = appDelegate;
		this.attendeeId = appDelegate.getAttendeeId();

		// Assigning API access for get response
		session = new SessionManagement(appDelegate);
		// The token argument is replaced by the session's token, so the field always holds the
		// session value.
		accessToken = session.getAccessToken();
		this.accessToken = accessToken;
		eventId = session.getEventId();
		welvonexDB = DBHelper.getInstance(a);
		if (welvonexDB != null) {
			db = welvonexDB.getReadableDatabase();
		}
		// The stored profile's attendee id replaces the one read from appDelegate; getView
		// compares each post's object id with it to find the user's own posts.
		userData = welvonexDB.getUserProfile();
		attendeeId = userData.getAttendee_id();

		topMgmtFlag =  "0";

		// Getting the url for get wall Status list
		constant = new Constants();

        // Analytics client used by the like and comment handlers; their events carry the user
        // fields held in MainActivity's static fields.
        mixpanel = MixpanelAPI.getInstance(appDelegate, Constants.PROJECT_TOKEN);


		// Each URL is the service base, folder and endpoint path joined with no separator added,
		// so Constants must supply any slashes.
		likeUpdateUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.LIKE_URL;

		// Getting the url for get delete notification
		notifiDeleteUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.POST_DELETE_URL;
		// Getting the url for get notification
		notifiUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.INDEPENDENT_WALL_NOTIFICATION_URL;

		// Emoji converter configured for ASCII smileys and shortcodes, with greedy and risky ASCII
		// matching turned on.
		client = new Client(a);
		client.setAscii(true);
		client.setShortcodes(true);
		client.setGreedyMatch(true);
		client.setRiskyMatchAscii(true);
	}

	private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();

	public static String getEmojiFromString(String message) {
		String emojiStr = "";
		int start = 0, end;
		if (!message.contains("\\u"))
			return message;
		start = message.indexOf("\\u");
		while (start != -1) {
			if (start != 0)
				emojiStr += message.substring(0, start);
			end = start + 6;
			if (end <= message.length() && message.substring(start + 2, end).matches("[0-9a-fA-F]{4}")) {
				String unicode = message.substring(start + 2, end);
				message = message.substring(end);
				emojiStr += (char) Integer.parseInt(unicode, 16);
			} else {
				emojiStr += message.substring(start, start + 2);
				message = message.substring(start + 2);
			}
			start = message.indexOf("\\u");
		}
		emojiStr += message;
		return emojiStr;
	}

	/**
	 * Takes an epoch time in milliseconds, not a span, and describes how long before now it lies;
	 * a time equal to or after now returns null. Each bucket compares whole seconds: 3,000 s (50
	 * min) passes the 2,700 s limit and gives "an hour ago", 100,000 s gives "yesterday", and 45
	 * days gives months = 45/31 = 1 and "one month ago". Months use 31-day and years 365-day
	 * units, and the year bucket starts at 31,104,000 s, which is 360 days.
	 */
	public static String getDisplayableTime(long delta) {
		Long difference = 0L;
		Long mDate = delta;
		Long lDate = System.currentTimeMillis();
		if (lDate > mDate) {
			difference = lDate - mDate;
		} else {
			return null;
		}
		final long seconds = difference / 1000;
		final long minutes = seconds / 60;
		final long hours = minutes / 60;
		final long days = hours / 24;
		final long months = days / 31;
		final long years = days / 365;

		if (seconds < 0) {
			return "not yet";
		} else if (seconds < 60) {
			return seconds == 1 ? "one second ago" : seconds + " seconds ago";
		} else if (seconds < 120) {
			return "a minute ago";
		} else if (seconds < 2700) {
			// From 2 up to 44 minutes the count is shown as is; 45 to 89 minutes round to one
			// hour.
			return minutes + " minutes ago";
		} else if (seconds < 5400) {
			return "an hour ago";
		} else if (seconds < 86400) {
			// Covers 90 minutes up to one day, with hours truncated: 9,000 s gives "2 hours ago".
			return hours + " hours ago";
		} else if (seconds < 172800) {
			return "yesterday";
		} else if (seconds < 2592000) {
			// Two to 29 days: 172,800 s up to 2,592,000 s.
			return days + " days ago";
		} else if (seconds < 31104000) {
			return months <= 1 ? "one month ago" : months + " months ago";
		} else {
			return years <= 1 ? "one year ago" : years + " years ago";
		}
	}


	@Override
	public int getCount() {

		// Row count follows the current list, so a task that reassigns wallNotificationList
		// changes it at the next notifyDataSetChanged.
		return wallNotificationList.size();
	}

	@Override
	public Object getItem(int location) {
		return wallNotificationList.get(location);
	}

	/**
	 * Typed counterpart of getItem; an index outside the list throws IndexOutOfBoundsException.
	 */
	public WallNotifications getWallNotificationFromList(int pos) {
		return wallNotificationList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they shift when the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;

		WallNotifications m = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wall_list_row_for_image,
					null);

			// The holder is stored as the row's tag, so later calls for a recycled row skip the
			// view lookups.
			holder = new ViewHolder();
			m = new WallNotifications();

			holder.pull_to_refresh = (TextView) convertView
					.findViewById(R.id.pulltorefresh);
			holder.post_layout = (RelativeLayout) convertView.findViewById(R.id.post_layout);
			holder.main_wall_layout = (LinearLayout) convertView.findViewById(R.id.main_wall_layout);
			holder.llPost = (LinearLayout) convertView.findViewById(R.id.llPost);
			holder.llVideo = (LinearLayout) convertView.findViewById(R.id.llVideo);
			holder.llImage = (LinearLayout) convertView.findViewById(R.id.llImage);
			holder.post_status = (EditText) convertView.findViewById(R.id.post_status);
			holder.post_submit_btn = (Button) convertView.findViewById(R.id.post_submit_btn);
			holder.post_edit_btn = (ImageView) convertView.findViewById(R.id.post_edit_btn);
			holder.post_delete_btn = (ImageView) convertView.findViewById(R.id.post_delete_btn);
			holder.select_img_btn = (Button) convertView.findViewById(R.id.select_img_btn);
			holder.select_vid_btn = (Button) convertView.findViewById(R.id.select_vid_btn);



			holder.wall_thumbnail = (ImageView) convertView.findViewById(R.id.wall_sender_thumbnail);
			holder.wall_thumbnail_user = (ImageView) convertView.findViewById(R.id.wall_thumbnail_user);
			holder.wallNotificationSenderName = (TextView) convertView.findViewById(R.id.wall_notification_sender_name);
			holder.comment_test = (TextView) convertView.findViewById(R.id.comment_test);
			holder.wall_notification_date = (TextView) convertView.findViewById(R.id.wall_notification_date);
			holder.wall_notification_sender_desig = (TextView) convertView.findViewById(R.id.wall_notification_sender_desig);
			holder.wall_notification_sender_company = (TextView) convertView.findViewById(R.id.wall_notification_sender_company);
			holder.wallNotificationText = (TextView) convertView.findViewById(R.id.wall_notification_text);
			holder.post_thumbnail = (ScaledImageView) convertView.findViewById(R.id.post_thumbnail);
			//adding video view
			holder.VideoView = (JZVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);

			holder.like_count_text = (TextView) convertView.findViewById(R.id.like_count_text);
			holder.comment_count_text = (TextView) convertView.findViewById(R.id.comment_count_text);

			holder.like_btn = (Button) convertView.findViewById(R.id.like_btn);
			holder.comment_btn = (Button) convertView.findViewById(R.id.comment_btn);

			// Checked only when a row is first built; recycled rows keep the visibility they got
			// then.
			if(topMgmtFlag.equalsIgnoreCase("1")){
				holder.like_count_text.setVisibility(View.GONE);
				holder.comment_count_text.setVisibility(View.GONE);
				holder.like_btn.setVisibility(View.GONE);
				holder.comment_btn.setVisibility(View.GONE);
			}

			// The font file is loaded from assets once per newly inflated row, not on every bind.
			Typeface typeface_futuraStdOran = Typeface.createFromAsset(
					activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			holder.wall_notification_date.setTypeface(typeface_futuraStdOran);
			holder.post_status.setTypeface(typeface_futuraStdOran);
			holder.wallNotificationSenderName
					.setTypeface(typeface_futuraStdOran);
			holder.wall_notification_sender_desig
					.setTypeface(typeface_futuraStdOran);
			holder.wall_notification_sender_company
					.setTypeface(typeface_futuraStdOran);
			holder.wallNotificationText.setTypeface(typeface_futuraStdOran);
			holder.like_count_text.setTypeface(typeface_futuraStdOran);
			holder.comment_count_text.setTypeface(typeface_futuraStdOran);
			holder.pull_to_refresh.setTypeface(typeface_futuraStdOran);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the first row carries the posting bar, and every other row hides it. The else
		// branch matters when a view that showed the first row is reused lower down.
		if(position == 0){
			if(topMgmtFlag.equalsIgnoreCase("0")){
				holder.post_layout.setVisibility(View.VISIBLE);
			}else {
				holder.post_layout.setVisibility(View.GONE);
			}

			// The posting controls below all start PostActivity or PostVideoActivity with an
			// actionFlag of image, status or video; in the "1" state they only show a toast.
			holder.llImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(topMgmtFlag.equalsIgnoreCase("0")){
						Intent photoPostIntent = new Intent(activity,
								PostActivity.class);
						photoPostIntent.putExtra("actionFlag", "image");
						activity.startActivity(photoPostIntent);
					}else {
						Toast.makeText(activity, "Only for Top Mangement", Toast.LENGTH_SHORT).show();
					}



				}
			});

			holder.llPost.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(topMgmtFlag.equalsIgnoreCase("0")){
						Intent postIntent = new Intent(activity, PostActivity.class);
						postIntent.putExtra("actionFlag", "status");
						activity.startActivity(postIntent);
					}else {
						Toast.makeText(activity, "Only for Registered Users", Toast.LENGTH_SHORT).show();
					}
				}
			});

			holder.llVideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(topMgmtFlag.equalsIgnoreCase("0")){
						Intent video = new Intent(activity, PostVideoActivity.class);
						video.putExtra("actionFlag", "video");
						activity.startActivity(video);
					}else {
						Toast.makeText(activity, "Only for Registered Users", Toast.LENGTH_SHORT).show();
					}
				}
			});

			holder.select_vid_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(topMgmtFlag.equalsIgnoreCase("0")){
						Intent video = new Intent(activity, PostVideoActivity.class);
						video.putExtra("actionFlag", "video");
						activity.startActivity(video);
					}else {
						Toast.makeText(activity, "Only for Registered Users", Toast.LENGTH_SHORT).show();

					}
				}
			});

			holder.post_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(topMgmtFlag.equalsIgnoreCase("0")){
						Intent postIntent = new Intent(activity, PostActivity.class);
						postIntent.putExtra("actionFlag", "status");
						activity.startActivity(postIntent);
					}else {
						Toast.makeText(activity, "Only for Registered Users", Toast.LENGTH_SHORT).show();

					}
				}
			});

			holder.post_submit_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(topMgmtFlag.equalsIgnoreCase("0")){
						Intent postIntent = new Intent(activity, PostActivity.class);
						postIntent.putExtra("actionFlag", "status");
						activity.startActivity(postIntent);
					}else {
						Toast.makeText(activity, "Only for Registered Users", Toast.LENGTH_SHORT).show();
					}
				}
			});


			holder.select_img_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(topMgmtFlag.equalsIgnoreCase("0")){
						Intent photoPostIntent = new Intent(activity,
								PostActivity.class);
						photoPostIntent.putExtra("actionFlag", "image");
						activity.startActivity(photoPostIntent);
					}else {
						Toast.makeText(activity, "Only for Top Mangement", Toast.LENGTH_SHORT).show();
					}
				}
			});

		}
		else {
			holder.post_layout.setVisibility(View.GONE);
		}

		try {

			// Any exception from here on, including a missing row, is caught at the end of
			// getView, and the partly bound row is still returned.
			WallNotifications c = wallNotificationList.get(position);






			// Delete is shown on every post when the user's active status is "1" and otherwise
			// only on the user's own posts. Edit is shown only on the user's own posts and never
			// on video posts.
			if(userData.getAttendee_active_status().equalsIgnoreCase("1")){
				if (c.getObject_id().equalsIgnoreCase(attendeeId)) {
					holder.post_delete_btn.setVisibility(View.VISIBLE);
					holder.post_edit_btn.setVisibility(View.VISIBLE);

					if(c.getNotification_type().equalsIgnoreCase("Video")){
						holder.post_edit_btn.setVisibility(View.GONE);
					}

				} else {
					holder.post_delete_btn.setVisibility(View.VISIBLE);
					holder.post_edit_btn.setVisibility(View.GONE);
				}
			}else {
				if (c.getObject_id().equalsIgnoreCase(attendeeId)){
					holder.post_delete_btn.setVisibility(View.VISIBLE);
					holder.post_edit_btn.setVisibility(View.VISIBLE);
					if(c.getNotification_type().equalsIgnoreCase("Video")){
						holder.post_edit_btn.setVisibility(View.GONE);
					}

				} else {
					holder.post_delete_btn.setVisibility(View.GONE);
					holder.post_edit_btn.setVisibility(View.GONE);
				}

			}



			// Rebuilds like counts for the whole list on every row bind and stores them on the
			// application object. Each getTotalLikes must be an integer string, or parseInt throws
			// and the outer catch skips the rest of this row.
			ArrayList<Integer> likeCounts = new ArrayList<>();
			int j=0;
			while (j < wallNotificationList.size())
			{
				likeCounts.add(Integer.parseInt(wallNotificationList.get(j).getTotalLikes()));
				j++;
			}
			appDelegate.setLikeList(likeCounts);

			holder.like_count_text.setText(c.getTotalLikes()+" Likes");
			holder.comment_count_text.setText(c.getTotalComment()+" Comments");


           // A like flag of "0" means not liked; any other value shows the liked drawable.
           if(c.getLike().equalsIgnoreCase("0")){
			   holder.like_btn.setBackgroundResource(R.drawable.like);
		   }else {
			   holder.like_btn.setBackgroundResource(R.drawable.liked);
		   }

		   // Tapping like updates the icon and count at once from the model, which still holds the
		   // server's values, and then posts the like. The model itself is not changed here, so
		   // the shown state lasts until the refetch chained from updateLike replaces the list.
		   holder.like_btn.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {

				   // The analytics event is sent before the permission check, so it is recorded
				   // even when the tap only shows a toast.
				   try {
					JSONObject properties = new JSONObject();
					properties.put("Name", MainActivity.sname);
					properties.put("Designation", MainActivity.sdesig);
					properties.put("Email", MainActivity.semail);
					properties.put("City", MainActivity.scity);
					mixpanel.track("Like Button Clicked", properties);
					} catch (JSONException e) {
					Log.e("MYAPP", "Unable to add properties to JSONObject", e);
				}

				   if(topMgmtFlag.equalsIgnoreCase("0")){
					   // With TotalLikes "4" and like "0", the row shows the liked icon and "5
					   // Likes"; with like "1" it shows "3 Likes", and a count of 0 stays at 0.
					   if(wallNotificationList.get(position).getLike().equalsIgnoreCase("0")){
						   holder.like_btn.setBackgroundResource(R.drawable.liked);
						   int like_count = Integer.parseInt(wallNotificationList.get(position).getTotalLikes());
						   like_count++;
						   holder.like_count_text.setText(like_count+" Likes");
					   }else {
						   holder.like_btn.setBackgroundResource(R.drawable.like);
						   int like_count = Integer.parseInt(wallNotificationList.get(position).getTotalLikes());
						   if(like_count > 0) {
							   like_count--;
						   } else {
							   like_count = 0;
						   }
						   holder.like_count_text.setText(like_count+" Likes");
					   }

					   int countClick =  Integer.parseInt(wallNotificationList.get(position).getTotalLikes());
					   // Both fields must be set before execute, because updateLike's
					   // doInBackground reads them as its request parameters.
					   userType = wallNotificationList.get(position).getType_of_user();
					   noty_id = wallNotificationList.get(position).getNotification_id();

					   new updateLike().execute();

				   }else {
					   Toast.makeText(activity, "Only for Registered Users", Toast.LENGTH_SHORT).show();

				   }


			   }
		   });

			// Tapping the comment count opens the same comment screen as the comment button,
			// passing the post id and type.
			holder.comment_count_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						JSONObject properties = new JSONObject();
						properties.put("Name", MainActivity.sname);
						properties.put("Designation", MainActivity.sdesig);
						properties.put("Email", MainActivity.semail);
						properties.put("City", MainActivity.scity);
						mixpanel.track("Comment Button Clicked", properties);
					} catch (JSONException e) {
						Log.e("MYAPP", "Unable to add properties to JSONObject", e);
					}

					try{
						if(topMgmtFlag.equalsIgnoreCase("0")){
							positionComment = position;

							// Getting all the details of all those notification whose detail is clicked
							WallNotifications notificationModel = wallNotificationList.get(positionComment);

							notificationId = notificationModel.getNotification_id();
							Intent i = new Intent(activity, Notification_CommentDetailActivity.class);
							i.putExtra("Noty_post_id", notificationModel.getNotification_id());
							i.putExtra("NotificationType", notificationModel.getNotification_type());
							activity.startActivity(i);
						}else {
							Toast.makeText(activity, "Only for Registered Users", Toast.LENGTH_SHORT).show();
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// Tapping the like count opens the likers list with this row's index, post id and
			// event id and the whole model.
			holder.like_count_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					mixpanel.track("Like Count");

					if(topMgmtFlag.equalsIgnoreCase("0")){
						// Getting all the details of all those notification whose detail is clicked
						positionComment = position;

						WallNotifications notificationModel = wallNotificationList.get(positionComment);

						// Storing the selected notification id and the event id corresponding to that particular entry in the WallNotification table
						notificationId = notificationModel.getNotification_id();
						Intent i = new Intent(activity, LikeActivity.class);
						i.putExtra("positionComment", ""+positionComment);
						i.putExtra("notificationId", notificationId);
						i.putExtra("eventId", eventId);
						i.putExtra("SpecificWallData", notificationModel); // Passing the whole notification to the next screen
						activity.startActivity(i);
					}else {
						Toast.makeText(activity, "Only for Registered Users", Toast.LENGTH_SHORT).show();

					}

				}
			});

			// Behaves like the comment-count tap and sends the same analytics event.
			holder.comment_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						JSONObject properties = new JSONObject();
						properties.put("Name", MainActivity.sname);
						properties.put("Designation", MainActivity.sdesig);
						properties.put("Email", MainActivity.semail);
						properties.put("City", MainActivity.scity);
						mixpanel.track("Comment Button Clicked", properties);
					} catch (JSONException e) {
						Log.e("MYAPP", "Unable to add properties to JSONObject", e);
					}

					if(topMgmtFlag.equalsIgnoreCase("0")){
						// Getting all the details of all those notification whose detail is clicked
						positionComment = position;

						WallNotifications notificationModel = wallNotificationList.get(positionComment);

						// Storing the selected notification id and the event id corresponding to that particular entry in the WallNotification table
						notificationId = notificationModel.getNotification_id();
						Intent i = new Intent(activity, Notification_CommentDetailActivity.class);
						i.putExtra("Noty_post_id", notificationModel.getNotification_id());
						i.putExtra("NotificationType", notificationModel.getNotification_type());
						activity.startActivity(i);
					}
					else{
						Toast.makeText(activity, "Only for Registered Users", Toast.LENGTH_SHORT).show();
					}
				}
			});

			// Edit is reachable only on the user's own non-video posts, per the visibility rules
			// above. The edit screen gets the post type twice, as actionFlag and NotificationType,
			// along with the text and the image caption.
			holder.post_edit_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positionComment = position;

					// Getting all the details of all those notification whose detail is clicked
					WallNotifications notificationModel = wallNotificationList.get(positionComment);

					// Storing the selected notification id and the event id corresponding to that particular entry in the WallNotification table
					notificationId = notificationModel.getNotification_id();
					Intent i = new Intent(activity, PostEditActivity.class);
					i.putExtra("actionFlag", notificationModel.getNotification_type());
					i.putExtra("Noty_post_id", notificationModel.getNotification_id());
					i.putExtra("WallStatus",notificationModel.getNotification_content());
					i.putExtra("ImageStatus",notificationModel.getImage_status());
					i.putExtra("NotificationType",notificationModel.getNotification_type());
					activity.startActivity(i);
				}
			});

			// For image posts notification_content holds the image name, which is passed to the
			// gallery screen together with the caption from image_status.
			holder.post_thumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						positionComment = position;

						WallNotifications notificationModel = wallNotificationList.get(positionComment);
						String imageName = notificationModel.getNotification_content();
						Intent i = new Intent(activity, GalleryDetailActivity.class);
						i.putExtra("specificImageName", imageName);
						i.putExtra("specificImageTitle", notificationModel.getImage_status());
						i.putExtra("Checkflag", "wall");
						activity.startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// The post id is read from the list only when the user confirms, and it reaches
			// DeleteWallPostNotification through the shared noty_id field.
			holder.post_delete_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(activity)
							.setTitle("Delete Post")
							.setMessage("Are you sure you want to delete this post?")
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											noty_id = wallNotificationList.get(position).getNotification_id();
											new DeleteWallPostNotification().execute();
										}
									})
							.setNegativeButton(android.R.string.no,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									})
							.setIcon(android.R.drawable.ic_dialog_alert).show();
				}
			});

			// Name taps get an empty listener, so they do nothing.
			holder.wallNotificationSenderName
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});

			// Avatar URLs join the service base, the attendee image path and a photo file name.
			// The first is the post author's and the second is the current user's from the stored
			// profile.
			holder.image_url = constant.WEBSERVICE_URL
					+ constant.ATTENDEE_IMAGE_URL + c.getPhoto();

			String image_url_user = constant.WEBSERVICE_URL
					+ constant.ATTENDEE_IMAGE_URL + userData.getPhoto();


			Log.i("android", "userURL " + holder.image_post_url);

			// According to the URL the image is placed in the ImageView
			PicassoTrustAll.getInstance(activity).load(holder.image_url)
					.placeholder(R.drawable.user_pic_w)
					.transform(new CirclePicassoTransform())
					.into(holder.wall_thumbnail);

			// Both avatars are cropped to circles and show user_pic_w until their download
			// finishes.
			PicassoTrustAll.getInstance(activity).load(image_url_user)
					.placeholder(R.drawable.user_pic_w)
					.transform(new CirclePicassoTransform())
					.into(holder.wall_thumbnail_user);

			// Getting different paramenter of the wall list i.e. attendee name,
			// company,notification type, etc. according to the position in the
			// list(can be 1, 2, 3, 4, 5, ...)
			String wallNot_attendee_name = c.getAttendee_name();
			String wallNot_designation = c.getDesignation();
			String wallNot_company_name = c.getCompany_name();
			String wallNot_notification_date = c.getNotification_date();

			try {
				// Name, designation and company are set only when non-empty. The designation view
				// is hidden when empty, and a literal "null" company is shown blank.
				if (!TextUtils.isEmpty(wallNot_attendee_name)) {
					holder.wallNotificationSenderName
							.setText(wallNot_attendee_name);
				}

				if (!TextUtils.isEmpty(wallNot_designation)) {
					if (wallNot_designation != null) {
						holder.wall_notification_sender_desig
								.setVisibility(View.VISIBLE);
						holder.wall_notification_sender_desig
								.setText(wallNot_designation);

					} else {
						holder.wall_notification_sender_desig.setText("");
					}
				} else {
					holder.wall_notification_sender_desig.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(wallNot_company_name)) {
					if (!wallNot_company_name.equalsIgnoreCase("null")) {
						holder.wall_notification_sender_company
								.setText(wallNot_company_name);
					} else {
						holder.wall_notification_sender_company.setText("");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// The server date must match this pattern. It is re-rendered as day, short month
				// name and 24-hour time, with two spaces before the time, in the device's default
				// locale and time zone.
				String inputPattern = "yyyy-MM-dd HH:mm:ss";
				SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

				try {
					date = inputFormat.parse(wallNot_notification_date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				long timestamp = date.getTime();

				SimpleDateFormat format2 = new SimpleDateFormat("dd MMM  HH:mm");
				String formattedDate = format2.format(new Date(timestamp));

				holder.wall_notification_date.setText(formattedDate);

				String wallNot_notification_type = c.getNotification_type();
				String wallNot_notification_content = c
						.getNotification_content();

				// Tags in the text look like <^12345Name>: after the markers are
				// stripped, the first five characters are the tagged attendee id
				// and the rest is shown as a clickable name.
				if (wallNot_notification_type.equalsIgnoreCase("image")) {
					// Image posts show the thumbnail and a caption. The caption comes from
					// image_status, while notification_content later supplies the image file name.
					holder.post_thumbnail.setVisibility(View.VISIBLE);
					holder.VideoView.setVisibility(View.GONE);
					wallNot_notification_content = c.getImage_status();
					// comment_test gets the unescaped caption, and its text seeds the builder in
					// which tags are replaced.
					holder.comment_test.setText(getEmojiFromString(wallNot_notification_content));

					CharSequence text = holder.comment_test.getText();
					SpannableStringBuilder ssInput = new SpannableStringBuilder(text);

					if (wallNot_notification_content != null) {
						holder.wallNotificationText.setVisibility(View.VISIBLE);
						boolean isStart = false;
						int end = 0;
						// The loop walks the builder while it shrinks: each tag found at a '<' is
						// replaced by its display name, and full_string is re-read on every step.
						// i then moves on through the shortened text, so later tags are still
						// found at their new offsets. For "Hi <^12345Ann> ok", '<' is at 3 and '>'
						// at 13, so end is 14, the id is "12345", and the range 3 to 14 becomes
						// "Ann", giving "Hi Ann ok".
						for (int i = 0; i < ssInput.length(); i++) {
							try {
								String full_string	 = ssInput.toString();
								if (ssInput.charAt(i) == '<') {
										try {
											int indexStartBuddy;
											if (!isStart) {
												indexStartBuddy = full_string.indexOf("<", i);
												// indexOf from i finds the first '>' after this '<'.
												// If none exists, end becomes 0, substring throws,
												// and the inner catch leaves the text unchanged at
												// that point.
												int indexEndBuddy = full_string.indexOf(">", i);
												Log.v("Indexes of", "Start : " + indexStartBuddy + "," + indexEndBuddy);
												end = indexEndBuddy + 1;
												substring = full_string.substring(indexStartBuddy, end);
												Log.v("String names: ", substring);
											} else {
												indexStartBuddy = full_string.indexOf("<", i);
												int indexEndBuddy = full_string.indexOf(">", i);
												Log.v("Indexes of", "Start : " + indexStartBuddy + "," + indexEndBuddy);
												end = indexEndBuddy + 1;
												substring = full_string.substring(indexStartBuddy, end);
												Log.v("String names: ", substring);
											}

											if (substring.contains("<") && full_string.contains(substring)) {
												// strip the tag markers
												substring = substring.replace("<", "");
												substring = substring.replace(">", "");
												substring = substring.replace("^", "");
												// The id is always the first five characters after
												// stripping; a tag with a shorter body throws here
												// and the catch skips it.
												final String taggedAttendeeId = substring.substring(0, 5);
												substring = substring.substring(5, substring.length());
												ssInput.setSpan(ssInput, indexStartBuddy, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
												ssInput.setSpan(new ForegroundColorSpan(Color.BLUE), indexStartBuddy, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

												// The clickable span opens the tagged attendee's
												// detail screen with the five-character id captured
												// for this tag.
												ssInput.setSpan(new ClickableSpan() {
													@Override
													public void onClick(View widget) {
														Intent nextScreen = new Intent(activity, TaggingDetailActivity.class);
														nextScreen.putExtra("attendeeId", taggedAttendeeId);
														activity.startActivity(nextScreen);
													}
												}, indexStartBuddy, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

												ssInput.replace(indexStartBuddy, end, substring);
												holder.comment_test.setText(ssInput, TextView.BufferType.SPANNABLE);
												// LinkMovementMethod is what lets a ClickableSpan
												// receive taps in this TextView.
												holder.wallNotificationText.setMovementMethod(LinkMovementMethod.getInstance());
												holder.wallNotificationText.setText(ssInput);

												isStart = true;

											}

										} catch (Exception e) {
											e.printStackTrace();
										}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// Set again after the loop so that captions without any tag are still
						// shown in wallNotificationText.
						holder.wallNotificationText.setText(ssInput);


					} else {
						holder.wallNotificationText.setVisibility(View.GONE);
					}

				} else if (wallNot_notification_type.equalsIgnoreCase("status")) {

					// Status posts show only text, taken from notification_content. They return
					// right after it is set, so they never reach the image loading below.
					holder.post_thumbnail.setVisibility(View.GONE);
					holder.VideoView.setVisibility(View.GONE);

					wallNot_notification_content = c
							.getNotification_content();
					holder.comment_test
							.setText(getEmojiFromString(wallNot_notification_content));
					CharSequence text = holder.comment_test.getText();
					SpannableStringBuilder ssInput = new SpannableStringBuilder(text);

					boolean isStart = false;
					int end = 0;

					// Same tag replacement as in the image branch, run on the status text.
					for (int i = 0; i < ssInput.length(); i++) {

						try{
							String full_string = ssInput.toString();
							if (ssInput.charAt(i) == '<') {

								try {

									int indexStartBuddy;
									if (isStart == false) {
										indexStartBuddy = full_string.indexOf("<", i);
										int indexEndBuddy = full_string.indexOf(">", i);

										Log.v("Indexes of", "Start : " + indexStartBuddy + "," + indexEndBuddy);

										end = indexEndBuddy+1;
										substring = full_string.substring(indexStartBuddy,end);

										Log.v("String names: ", substring);
									} else {

										indexStartBuddy = full_string.indexOf("<", i);
										int indexEndBuddy = full_string.indexOf(">", i);

										Log.v("Indexes of", "Start : " + indexStartBuddy + "," + indexEndBuddy);
										end = indexEndBuddy+1;
										substring = full_string.substring(indexStartBuddy,end);

										Log.v("String names: ", substring);

									}

									if(substring.contains("<") && full_string.contains(substring)){
										// strip the tag markers
										substring = substring.replace("<","");
										substring = substring.replace(">","");
										substring = substring.replace("^","");
										final String taggedAttendeeId = substring.substring(0,5);
										substring = substring.substring(5,substring.length());
										ssInput.setSpan(ssInput,indexStartBuddy,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										ssInput.setSpan(new ForegroundColorSpan(Color.BLUE), indexStartBuddy, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

										ssInput.setSpan(new ClickableSpan() {
											@Override
											public void onClick(View widget) {
												Intent nextScreen = new Intent(activity, TaggingDetailActivity.class);
												nextScreen.putExtra("attendeeId",taggedAttendeeId);
												activity.startActivity(nextScreen);
											}
										}, indexStartBuddy,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

										ssInput.replace(indexStartBuddy, end, substring);
										holder.comment_test.setText(ssInput,TextView.BufferType.SPANNABLE);
										holder.wallNotificationText.setMovementMethod(LinkMovementMethod.getInstance());
										holder.wallNotificationText.setText(SpannableString.valueOf(ssInput));

										isStart = true;

									}

								}catch(Exception e) {
									e.printStackTrace();
								}

							}



						}	catch (Exception e) {
							e.printStackTrace();
						}

					}

					// The final text is set as a spannable copy so the tag spans stay attached in
					// the view.
					SpannableString spannableText = SpannableString.valueOf(ssInput);
					holder.wallNotificationText.setText(spannableText, TextView.BufferType.SPANNABLE);
					return convertView;

				} else if(wallNot_notification_type.equalsIgnoreCase("Video")){
					// Video posts show the player. The caption comes from image_status, the video
					// file name from notification_content and the thumbnail file name from
					// description, and each file name is joined to the status image path.
					holder.post_thumbnail.setVisibility(View.GONE);
					holder.VideoView.setVisibility(View.VISIBLE);

					wallNot_notification_content = c.getImage_status();
					holder.comment_test
							.setText(getEmojiFromString(wallNot_notification_content));
					CharSequence text = holder.comment_test.getText();
					SpannableStringBuilder ssInput = new SpannableStringBuilder(text);


					// A null caption hides the text view; otherwise the same tag replacement as in
					// the image branch runs.
					if (wallNot_notification_content == null) {
						holder.wallNotificationText.setVisibility(View.GONE);
					} else{

						holder.wallNotificationText.setVisibility(View.VISIBLE);
						boolean isStart = false;
						int end = 0;
						for (int i = 0; i < ssInput.length(); i++) {

							try {
								String full_string = ssInput.toString();
								if (ssInput.charAt(i) == '<') {

									try {
										int indexStartBuddy;
										if (isStart == false) {
											indexStartBuddy = full_string.indexOf("<", i);
											int indexEndBuddy = full_string.indexOf(">", i);

											Log.v("Indexes of", "Start : " + indexStartBuddy + "," + indexEndBuddy);

											end = indexEndBuddy+1;
											substring = full_string.substring(indexStartBuddy,end);

											Log.v("String names: ", substring);

										} else {

											indexStartBuddy = full_string.indexOf("<", i);
											int indexEndBuddy = full_string.indexOf(">", i);

											Log.v("Indexes of", "Start : " + indexStartBuddy + "," + indexEndBuddy);
											end = indexEndBuddy+1;
											substring = full_string.substring(indexStartBuddy,end);

											Log.v("String names: ", substring);

										}

										if(substring.contains("<") && full_string.contains(substring)){
											// strip the tag markers
											substring = substring.replace("<","");
											substring = substring.replace(">","");
											substring = substring.replace("^","");
											final String taggedAttendeeId = substring.substring(0,5);
											substring = substring.substring(5,substring.length());
											ssInput.setSpan(ssInput,indexStartBuddy,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											ssInput.setSpan(new ForegroundColorSpan(Color.BLUE), indexStartBuddy, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

											ssInput.setSpan(new ClickableSpan() {
												@Override
												public void onClick(View widget) {
													Intent nextScreen = new Intent(activity, TaggingDetailActivity.class);
													nextScreen.putExtra("attendeeId",taggedAttendeeId);
													activity.startActivity(nextScreen);
												}
											}, indexStartBuddy,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

											ssInput.replace(indexStartBuddy, end, substring);
											holder.comment_test.setText(ssInput,TextView.BufferType.SPANNABLE);
											holder.wallNotificationText.setMovementMethod(LinkMovementMethod.getInstance());
											holder.wallNotificationText.setText(ssInput);

											isStart = true;

										}

									}catch(Exception e) {
										e.printStackTrace();
									}

								}


							} catch (Exception e) {
								e.printStackTrace();
							}


						}
						holder.wallNotificationText.setText(ssInput);
					}

					// 1 is the list screen layout of the player
					holder.VideoView.setUp(constant.WEBSERVICE_URL + constant.STATUS_IMAGE_URL+c.
									getNotification_content()
							,1,"");


					// Glide loads the thumbnail into the player's own thumbImageView, using the
					// player's context.
					Glide.with(holder.VideoView.getContext()).
							load(constant.WEBSERVICE_URL + constant.STATUS_IMAGE_URL+c.
									getDescription()).into(holder.VideoView.thumbImageView);

					return convertView;

				} else {
					// Other post types return with only the header, avatars, buttons and counters
					// bound.
					return convertView;
				}


				// Reached only by image posts, since every other branch returns; the posted image
				// loads with a gray placeholder.
				String image_url = "";
				// Loads the posted image of an image notification
				image_url = constant.WEBSERVICE_URL
						+ constant.STATUS_IMAGE_URL
						+ c.getNotification_content();
				PicassoTrustAll.getInstance(activity).load(image_url)
						.placeholder(R.color.gray).into(holder.post_thumbnail);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}catch (Exception e){
			e.printStackTrace();
		}



		 return convertView;
		}


		   // Deletes the selected post on the server and reloads the list
		private class DeleteWallPostNotification extends
				AsyncTask<Void, Void, Void> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The progress dialog covers the screen and cannot be cancelled until
				// onPostExecute dismisses it.
				pDialog = new ProgressDialog(activity,
						R.style.Base_Theme_AppCompat_Dialog_Alert);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			}

			@Override
			protected Void doInBackground(Void... arg0) {

				// The second call replaces the first, so the thread runs one step more favorable
				// than plain background priority.
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

				// Creating service handler class instance
				ServiceHandler sh = new ServiceHandler();

				// Building parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The delete request sends the token, the event id and the post id taken from
				// noty_id.
				params.add(new BasicNameValuePair("api_access_token",
						accessToken));
				params.add(new BasicNameValuePair("event_id", eventId));
				params.add(new BasicNameValuePair("noty_id", noty_id));

				/**
				 * Making a request to url and getting response based on the
				 * query parameters
				 * */

				String jsonStr = sh.makeServiceCall(notifiDeleteUrl,
						ServiceHandler.POST, params);
				// Reset first, so a null response leaves it null and onPostExecute returns without
				// touching the table or the list.
				wallNotificationListData = null;

				if (jsonStr != null) {
					wallNotificationParser = new WallNotificationsParser();
					// The delete response is parsed as a full wall list, which then becomes the
					// adapter's contents.
					wallNotificationListData = wallNotificationParser
							.wallNotification_Parser(jsonStr);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				// Dismiss the progress dialog
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;

				}

				// When the call failed, the dialog is still dismissed, but the table and list keep
				// their old contents.
				if (wallNotificationListData == null) return;
				// The wall table is cleared and refilled with the parsed list, so the local copy
				// matches the server response.
				welvonexDB.clearWallNotifcationTable();
				welvonexDB.insertWallNotificationData(
						wallNotificationListData, db);
				wallNotificationDBList = welvonexDB.getWallNotifications();
				WallNotificationAdapter = new WallNotificationListAdapter(
						appDelegate, activity, wallNotificationDBList,
						accessToken);
				// clear() empties the list object the adapter was built with, which the caller may
				// also hold, before the field is pointed at the parsed list.
				wallNotificationList.clear();
				wallNotificationList = wallNotificationListData;

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Makes the ListView call getCount and getView again against the new list.
						WallNotificationListAdapter.this.notifyDataSetChanged();
					}
				});
			}
		}

	   // Reloads the wall notifications from the server
			private class FetchWallNotification extends AsyncTask<Void, Void, Void> {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				/**
				 * Asks for the full wall with only the access token, while the delete and like
				 * calls also send the event id.
				 */
				@Override
				protected Void doInBackground(Void... arg0) {

					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

					// Creating service handler class instance
					ServiceHandler sh = new ServiceHandler();

					// Building parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("api_access_token",
							accessToken));

					/**
					 * Making a request to url and getting response based on the
					 * query parameters
					 * */
					String jsonStr = sh.makeServiceCall(notifiUrl,
							ServiceHandler.POST, params);

					Log.d("Response: ", "> " + jsonStr);
					wallNotificationParser = new WallNotificationsParser();
					// A null response yields null data, which onPostExecute treats as no change.
					wallNotificationListData = jsonStr == null ? null : wallNotificationParser
							.wallNotification_Parser(jsonStr);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);

					// Dismiss the progress dialog
					if (pDialog != null) {
						pDialog.dismiss();
						pDialog = null;

					}

					// Same table replacement and list swap as after a delete.
					if (wallNotificationListData == null) return;
					welvonexDB.clearWallNotifcationTable();
					welvonexDB.insertWallNotificationData(
							wallNotificationListData, db);
					wallNotificationDBList = welvonexDB.getWallNotifications();
					WallNotificationAdapter = new WallNotificationListAdapter(
							appDelegate, activity, wallNotificationDBList,
							accessToken);
					wallNotificationList.clear();
					wallNotificationList = wallNotificationListData;

					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							WallNotificationListAdapter.this.notifyDataSetChanged();
						}
					});
				}
			}

		   // Sends the like toggle to the server, then reloads the list
				private class updateLike extends AsyncTask<Void, Void, Void> {

					/**
					 * status and msg from the like response; both stay empty when there is no
					 * response or the JSON lacks them.
					 */
					String error = "", message = "";

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// The dialog built here is later dismissed by FetchWallNotification's
						// onPostExecute, which this task starts.
						pDialog = new ProgressDialog(activity,
								R.style.Base_Theme_AppCompat_Dialog_Alert);
						pDialog.setMessage("Please wait...");
						pDialog.setCancelable(false);
					}

					@Override
					protected Void doInBackground(Void... arg0) {

						// Creating service handler class instance
						ServiceHandler sh = new ServiceHandler();

						// Building parameters
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// Sends the token, the poster's user type, the post id and the event id,
						// all read from fields set by the like handler.
						params.add(new BasicNameValuePair("api_access_token",
								accessToken));
						params.add(new BasicNameValuePair("user_type", userType));
						params.add(new BasicNameValuePair("noty_id", noty_id));
						params.add(new BasicNameValuePair("event_id", eventId));

						/**
						 * Making a request to url and getting response based on the
						 * query parameters
						 * */
						String jsonStr = sh.makeServiceCall(likeUpdateUrl,
								ServiceHandler.POST, params);

						Log.d("Response: ", "> " + jsonStr);

						if (jsonStr != null) {
							try {
								JSONObject jsonObj = new JSONObject(jsonStr);
								error = jsonObj.getString("status");
								message = jsonObj.getString("msg");

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);

						error.equalsIgnoreCase("success");

						// Fetching the wall notifications again from the server
						new FetchWallNotification().execute();
					}
				}

		   // Holds the views of one list row
					static class ViewHolder{
						TextView wallNotificationSenderName,wall_notification_sender_desig,
								wall_notification_sender_company,wall_notification_date,wallNotificationText,
								pull_to_refresh,like_count_text,comment_test,comment_count_text;
						Button post_submit_btn,select_img_btn,select_vid_btn,like_btn,comment_btn;
						EditText post_status;
						ImageView wall_thumbnail,post_edit_btn,post_delete_btn,wall_thumbnail_user,userImage;
						ScaledImageView post_thumbnail;
						/**
						 * image_url is rebuilt on each bind from the post author's photo file
						 * name.
						 */
						String image_url, image_post_url = "";
						RelativeLayout post_layout;
						LinearLayout main_wall_layout,llPost,llVideo,llImage;
						/**
						 * Player that is set up for video posts and hidden for image and status
						 * posts.
						 */
						private JZVideoPlayerStandard VideoView;
					}

}
