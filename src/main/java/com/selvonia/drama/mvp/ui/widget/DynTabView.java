/*
 * Three-tab filter bar. Each tab header opens its own popup filter, and the bar recolours its
 * labels to show which tab is active. Clicks come through onViewClicked, which highlights the
 * tapped tab, greys the other two, creates that tab's popup on first use and then toggles it.
 * Every popup reports its dismissal to onDismiss, which returns all three labels to their resting
 * look. The three popup fields persist across clicks, so each popup object is built once and
 * reused.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupDynConFilter;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupDynConditionFilter;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupDynFilter;

public class DynTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_certification_conditions)
    RelativeLayout rlCertificationConditions;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_certification_conditions)
    TextView tvCertificationConditions;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Created on the first click of the matching tab and reused after that. Null until then.
     */
    private PopupDynFilter sexFilter;
    private PopupDynConditionFilter certificationFilter;
    private PopupDynConFilter contentFilter;

    public DynTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public DynTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Inflates the tab layout into this view before binding the annotated fields, because binding
     * looks the ids up among this view's children. Binding first would fail on the first required
     * view.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_dyn_tab_view, this);
        com.jess.arms.utils.ThirdViewUtil.bindTarget(this, this);
    }


    /**
     * Runs when any of the three popups closes, since each one registers this view as its dismiss
     * listener. All labels go back to dark text with the collapsed-arrow icon, so no tab stays
     * marked as open.
     */
    @Override
    public void onDismiss() {
        tvSex.setTextColor(Color.parseColor("#333333"));
        tvCertificationConditions.setTextColor(Color.parseColor("#333333"));
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_zhankai2, 0);
        tvCertificationConditions.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_zhankai2, 0);
        tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_zhankai2, 0);
    }


    /**
     * All three cases follow one pattern. The tapped label turns dark and gets the filter icon,
     * the other two turn grey and get the arrow icon, and then that tab's popup is toggled. When a
     * tap closes an open popup, the highlight is set first and onDismiss then resets it.
     */
    @OnClick({R.id.rl_sex, R.id.rl_certification_conditions, R.id.rl_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sex:
                tvSex.setTextColor(Color.parseColor("#333333"));
                tvCertificationConditions.setTextColor(Color.parseColor("#999999"));
                tvContent.setTextColor(Color.parseColor("#999999"));
                tvSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan2, 0);
                tvCertificationConditions.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_zhankai2, 0);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_zhankai2, 0);
                // The dismiss listener is attached only when the popup is created, so repeat
                // clicks do not register it again.
                if (sexFilter == null) {
                    sexFilter = new PopupDynFilter(getContext());
                    sexFilter.getPopupWindow().setOnDismissListener(this);
                }
                // A second tap on the same tab while its popup is open closes it instead of
                // showing it again. When shown, the popup receives this whole bar, not the tapped
                // header.
                if (sexFilter.isShowing()) {
                    sexFilter.dismiss();
                } else {
                    sexFilter.showPopupWindow(this);
                }

                break;
            case R.id.rl_certification_conditions:
                tvSex.setTextColor(Color.parseColor("#999999"));
                tvCertificationConditions.setTextColor(Color.parseColor("#333333"));
                tvContent.setTextColor(Color.parseColor("#999999"));
                tvSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_zhankai2, 0);
                tvCertificationConditions.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan2, 0);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_zhankai2, 0);
                if (certificationFilter == null) {
                    certificationFilter = new PopupDynConditionFilter(getContext());
                    certificationFilter.getPopupWindow().setOnDismissListener(this);
                }
                if (certificationFilter.isShowing()) {
                    certificationFilter.dismiss();
                } else {
                    certificationFilter.showPopupWindow(this);
                }

                break;
            case R.id.rl_content:

                tvSex.setTextColor(Color.parseColor("#999999"));
                tvCertificationConditions.setTextColor(Color.parseColor("#999999"));
                tvContent.setTextColor(Color.parseColor("#333333"));
                tvSex.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_zhankai2, 0);
                tvCertificationConditions.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_zhankai2, 0);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan2, 0);

                if (contentFilter == null) {
                    contentFilter = new PopupDynConFilter(getContext());
                    contentFilter.getPopupWindow().setOnDismissListener(this);
                }
                if (contentFilter.isShowing()) {
                    contentFilter.dismiss();
                } else {
                    contentFilter.showPopupWindow(this);
                }

                break;
        }
    }
}
