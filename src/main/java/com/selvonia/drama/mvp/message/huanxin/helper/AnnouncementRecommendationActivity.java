/*
 * Renders a list of notices carried entirely inside a chat message, with no network call. initView
 * reads the message from the intent, takes its "list" JSON array and inflates one row per entry
 * into a vertical container. For each row, bindViews points the shared view fields at that row's
 * widgets, and fillItem then writes the entry's values into them, so the two must run in that
 * order for every row. Each row keeps the entry's id as its tag and opens the detail screen with
 * it when tapped.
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
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.hyphenate.chat.EMMessage;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementRecommendationActivity extends BaseActivity {
    private EMMessage message;
    private LinearLayout container;
    /**
     * These view fields only ever point at the widgets of the most recently inflated row;
     * bindViews overwrites them for each new row.
     */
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

    public static void start(Activity from, EMMessage message) {
        Bundle args = new Bundle();
        args.putParcelable("value", message);

        IntentUtils.startActivity(from, AnnouncementRecommendationActivity.class, args);
    }

    /**
     * Looks up inside the given row rather than the activity, so the same ids in several rows
     * resolve to that row's own widgets.
     */
    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title_no);
        typeView = (TextView) view.findViewById(R.id.tv_type);
        surplusView = (TextView) view.findViewById(R.id.tv_surplus);
        surplusPhoneView = (TextView) view.findViewById(R.id.tv_surplus_phone);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        imageView = (RoundedImageView) view.findViewById(R.id.rounded_view);
        headView = (RoundedImageView) view.findViewById(R.id.rounded_view_head);
        addVIcon = (ImageView) view.findViewById(R.id.iv_add_v);
        memberIcon = (ImageView) view.findViewById(R.id.iv_member);
    }

    /**
     * All ten values are read before any is shown, so a missing key throws before any text is set,
     * and the catch leaves the row with its layout defaults.
     */
    private void fillItem(JSONObject json) {
        try {
            String date = json.getString("date");
            String title = json.getString("title");
            String surplus = json.getString("sday");
            String phone = json.getString("num");
            String image = json.getString("image");
            String name = json.getString("name");
            String face = json.getString("face");
            String vip = json.getString("vip");
            String type = json.getString("type");
            String level = json.getString("level");

            titleView.setText(title);
            timeView.setText(date);
            surplusView.setText(surplus);
            surplusPhoneView.setText(phone);
            nameView.setText(name);
            typeView.setText(type);

            ImageLoader2.getInstance().display(currentActivity, imageView, image);
            ImageLoader2.getInstance().display(currentActivity, headView, face);

            // Here "1" and "2" change only the image and never set visibility, so the badge shows
            // with whatever visibility the layout gives it.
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

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement;
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_member_notice);

        container = (LinearLayout) findViewById(R.id.ll);
        message = getIntent().getParcelableExtra("value");

        inflater = LayoutInflater.from(currentActivity);
        try {
            // Any exception here or inside the loop jumps to the catch below, which stops adding
            // rows; rows already added stay on screen.
            JSONArray jsonArray = message.getJSONArrayAttribute("list");

            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject json = jsonArray.getJSONObject(i);
                // Inflated without a parent, so the row has no layout params until addView gives
                // it the container's defaults, which for a LinearLayout are
                // LinearLayout.LayoutParams; that is why addView comes before the cast below.
                View view = inflater.inflate(R.layout.artis_item, null);
                container.addView(view);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Puts 10 dp of space above every row, the first included.
                params.topMargin = DensityUtils.dp2px(10.0F);
                view.setLayoutParams(params);

                // bindViews must come first so that fillItem writes into this row and not the
                // previous one.
                bindViews(view);
                fillItem(json);

                // If "id" is missing, getString throws: this row keeps no click listener and the
                // loop ends.
                view.setTag(json.getString("id"));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id comes from the tag rather than a captured variable, so each
                        // listener opens its own row's notice.
                        String id = (String) v.getTag();
                        NoticeDetailActivity.launch(id, currentActivity);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
