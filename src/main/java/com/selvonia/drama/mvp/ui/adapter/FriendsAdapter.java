/*
 * Renders each Friends.ListBean as a row showing how this person found the current user. The row
 * has an avatar, a name with an optional ic_super_vip icon, a relative time, type text, a level
 * mark, and a sentence with the subtype highlighted. An add button appears only for non-friends.
 * Its click checks the signed-in user's vip through UserManager and either shows a toast or opens
 * AddActivity with the row's uid. pflag, level and vip are compared as strings here, while friend
 * is compared as an int.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.ui.activity.AddActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

public class FriendsAdapter extends CommonAdapter<Friends.ListBean> {

    private final ImageLoader imageLoader;

    public FriendsAdapter(Context context, List<Friends.ListBean> datas) {
        super(context, R.layout.ad_friends, datas);

        imageLoader = ArmsUtils.obtainAppComponentFromContext(context).imageLoader();
    }

    @Override
    protected void convert(ViewHolder holder, Friends.ListBean friends, int position) {

        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvAddF = holder.getView(R.id.tv_add_f);
        TextView tvZhaodao = holder.getView(R.id.tv_zhaodao);
        TextView tvName = holder.getView(R.id.tv_name);

        // friend 1 hides the add button; any other value shows it.
        if (friends.getFriend() == 1) {
            tvAddF.setVisibility(View.GONE);
        } else {
            tvAddF.setVisibility(View.VISIBLE);
        }

        // The row object travels on the tag, so the handler uses the item bound at click time
        // rather than one from an earlier position of this recycled view.
        tvAddF.setTag(friends);
        tvAddF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Friends.ListBean tag = (Friends.ListBean) v.getTag();

                // A current user with vip 0 only gets the app_467 toast. getCurrentUser must
                // return a user here, or the call throws NullPointerException.
                if (UserManager.getInstance().getCurrentUser(mContext).getVip() == 0) {
                    ToastUtils.show(mContext, R.string.app_467);
                } else {
                    AddActivity.start(ArmsUtils.obtainAppComponentFromContext(mContext).appManager().getTopActivity(), tag.getUid());
                }
            }
        });


        // Example: subtype "phone" yields the text 通过phone找到你 with only "phone" colored #537FB0.
        tvZhaodao.setText(TextDisplayUtils
                .highlightPatternInColor(String.format("通过%s找到你", friends.getSubtype()), friends.getSubtype(), "#537FB0"));

        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .errorPic(R.mipmap.ic_default)
                .url(friends.getFace())
                .imageView((ImageView) holder.getView(R.id.rounded_image_view))
                .build());

        holder.setText(R.id.tv_time, TextDisplayUtils.formatRelativeTime(friends.getTime(), mContext));


        // equals is called on the field value, so a null pflag, level or vip throws
        // NullPointerException. pflag "1" puts the fixed 抓马认证： prefix before the type.
        if (friends.getPflag().equals("1")) {
            tvType.setText("抓马认证：" + friends.getType());
        } else {
            tvType.setText(friends.getType());
        }

        ImageView imageView = holder.getView(R.id.iv_add_v);
        if (friends.getLevel().equals("1")) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        tvName.setText(friends.getName());

        // Any vip other than "0" attaches ic_super_vip to the right of the name. The else branch
        // clears it so a recycled row does not keep the icon.
        if (!friends.getVip().equals("0")) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_super_vip, 0);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
