/*
 * Loads the user's followed items page by page and shows them in a list whose adapter this
 * presenter builds on the first successful response. refresh resets pageNum to 1 and loadMore
 * advances it; both then call loadAttention, which fetches that page through the model. On code 0,
 * onNext clears the shared items list for page 1, appends the page and notifies the adapter. The
 * adapter and the items list are created together once and handed to the view through setAdapter,
 * so later pages only change items. A failed request steps pageNum back by one when it is above 1.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.contract.MyAttentionContract;
import com.selvonia.drama.mvp.model.entity.MyAttention;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.ui.activity.DoingDetailActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MyFocusPresenter extends BasePresenter<MyAttentionContract.Model, MyAttentionContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    /**
     * Page to request next; 1 means the list is rebuilt from scratch. Only refresh, loadMore and
     * the error rollback change it.
     */
    private int pageNum = 1;
    /**
     * Stays null until the first code-0 response; onNext uses that null to know it must build the
     * adapter, and reuses it after.
     */
    private CommonAdapter<MyAttention.Item> adapter;
    /**
     * The same list instance the adapter renders, so changing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<MyAttention.Item> items;

    public MyFocusPresenter(MyAttentionContract.Model model, MyAttentionContract.View2 rootView,
            RxErrorHandler errorHandler, Application application, ImageLoader imageLoader,
            com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // super.onDestroy() runs before the injected dependencies are released; the adapter and
        // items are left in place.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Requests page pageNum and handles the response on the main thread. hideLoading runs through doFinally
     * after success, error or disposal.
     */
    public void loadAttention() {
        // bindToLifecycle ties the subscription to the view, so the request ends with it.
        mModel.getMyAttention(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<MyAttention>(errorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        // Undoes the increment made by loadMore, so the failed page is asked for
                        // again. loadMore from page 2 sets 3, a failure sets it back to 2, and the
                        // next loadMore requests 3 again. Page 1 is never lowered.
                        if (pageNum > 1) pageNum--;
                        super.onError(t);
                    }

                    @Override
                    public void onNext(MyAttention attention) {
                        // Any other code leaves items, the adapter and pageNum untouched.
                        if (attention.getCode() == 0) {
                            if (adapter == null) {
                                items = new ArrayList<>();
                                adapter = new CommonAdapter<MyAttention.Item>(application, R.layout.ad_my_attention, items) {
                                    @Override
                                    protected void convert(ViewHolder holder, MyAttention.Item item, int position) {
                                        // item.getUinfo() supplies the poster's name, face, level,
                                        // vip and type; item.getInfo() supplies the notice shown
                                        // beside it.
                                        holder.setText(R.id.tv_name, item.getUinfo().getName());
                                        imageLoader.loadImage(application, DramaImageConfigImpl
                                                .builder()
                                                .imageView((ImageView) holder.getView(R.id.iv_face))
                                                .url(item.getUinfo().getFace())
                                                .placeholder(R.mipmap.ic_default)
                                                .build());
                                        // Level "1" shows the iv_add_v badge and every other level
                                        // hides it. Both branches are needed because rows are
                                        // reused and could keep an earlier row's badge.
                                        if (item.getUinfo().getLevel().equals("1")) {
                                            holder.setVisible(R.id.iv_add_v, true);
                                        } else {
                                            holder.setVisible(R.id.iv_add_v, false);
                                        }
                                        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                                        // Any non-zero vip puts ic_super_vip at the right of the
                                        // name. Zero clears all four drawables, so a reused row
                                        // drops an earlier icon.
                                        if (item.getUinfo().getVip() != 0) {
                                            tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_super_vip, 0);
                                        } else {
                                            tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                        }
                                        holder.setText(R.id.tv_type, item.getUinfo().getType());
                                        imageLoader.loadImage(application, DramaImageConfigImpl
                                                .builder()
                                                .imageView((ImageView) holder.getView(R.id.iv_notice_image))
                                                .url(item.getInfo().getImage())
                                                .placeholder(R.mipmap.ic_default)
                                                .build());
                                        holder.setText(R.id.tv_notice_title, item.getInfo().getTitle());
                                        holder.setText(R.id.tv_notice_des, item.getInfo().getText());

                                        LinearLayout ll_gr = (LinearLayout) holder.getView(R.id.ll_gr);
                                        // The uid is stored on the view and read back at click
                                        // time, so the click opens the profile of the item
                                        // currently bound to this row.
                                        ll_gr.setTag(item.getUinfo().getUid());
                                        ll_gr.setOnClickListener(v -> {
                                            // Opens PersonalActivity on the current foreground
                                            // activity, passing the uid and a fixed "0".
                                            PersonalActivity.start(appManager.getCurrentActivity(), (String) v.getTag(), "0");
                                        });

                                        RelativeLayout rl_type = (RelativeLayout) holder.getView(R.id.rl_type);
                                        // The whole Notice is stored as the tag so the click
                                        // handler can read both its id and its type.
                                        rl_type.setTag(item.getInfo());
                                        // open the detail page that matches the notice type
                                        rl_type.setOnClickListener(v -> {
                                            Notice notice = (Notice) v.getTag();
                                            String id = String.valueOf(notice.getId());
                                            // Types other than "1", "2", "3" and "5" match no
                                            // case, so the click opens nothing. Only type "1"
                                            // starts from application instead of appManager.getCurrentActivity().
                                            switch (notice.getType()) {
                                                case "1":
                                                    NoticeDetailActivity.launch(id, application);
                                                    break;
                                                case "2":
                                                    PersonalActivity.start(appManager.getCurrentActivity(), id, "0");
                                                    break;
                                                case "3":
                                                    SkillDetailsActivity.start(appManager.getCurrentActivity(), id);
                                                    break;
                                                case "5":
                                                    DoingDetailActivity.start(appManager.getCurrentActivity(), id);
                                                    break;
                                            }
                                        });
                                    }
                                };
                                // Handed to the view only once, right after creation; later pages
                                // reach the screen through items.
                                mRootView.setAdapter(adapter);
                            }
                            // the first page replaces the current items
                            if (pageNum == 1) {
                                items.clear();
                            }
                            // Pages are appended: page 1 with 10 items followed by page 2 with 10
                            // leaves 20 in items.
                            items.addAll(attention.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void refresh() {
        // Starting again at page 1 makes onNext clear items before adding.
        pageNum = 1;
        loadAttention();
    }

    public void loadMore() {
        // Incremented before the request; onError undoes it on failure.
        pageNum++;
        loadAttention();
    }
}
