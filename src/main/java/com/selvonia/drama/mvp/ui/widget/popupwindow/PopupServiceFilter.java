/*
 * onCreatePopupView inflates pv_actor_type, binds popup_anima and rvActorType, loads the entries
 * and calls setupList. setupList restyles the panel and builds a single-layout adapter over the
 * entries. selectedIndex is shared by the adapter's convert, which colors the matching row, and by
 * the item click handler, which updates it. The caller's listener, set through
 * setSelectionListener, hears each pick, and the panel slides down 350 dp on show and back up on
 * exit.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Single-choice list of the service mall's sort orders, loaded from R.array.popup_service. A tap marks the row, then
 * reports its position and text to the listener.
 */
public class PopupServiceFilter extends BasePopupWindow {
    private View rootView;
    @BindView(R.id.popup_anima)
    RelativeLayout popup_anima;
    @BindView(R.id.rv_actor_type)
    RecyclerView rvActorType;
    private CommonAdapter<String> adapter;
    /**
     * onCreatePopupView replaces this with a fixed-size Arrays.asList view, so add or remove on it
     * throws UnsupportedOperationException, and anything stored here earlier is discarded.
     */
    public List<String> items = new ArrayList<>();

    /**
     * This starts at 0, so the first row shows as selected before any tap. Only a row tap changes
     * it, so the choice carries over between showings.
     */
    private int selectedIndex = 0;
    /**
     * The listener may stay null; the click handler checks it before calling.
     */
    OnServiceTypeSelectedListener listener ;

    public PopupServiceFilter(Context context) {
        super(context);

    }

    @Override
    public View onCreatePopupView() {

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.pv_actor_type, null);

        // Binding must come before setupList, which reads both bound views.
        ThirdViewUtil.bindTarget(this, rootView);
        // The entries are loaded before setupList because the adapter is built around this list.
        items = Arrays.asList(getContext().getResources().getStringArray(R.array.popup_service));
        setupList();
        return rootView;
    }

    public void setSelectionListener(OnServiceTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View initAnimaView() {
        return rootView.findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, -DeviceUtils.dpToPixel(getContext(), 350f), 0);
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(1f));

        return ta;
    }

    @Override
    protected Animation initExitAnimation() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -DeviceUtils.dpToPixel(getContext(), 350f));
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(-4f));

        return ta;
    }

    @Override
    public View getClickToDismissView() {
        return rootView.findViewById(R.id.click_to_dismiss);
    }

    public void setupList() {
        // The cast requires popup_anima's layout params to be RelativeLayout params. addRule adds
        // a left-edge alignment on top of the layout file's rules.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popup_anima.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        popup_anima.setLayoutParams(layoutParams);
        popup_anima.setBackgroundColor(Color.parseColor("#ffffff"));

        adapter = new CommonAdapter<String>(getContext(), R.layout.ad_actor_one, items) {

            @Override
            protected void convert(ViewHolder holder, final String item, final int position) {
                LinearLayout ll_actor = holder.getView(R.id.ll_actor);

                ll_actor.setGravity(Gravity.LEFT);


                TextView tv_see_count = holder.getView(R.id.tv_title);
                final ImageView iv_sl = holder.getView(R.id.iv_sl);
                // highlight the currently selected entry
                if (selectedIndex == position) {
                    tv_see_count.setTextColor(Color.parseColor("#FD992A"));
                    iv_sl.setVisibility(View.VISIBLE);
                } else {
                    tv_see_count.setTextColor(Color.parseColor("#999999"));
                    iv_sl.setVisibility(View.GONE);

                }
                tv_see_count.setText(item);

            }

        };
        ArmsUtils.configRecycleView(rvActorType, new LinearLayoutManager(getContext()));

        rvActorType.setAdapter(adapter);
        // Fresh params replace whatever the layout file set, giving full width and a height that
        // wraps the rows.
        rvActorType.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        // The 30 dp bottom padding is converted to pixels for the current screen density.
        rvActorType.setPadding(0, 0, 0, ArmsUtils.dip2px(getContext(), 30.0F));

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The index is stored and the list redrawn before dismiss, and the listener hears
                // the pick last. For example, tapping the third row sets selectedIndex to 2 and
                // reports position 2 with the third entry's text.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                dismiss();
                if(listener!=null){
                    listener.onServiceTypeSelected(position,adapter.getDatas().get(position));

                }
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * The callback receives the tapped row's position and that row's text from the adapter's data
     * list.
     */
    public interface OnServiceTypeSelectedListener{
        void onServiceTypeSelected(int position, String serviceType);
    }
}
