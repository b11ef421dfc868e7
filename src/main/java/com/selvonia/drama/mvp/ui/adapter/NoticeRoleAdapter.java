/*
 * Lists the roles of one notice and lets a visitor apply for each. The constructor fixes two
 * inputs for every row. The owner's id hides the apply button when it matches the logged-in user.
 * An apply status of 0 shows a grey, inert button for roles not yet applied. Applying checks that
 * the profile is complete and posts the role's aid and id to NoticeApi.applyActors. On a zero
 * result code it marks the role as applied and restyles the button if the button still shows that
 * role.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.entity.Actors;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NoticeRoleAdapter extends CommonAdapter<Actors> {


    /**
     * Parsed once from a string, which must be a decimal integer or the constructor throws
     * NumberFormatException. 0 blocks applying on every row; any other value allows it.
     */
    private int applyStatus;
    private String currentUserId;

    public NoticeRoleAdapter(Context context, List<Actors> datas, String currentUserId, String applyStatus) {
        super(context, R.layout.ad_notice_role, datas);
        this.currentUserId = currentUserId;
        this.applyStatus = Integer.valueOf(applyStatus);
    }

    @Override
    protected void convert(ViewHolder holder, Actors item, int position) {
        holder.setText(R.id.tv_js_name, item.getName());
        holder.setText(R.id.tv_js_xz, item.getSign());
        holder.setText(R.id.tv_js_yq, item.getOther());
        holder.setText(R.id.tv_js_rs, item.getNum() + "人");
        ImageView iv_line = holder.getView(R.id.iv_line);
        // The divider under the last row is made invisible; every other row shows it.
        if (position == getItemCount() - 1) {
            iv_line.setVisibility(View.INVISIBLE);
        } else {
            iv_line.setVisibility(View.VISIBLE);
        }
        // A flag of "1" shows an offline interview. Anything else, including null, shows that no
        // interview is needed.
        if ("1".equals(item.getFlag())) {
            holder.setText(R.id.tv_js_fs, "线下面试");
        } else {
            holder.setText(R.id.tv_js_fs, "无需面试");
        }

        // money must not be null. "面议" is shown as it is; any other value gets "元", so "500"
        // becomes "500元".
        String money = item.getMoney();
        holder.setText(R.id.tv_js_dy,
                money.equals("面议") ? money : money + "元"
        );
        TextView tv_sq = holder.getView(R.id.tv_sq);
        // When the notice owner is the logged-in user, the apply button is made invisible. An
        // empty currentUserId always takes the visitor branch.
        if (TextDisplayUtils.hasText(currentUserId) && currentUserId.equals(UserManager.getInstance().getCurrentUser(mContext).getUid())) {
            tv_sq.setVisibility(View.INVISIBLE);
            tv_sq.setText("查看申请列表");
            tv_sq.setTextColor(Color.WHITE);
            tv_sq.setBackgroundResource(R.drawable.sh_radius_6_78c9cc);

        } else {
            tv_sq.setVisibility(View.VISIBLE);
            // Only an ifapply of "0" counts as not applied; null or any other value shows the
            // applied state. The role object itself becomes the tag, so the click handler and the
            // late network callback can tell which role the view holds.
            if ("0".equals(item.getIfapply())) {
                //未申请
                tv_sq.setTag(item);
                tv_sq.setText("申请");

                if (applyStatus == 0) {
                    tv_sq.setTextColor(Color.parseColor("#999999"));
                    tv_sq.setBackgroundResource(R.drawable.sh_radius_6_f0f0f0);
                    // Clears any listener left from an earlier binding of this recycled view.
                    tv_sq.setOnClickListener(null);
                } else {
                    tv_sq.setTextColor(Color.WHITE);
                    tv_sq.setBackgroundResource(R.drawable.sh_radius_6_78c9cc);
                    tv_sq.setOnClickListener(v -> {

                        // An incomplete profile opens the complete-data dialog instead of sending
                        // the request.
                        if (!UserManager.getInstance().isProfileIncomplete(mContext)) {
                            Actors actors = (Actors) v.getTag();
                            ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                                    .obtainRetrofitService(NoticeApi.class)
                                    .applyActors(actors.getAid(), actors.getId())
                                    .subscribeOn(Schedulers.io())
                                    .retryWhen(new RetryWithDelay(3, 2))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                                        @Override
                                        public void onNext(NoResult result) {
                                            ToastUtils.show(mContext, result.getMsg());
                                            // On success the model is updated so later rebinds
                                            // agree, and this view is restyled in place without a
                                            // notify if it still shows this role.
                                            if (result.getCode() == 0) {
                                                actors.setIfapply("1");
                                            }
                                            if (result.getCode() == 0 && tv_sq.getTag() == actors) {
                                                tv_sq.setText("已申请");
                                                tv_sq.setTextColor(Color.parseColor("#999999"));
                                                tv_sq.setBackgroundResource(R.drawable.sh_radius_6_f0f0f0);
                                                tv_sq.setOnClickListener(null);
                                            }
                                        }
                                    });
                        } else {
                            UserManager.getInstance().showCompleteDataDialog(mContext);
                        }


                    });
                }


            } else {
                //已申请
                tv_sq.setTag(item);
                // The tag set just above is kept current in the applied state too. A pending
                // callback for some other role then sees a mismatch and leaves this view alone.
                tv_sq.setText("已申请");
                tv_sq.setTextColor(Color.parseColor("#999999"));
                tv_sq.setBackgroundResource(R.drawable.sh_radius_6_f0f0f0);
                tv_sq.setOnClickListener(null);
            }
        }


    }
}
