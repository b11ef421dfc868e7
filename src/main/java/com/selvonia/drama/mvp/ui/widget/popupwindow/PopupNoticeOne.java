/*
 * Shows a list that slides down from the top, built from a string array, with the selected row
 * drawn in orange and marked with a check. Picking a row records its text and index, redraws the
 * list and dismisses the popup. It then posts the row number plus one on EventBus under
 * "notice_activity" with what=1, and logs an analytics event for rows one to four.
 * onCreatePopupView must run first, because it binds the views, loads actorNames and builds the
 * adapter that every later step uses.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopupNoticeOne extends BasePopupWindow {

    private View rootView;

    @BindView(R.id.rv_actor_type)
    RecyclerView rvActorType;
    @BindView(R.id.popup_anima)
    RelativeLayout popupAnima;
    @BindView(R.id.click_to_dismiss)
    RelativeLayout clickToDismiss;

    /**
     * Backed by Arrays.asList, so the list has a fixed size; its entries map one to one to adapter
     * positions.
     */
    private List<String> actorNames;

    /**
     * Null until a row is picked; getSelectedActorType supplies a fixed default text in that case.
     */
    private String selectedActorType;
    /**
     * Stores position plus one, so 0 means nothing has been picked yet and the first row sends 1.
     */
    private int selectedNoticeType=0;
    /**
     * Defaults to 0, so the first row is drawn as selected before any click, while
     * selectedNoticeType is still 0.
     */
    private int selectedIndex;
    private CommonAdapter actorAdapter;

    public PopupNoticeOne(Context context) {
        super(context);
    }


    @Override
    public View onCreatePopupView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.pv_actor_type, null);
        ThirdViewUtil.bindTarget(this, rootView);
        // Must come after bindTarget and before initActorList, which reads both the bound views
        // and this list.
        actorNames = Arrays.asList(getContext().getResources().getStringArray(R.array.popup_notice_one));
        initActorList();
        return rootView;
    }

    @Override
    public View initAnimaView() {
        return rootView.findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                -DeviceUtils.dpToPixel(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1f));
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                -DeviceUtils.dpToPixel(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4f));
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return rootView.findViewById(R.id.click_to_dismiss);
    }

    public String getSelectedActorType() {
        // When the value counts as empty, the default is written into the field, so later calls
        // return it without the check.
        if(TextDisplayUtils.isEmptyString(selectedActorType))
        {
            selectedActorType="智能排序";
        }
        return selectedActorType;
    }

    private void initActorList() {
        // The cast only holds while popupAnima's parent in the layout is a RelativeLayout;
        // otherwise a ClassCastException is thrown here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupAnima.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        popupAnima.setLayoutParams(layoutParams);
        popupAnima.setBackgroundColor(Color.parseColor("#ffffff"));
        actorAdapter = new CommonAdapter<String>(getContext(),
                R.layout.ad_actor_one, actorNames) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {

                LinearLayout linearLayout = holder.getView(R.id.ll_actor);
                linearLayout.setGravity(Gravity.LEFT);

                TextView tv_title = holder.getView(R.id.tv_title);
                ImageView iv_sl = holder.getView(R.id.iv_sl);

                // Only selectedIndex decides the highlight, so the notifyDataSetChanged call after
                // a click is what moves it.
                if (selectedIndex == position) {
                    tv_title.setTextColor(Color.parseColor("#FD992A"));
                    iv_sl.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setTextColor(Color.parseColor("#999999"));
                    iv_sl.setVisibility(View.GONE);
                }
                tv_title.setText(s);
            }
        };
        ArmsUtils.configRecyclerView(rvActorType, new LinearLayoutManager(getContext()));
        rvActorType.setAdapter(actorAdapter);
        // Replaces the layout params from the XML with full width and content height.
        rvActorType.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Adds 30 dp of padding below the last row.
        rvActorType.setPadding(0, 0, 0, ArmsUtils.dip2px(getContext(), 30));
        actorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // For example, tapping the third row (position 2) stores its text, sets
                // selectedIndex to 2 and selectedNoticeType to 3, and that 3 is both posted and
                // used to pick the third analytics case.
                selectedActorType = actorNames.get(position);
                selectedIndex = position;
                selectedNoticeType=position+1;
                actorAdapter.notifyDataSetChanged();
                dismiss();

                //发消息
                Message message = new Message();
                message.what = 1;
                message.obj = selectedNoticeType;
                EventBus.getDefault().post(message, "notice_activity");

                // Only values 1 to 4 are tracked; a fifth or later row is still posted but logs no
                // event.
                switch (selectedNoticeType){
                    case 1:
                        AnalyticsUtils.trackEvent(getContext(), 5301);
                        break;
                    case 2:
                        AnalyticsUtils.trackEvent(getContext(), 5302);
                        break;
                    case 3:
                        AnalyticsUtils.trackEvent(getContext(), 5303);
                        break;
                    case 4:
                        AnalyticsUtils.trackEvent(getContext(), 5304);
                        break;

                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
}
