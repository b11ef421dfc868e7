/*
 * Shows incoming friend entries with a name, a message line, a 50dp avatar and one button. The
 * button either shows the entry as already added or accepts the request. Accepting posts the
 * entry's uid to UserApi.addFriend on an io thread. On a zero result code it sets the entry's flag
 * to "1" and refreshes the list, so the row redraws in its added state.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.google.gson.JsonArray;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NewFriendsAdapter extends CommonAdapter<Friends.ListBean> {


    public NewFriendsAdapter(Context context, List<Friends.ListBean> datas) {
        super(context, R.layout.ad_new_friends, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Friends.ListBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        // The type field fills the message line.
        holder.setText(R.id.tv_msg, item.getType());

        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
        ImageLoader imageLoader = appComponent.imageLoader();
        ImageView imageView = (ImageView) holder.getView(R.id.riv_head);
        // The avatar is requested at 50dp by 50dp, with ic_default shown if loading fails.
        DramaImageConfigImpl config = DramaImageConfigImpl.builder().imageView(imageView)
                .overrideHeight(ArmsUtils.dip2px(mContext, 50))
                .overrideWidth(ArmsUtils.dip2px(mContext, 50))
                .errorPic(R.mipmap.ic_default)
                .url(item.getFace()).build();
        imageLoader.loadImage(mContext, config);

        TextView tv_ok = holder.getView(R.id.tv_ok);
        // A flag of "1" greys out and disables the button; flag must not be null. Any other value
        // shows the enabled accept button.
        if (item.getFlag().equals("1")) {
            tv_ok.setText("已添加");
            tv_ok.setBackgroundResource(R.drawable.sh_radius_6_f0f0f0);
            tv_ok.setEnabled(false);
            tv_ok.setTextColor(Color.parseColor("#999999"));
        } else {
            tv_ok.setText("同意");
            tv_ok.setBackgroundResource(R.drawable.sh_radius_6_78c9cc);
            tv_ok.setTextColor(Color.parseColor("#ffffff"));
            tv_ok.setEnabled(true);
            // The row position is stored on the button and read back at click time to fetch the
            // entry from the adapter's list.
            tv_ok.setTag(position);
            tv_ok.setOnClickListener(v -> {
                Friends.ListBean listBean = getDatas().get((Integer) v.getTag());
                JsonArray jsonArray = new JsonArray();
                // The uid is sent as a one-element JSON array string, for example ["123"].
                jsonArray.add(listBean.getUid());
                AppComponent appComponent1 = ArmsUtils.obtainAppComponentFromContext(mContext);
                // A failed request is retried up to three times with a delay. Errors go to the
                // app's RxErrorHandler, and results are handled on the main thread.
                appComponent1.repositoryManager()
                        .obtainRetrofitService(UserApi.class)
                        .addFriend("1", jsonArray.toString())
                        .subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(3, 2))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent1.rxErrorHandler()) {
                            @Override
                            public void onNext(NoResult result) {
                                // The server message is shown as a toast whatever the code. Only
                                // code 0 changes the entry and redraws the whole list.
                                ToastUtils.show(mContext, result.getMsg());
                                if (result.getCode() == 0) {
                                    listBean.setFlag("1");
                                    notifyDataSetChanged();
                                }
                            }
                        });
            });
        }

    }

}
