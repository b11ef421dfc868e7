/*
 * Shows one notice from a chat message's attributes as a header and, below it, artists from the
 * message's "list" array, each row with a button to invite that artist to the notice. initView
 * reads the message, binds the header widgets and finds the list container. onViewReady then fills
 * the header, which also loads inviteParams with the notice's image, title, type and id, and
 * builds one row per artist. An invite click adds the artist's uid as "tid" to the shared
 * inviteParams and posts it. On a zero result code the button turns grey, and the entry is marked
 * invited in the array, which is written back into the message and saved through the chat manager
 * so the state shows next time.
 */
package com.selvonia.drama.mvp.message.huanxin.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult3;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.net.subscriber.ResponseCallback;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class ArtistListActivity extends BaseActivity {
    private EMMessage message;

    private LinearLayout listContainer;

    private TextView titleView;
    private TextView typeView;
    private TextView surplusView;
    private TextView surplusPhoneView;
    private TextView nameView;
    private TextView timeView;

    private RoundedImageView imageView;
    private RoundedImageView headView;

    private ImageView addVIcon;
    private ImageView memberIcon;

    private LayoutInflater inflater;

    /**
     * Shared by every invite: the four notice values are set once in bindMessage, and "tid" is
     * overwritten on each click.
     */
    private HashMap<String, String> inviteParams;

    /**
     * Kept as a field so the click handlers can look up an entry by index and write the changed
     * array back into the message.
     */
    private JSONArray artistList;

    public static void start(Activity from, EMMessage message) {
        Bundle args = new Bundle();
        args.putParcelable("value", message);

        IntentUtils.startActivity(from, ArtistListActivity.class, args);
    }

    /**
     * Searches the whole activity and runs in initView, before any artist row is inflated, so ids
     * such as tv_name resolve to the header rather than to a row that reuses them.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title_no);
        typeView = (TextView) findViewById(R.id.tv_type);
        surplusView = (TextView) findViewById(R.id.tv_surplus);
        surplusPhoneView = (TextView) findViewById(R.id.tv_surplus_phone);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        imageView = (RoundedImageView) findViewById(R.id.rounded_view);
        headView = (RoundedImageView) findViewById(R.id.rounded_view_head);
        addVIcon = (ImageView) findViewById(R.id.iv_add_v);
        memberIcon = (ImageView) findViewById(R.id.iv_member);
    }

    /**
     * Needs inviteParams from initView, or the puts at the end fail. Missing attributes become
     * empty strings; the phone comes from "snum" and the type from "atype", unlike the keys of the
     * list entries.
     */
    private void bindMessage() {
        String date = message.getStringAttribute("date", "");
        String title = message.getStringAttribute("title", "");
        String surplus = message.getStringAttribute("sday", "");
        String phone = message.getStringAttribute("snum", "");
        String image = message.getStringAttribute("image", "");
        String name = message.getStringAttribute("name", "");
        String face = message.getStringAttribute("face", "");
        String vip = message.getStringAttribute("vip", "");
        String type = message.getStringAttribute("atype", "");
        String level = message.getStringAttribute("level", "");
        String noticeId = message.getStringAttribute("id", "");

        titleView.setText(title);
        timeView.setText(date);
        surplusView.setText(surplus);
        surplusPhoneView.setText(phone);
        nameView.setText(name);
        typeView.setText(type);

        ImageLoader2.getInstance().display(currentActivity, imageView, image);
        ImageLoader2.getInstance().display(currentActivity, headView, face);

        // As in the other notice screens, "1" and "2" set only the image, and any other value
        // leaves the badge untouched.
        if (vip.equals("0")) {
            memberIcon.setVisibility(View.GONE);
        } else if (vip.equals("1")) {
            memberIcon.setImageResource(R.mipmap.iv_member_vip_dyn);
        } else if (vip.equals("2")) {
            memberIcon.setImageResource(R.mipmap.ic_member_dialog_svip);
        }

        if (level.equals("1")) {
            addVIcon.setVisibility(View.VISIBLE);
        } else {
            addVIcon.setVisibility(View.GONE);
        }

        // These four values go out with every invite sent from this screen, alongside the "tid"
        // added per click.
        inviteParams.put("image", image);
        inviteParams.put("title", title);
        inviteParams.put("type", type);
        inviteParams.put("aid", noticeId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_artis_list;
    }

    @Override
    public void initView() {
        super.initView();

        inflater = LayoutInflater.from(currentActivity);
        // Created here so that it exists before onViewReady calls bindMessage.
        inviteParams = new HashMap<>();

        message = getIntent().getParcelableExtra("value");
        findViews();
        setTitle2(R.string.app_artist);
        bindViews();

        listContainer = (LinearLayout) findViewById(R.id.ll_list);

    }


    @Override
    public void onViewReady() {
        super.onViewReady();
        bindMessage();

        try {
            // Any failure from here on goes to the outer catch, which stops building rows; rows
            // already added stay.
            artistList = message.getJSONArrayAttribute("list");
            for (int i = 0; i < artistList.length(); i++) {
                final JSONObject json = artistList.getJSONObject(i);
                String face = json.getString("face");
                String type = json.getString("type");
                String name = json.getString("name");
                // An entry without "isInvite" counts as not yet invited.
                boolean isInvite = false;
                if (json.has("isInvite")) {
                    isInvite = json.getBoolean("isInvite");
                }
                // Inflated without a parent and given the container's default layout params by
                // addView.
                View view = inflater.inflate(R.layout.ad_artist_item, null);
                listContainer.addView(view);
                RoundedImageView head = (RoundedImageView) view.findViewById(R.id.iv_head);
                // This local nameView hides the header field of the same name inside the loop.
                TextView nameView = (TextView) view.findViewById(R.id.tv_name);
                TextView desView = (TextView) view.findViewById(R.id.tv_des);
                TextView operate = (TextView) view.findViewById(R.id.tv_operate);
                ImageLoader2.getInstance().display(currentActivity, head, face);
                nameView.setText(name);
                desView.setText(type);

                // An invited entry gets a disabled button, and a disabled view delivers no clicks,
                // so the invite listener set below never runs for it.
                if (isInvite) {
                    operate.setText(R.string.app_invite_scu);
                    operate.setEnabled(false);
                    operate.setBackgroundResource(0);
                    operate.setTextColor(currentActivity.getResources().getColor(R.color.c_999999));
                }else {
                    operate.setText(R.string.app_invite_s);
                    operate.setBackgroundResource(R.drawable.sh_msg_bg);
                    operate.setTextColor(currentActivity.getResources().getColor(R.color.common_title_status_bar));
                }
                // If "uid" is missing, getString throws here: this row keeps no listeners and the
                // loop ends.
                view.setTag(json.getString("uid"));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String) v.getTag();
                        PersonalActivity.start(currentActivity, id, "0");

                    }
                });
                // Stores the index instead of the entry, and the handler reads the entry back from
                // artistList when it runs.
                operate.setTag(i);
                operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        int index = (Integer) v.getTag();
                        try {
                            // The object returned is the one inside artistList, so putting
                            // isInvite on it changes the array that is saved below.
                            final JSONObject json = artistList.getJSONObject(index);
                            String uid = json.getString("uid");
                            inviteParams.put("tid", uid);
                            RetrofitRequest<NoResult3> request = new RetrofitRequest<NoResult3>() {
                                @Override
                                public Observable getObservable(ApiService apiService) {
                                    return apiService.inviteArtist(inviteParams);
                                }

                                @Override
                                public Subscriber getSubscriber() {
                                    return new ResultSubscriber<>(new ResponseCallback() {
                                        public void onResult(String status, NoResult3 data) {
                                            // A non-zero code leaves the button enabled and shows
                                            // nothing; only onError shows a toast.
                                            if (data.getCode() == 0) {
                                                // v is the button that was clicked, so only that row
                                                // changes.
                                                TextView textView = ((TextView) v);
                                                textView.setText(R.string.app_invite_scu);
                                                textView.setEnabled(false);
                                                textView.setBackgroundResource(0);
                                                textView.setTextColor(currentActivity.getResources().getColor(R.color.c_999999));
                                                try {
                                                    // Keep the invited state in the stored chat message
                                                    json.put("isInvite", true);
                                                    // Attaches the changed array to the message again
                                                    // and saves it, so reopening the screen from this
                                                    // message reads isInvite as true and draws the
                                                    // artist as already invited.
                                                    message.setAttribute("list", artistList);
                                                    EMClient.getInstance().chatManager().updateMessage(message);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(String status, String msg) {
                                            ToastUtils.show(currentActivity, msg);
                                        }

                                        @Override
                                        public void onSuccess(String status, Object data) {
                                            // The success callback passes its data on to onResult
                                            // with a cast, so onResult is where the result code is
                                            // checked.
                                            onResult(status, (NoResult3) data);
                                        }
                                    },currentActivity);
                                }
                            };
                            request.perform();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
