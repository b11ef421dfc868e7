/*
 * Shows a payment message with a title, date and subtitle. It adds an optional compensation amount
 * and a table of key/value lines built from the message's "content" JSON. The "subtype" attribute
 * decides whether a detail link is shown and whether tapping it opens the practical-details page.
 * The bubble itself does nothing on a tap.
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.ui.activity.PracticalDetailsActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天打款消息
 */

public class RewardMessageRow extends EaseChatRow {

    private TextView payTitleText, titleText, timeText, moneyText, detailText;
    private LinearLayout detailLayout, rewardLayout;

    public RewardMessageRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Both directions inflate the same layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_reward :
                R.layout.ease_row_reward, this);
    }

    @Override
    protected void onFindViewById() {
        rewardLayout = (LinearLayout) findViewById(R.id.ll_reward);
        detailLayout = (LinearLayout) findViewById(R.id.ll_two);
        titleText = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);
        payTitleText = (TextView) findViewById(R.id.tv_pay_title);
        moneyText = (TextView) findViewById(R.id.tv_money);
        detailText = (TextView) findViewById(R.id.tv_detail);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        String money = message.getStringAttribute("money", "");
        String type = message.getStringAttribute("subtype", "");
        titleText.setText(message.getStringAttribute("title", ""));
        timeText.setText(message.getStringAttribute("date", ""));
        payTitleText.setText(message.getStringAttribute("subtitle", ""));
        // When money has text, the detail row is shown and money is passed as the format argument
        // of app_compensation_amount. Otherwise the whole row is hidden.
        if (TextDisplayUtils.hasText(money)) {
            detailLayout.setVisibility(View.VISIBLE);
            moneyText.setText(String.format(activity.getString(R.string.app_compensation_amount), money));
        } else {
            detailLayout.setVisibility(View.GONE);
        }
        //填充下列表格数据
        populateDetails(message, rewardLayout, inflater);
        // For example, subtype "3" hides the link, while subtype "2" shows it and gives it a
        // listener.
        if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("8")) {
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setVisibility(View.VISIBLE);
            // The message is kept as the view's tag, and the listener reads it back so it can pass
            // that message to the details page.
            detailText.setTag(message);
            detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EMMessage msg = (EMMessage) view.getTag();
                    // This reads subtype from the row's message field, not from the tagged
                    // message.
                    String type = message.getStringAttribute("subtype", "");
                    // Subtype "8" already hides the link above, so only "2" and "7" can reach this
                    // call. Any other visible subtype does nothing when tapped.
                    if (type.equals("2") || type.equals("7") || type.equals("8")) {
                        PracticalDetailsActivity.start((Activity) getContext(), msg);
                    }
                }
            });
        }

    }

    @Override
    protected void onBubbleClick() {
        return;
    }

    /**
     * Static, so other views can reuse it. It fills the given container with one inflated line per
     * key of the "content" JSON attribute. Failures to read the attribute or a key are caught and
     * only printed.
     */
    public static void populateDetails(EMMessage message, LinearLayout two, LayoutInflater inflater) {
        try {
            JSONObject mJsonObject;
            mJsonObject = message.getJSONObjectAttribute("content");
            Iterator<String> it = mJsonObject.keys();
            // This clears rows left from an earlier binding so they don't pile up. If reading
            // "content" throws first, this line is skipped and the old rows stay.
            two.removeAllViews();
            while (it.hasNext()) {
                String key = it.next();
                // The cast needs every value to be a JSON string.
                String value = (String) mJsonObject.get(key);
                View IncludeView = inflater.inflate(R.layout.include_text_view, null);
                two.addView(IncludeView);
                TextView contett = (TextView) IncludeView.findViewById(R.id.tv_content);
                TextView contett_two = (TextView) IncludeView.findViewById(R.id.tv_content_two);
                // For example, key "a" with value "b" shows "a : " in the first text and "b" in
                // the second.
                contett.setText(key + " : ");
                contett_two.setText(value);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
