/*
 * Renders one membership plan card from the member_item layout. One setTextValue overload fills it
 * from an SvipBean, priced per year with an extra Jmoney line. The other fills it from a VipBean,
 * priced per month. The VipBean overload also shows trial views when getTiyan is 0. For any other
 * value it rewrites the vipflag column of stored User rows through LitePal.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Member;
import com.selvonia.drama.mvp.model.entity.User;
import com.jess.arms.utils.ThirdViewUtil;

import org.litepal.crud.DataSupport;

public class MemberLayout extends LinearLayout {
    @BindView(R.id.tv_member_title)
    TextView tvMemberTitle;
    @BindView(R.id.tv_member_money)
    TextView tvMemberMoney;
    @BindView(R.id.tv_money_type)
    TextView tvMoneyType;
    @BindView(R.id.tv_member_open)
    TextView tvMemberOpen;
    @BindView(R.id.tv_member_text)
    TextView tvMemberText;
    @BindView(R.id.tv_money_jieshen)
    TextView tv_money_jieshen;
    @BindView(R.id.iv_ty_member)
    ImageView iv_ty_member;
    @BindView(R.id.view_ty_line)
    View view_ty_line;

    public MemberLayout(Context context) {
        super(context);
    }

    public MemberLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MemberLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.member_item, this);
        ThirdViewUtil.bindTarget(this, this);
    }

    /**
     * This shows the trial marker and its divider line. Nothing in this class hides them again.
     */
    public void showTyViews() {
        iv_ty_member.setVisibility(View.VISIBLE);
        view_ty_line.setVisibility(View.VISIBLE);
    }

    /**
     * The listener goes on the open/renew text, not on the whole card.
     */
    public void setOpenLickListener(OnClickListener listener) {
        tvMemberOpen.setOnClickListener(listener);
    }

    public void setTextValue(Member.SvipBean data) {
        tvMemberTitle.setText(data.getTitle());
        tvMemberMoney.setText("￥ " + data.getMoney());
        // The server text carries literal backslash-n pairs, which are turned into real line
        // breaks here. For example, "a\\nb" becomes two lines.
        tvMemberText.setText(data.getText().replace("\\n", "\n"));
        tvMoneyType.setText(" / 年");
        // A flag of "1" labels the button as renew (续费). Any other flag labels it as open (开通).
        if (data.getFlag().equals("1")) {
            tvMemberOpen.setText("续费");
        } else {
            tvMemberOpen.setText("开通");
        }
        // Only the SVIP overload fills and reveals this line; the VIP overload never touches it.
        tv_money_jieshen.setText(data.getJmoney());
        tv_money_jieshen.setVisibility(View.VISIBLE);
    }

    public void setTextValue(Member.VipBean data) {
        tvMemberTitle.setText(data.getTitle());
        tvMemberMoney.setText("￥ " + data.getMoney());
        tvMemberText.setText(data.getText().replace("\\n", "\n"));
        tvMoneyType.setText(" / 月");
        if (data.getFlag().equals("1")) {
            tvMemberOpen.setText("续费");
        } else {
            tvMemberOpen.setText("开通");
        }
        // A Tiyan of 0 shows the trial views. Any other value sets vipflag to "0" on every stored
        // User row whose vipflag is "1", through DataSupport.updateAll.
        if (data.getTiyan() == 0) {
            showTyViews();
        } else {
            ContentValues values = new ContentValues();
            values.put("vipflag", "0");
            DataSupport.updateAll(User.class, values, "vipflag = ?", "1");
        }
    }
}
