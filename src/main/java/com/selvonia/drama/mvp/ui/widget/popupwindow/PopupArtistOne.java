/*
 * A popup that slides down from the top and lists the strings of the array resource
 * popup_artist_one, with one row shown as selected. onCreatePopupView inflates the layout, binds
 * views through ThirdViewUtil, loads the strings and then builds the list in setupRecyclerView.
 * Tapping a row records its index, redraws the list, dismisses the popup and posts an android
 * Message to EventBus under the tag "arist_activity"; getSelectedItem returns the string at the
 * recorded index. Show and exit both move by 350 dp over 450 ms.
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
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopupArtistOne extends BasePopupWindow {
    private View contentView;
    @BindView(R.id.rv_actor_type)
    RecyclerView rvActorType;
    @BindView(R.id.popup_anima)
    RelativeLayout popup_anima;
    /**
     * Starts at 0, so the first row is highlighted before any tap. The adapter's convert and the
     * click listener share this value.
     */
    private int selectedIndex = 0;


    /**
     * Replaced in onCreatePopupView by an Arrays.asList view, which is fixed-size: add or remove
     * on it throws UnsupportedOperationException.
     */
    public List<String> items =new ArrayList<>();
    private CommonAdapter<String> adapter;

    public PopupArtistOne(Context context) {
        super(context);
    }

    @Override
    public View onCreatePopupView() {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.pv_actor_type, null);
            // 设置view
        ThirdViewUtil.bindTarget(this,contentView);
        items = Arrays.asList(getContext().getResources().getStringArray(R.array.popup_artist_one));
        // Reads popup_anima, rvActorType and items, so it must stay after the bindTarget call and after
        // items is filled.
        setupRecyclerView();
        return contentView;
    }

    @Override
    public View initAnimaView() {
        return contentView.findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -DeviceUtils.dpToPixel(getContext(), 350),
                Animation.ABSOLUTE, 0f);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1.0f));
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -DeviceUtils.dpToPixel(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4.0f));
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return contentView.findViewById(R.id.click_to_dismiss);
    }

    public void setupRecyclerView() {
        // The cast assumes popup_anima sits directly inside a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams linearLayoutparams = (RelativeLayout.LayoutParams) popup_anima.getLayoutParams();

        linearLayoutparams.addRule(5);
        popup_anima.setLayoutParams(linearLayoutparams);
        popup_anima.setBackgroundColor(Color.parseColor("#ffffff"));

        // convert runs for each bound row. Example: with selectedIndex 2, the row at position 2
        // gets the highlight color and a visible iv_sl, and every other row gets grey text and a
        // GONE icon.
        adapter = new CommonAdapter<String>(getContext(), R.layout.ad_actor_one, items) {
            @Override
            protected void convert(ViewHolder holder,  String s, int position) {
                LinearLayout ll_actor = (LinearLayout)holder.getView(R.id.ll_actor);
                ll_actor.setGravity(Gravity.LEFT);
                TextView tv_title = holder.getView(R.id.tv_title);
                ImageView iv_sl = (ImageView)holder.getView(R.id.iv_sl);

                // Both branches set color and visibility because recycled holders keep the
                // previous row's state.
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
        rvActorType.setAdapter(adapter);
        // Replaces the XML layout params with full width and wrap-content height; the 30 dp bottom
        // padding follows.
        rvActorType.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        rvActorType.setPadding(0, 0, 0, ArmsUtils.dip2px(getContext(), 30));

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The index is set before notifyDataSetChanged so the redraw moves the highlight.
                // Example: a tap on the third row stores 2 and posts msg.obj as a boxed Integer 2.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                dismiss();

                Message msg = new Message();
                msg.what = 2;
                msg.obj = position;
                EventBus.getDefault().post(msg, "arist_activity");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
    public String getSelectedItem() {
        // adapter is only created in setupRecyclerView, so this works only after onCreatePopupView() has run.
        return adapter.getData().get(selectedIndex);
    }

}
