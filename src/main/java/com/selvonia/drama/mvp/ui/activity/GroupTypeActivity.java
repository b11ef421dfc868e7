/*
 * Shows a list of type titles fetched from ChatService and returns the tapped title to the screen
 * that opened it. start opens it for result with request code 10. initData requests
 * fetchHotTypes(2) off the main thread and fills a linear RecyclerView on the main thread. Tapping
 * a row sets result code 10 with a "title" extra and finishes.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.Type;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class GroupTypeActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The picked title comes back with result code 10 rather than RESULT_OK, so the caller's
     * onActivityResult must match both 10s.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GroupTypeActivity.class);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_group_type;
    }

    /**
     * Nothing is injected; initData fetches the Retrofit service directly.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // retryWhen resubscribes up to 3 times, 2 seconds apart. bindToLifecycle ends the request
        // with the activity, and errors go to the app's rxErrorHandler.
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager()
                .obtainRetrofitService(ChatService.class)
                .fetchHotTypes(2)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    private void handleType(Type type) {
                        // Only code "0" builds the list; any other code shows the server's message.
                        if (type.getCode().equals("0")) {
                            ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(GroupTypeActivity.this));
                            // A new adapter is built over type.getList() for each successful
                            // response.
                            recyclerView.setAdapter(new CommonAdapter<Type.ListBean>(GroupTypeActivity.this, R.layout.ad_group_type, type.getList()) {
                                @Override
                                protected void convert(ViewHolder holder, final Type.ListBean bean, int position) {
                                    holder.setText(R.id.tv_title, bean.getTitle());

                                    // The title is stored as the view's tag so the click listener
                                    // can read it back from the clicked view.
                                    holder.getView(R.id.tv_title).setTag(bean.getTitle());
                                    holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String o = (String) v.getTag();

                                            Intent intent = new Intent();
                                            intent.putExtra("title", o);

                                            // Result code 10 carries the title, which the caller
                                            // reads from the "title" extra.
                                            setResult(10, intent);
                                            finish();
                                        }
                                    });
                                }
                            });
                        } else {
                            ToastUtils.show(GroupTypeActivity.this, type.getMsg());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is untyped, so each item is cast to Type.
                        handleType((Type) o);
                    }
                });

    }


}
