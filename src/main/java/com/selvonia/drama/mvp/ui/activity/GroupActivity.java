/*
 * Lists chat groups page by page, 50 per page, in a RecyclerView under pull-to-refresh and
 * load-more. pageNumber is shared state: onRefresh resets it to 1, onLoadMore increments it, and
 * loadGroups fetches that page, replacing the list for page 1 and appending otherwise. A failed
 * request winds pageNumber back. The adapter is built on the first successful response. Tapping a
 * group opens its chat and closes this screen; with type 4 the Share from the intent is first sent
 * to that group.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.Group;
import com.selvonia.drama.mvp.model.entity.Share;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class GroupActivity extends BaseActivity implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {

  @BindView(R.id.tv_ok)
  TextView tvOk;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.toolbar_back)
  ImageView toolbarBack;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.iv_right)
  ImageView ivRight;
  @BindView(R.id.view_title)
  View viewTitle;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout smartRefreshLayout;
  /**
   * Backing list shared with the adapter; it is created in initData before the first load and
   * changed in place so the adapter sees each update.
   */
  private List<Group.ListBean> groups;
  private CommonAdapter<Group.ListBean> adapter;
  /**
   * Read from the intent with default 1; only 4 changes what a tap does.
   */
  private int type;
  private int pageNumber = 1;
  private Share share;

  /**
   * With type 4, tapping a group forwards share to that group before its chat opens.
   */
  public static void start(Activity activity, int type, Share share) {
    Intent intent = new Intent(activity, GroupActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("share", share);
    ArmsUtils.startActivity(activity, intent);
  }

  private void loadGroups() {
    // The page is captured so the finish and rollback logic refer to the page this request was
    // for, even if pageNumber changes before the response.
    final int page = pageNumber;
    ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(ChatService.class)
            .searchGroups(pageNumber, 50)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally(() -> {
              if (page == 1) {
                smartRefreshLayout.finishRefresh();
              } else {
                smartRefreshLayout.finishLoadMore();
              }
            })
            .compose(RxLifecycleUtils.bindToLifecycle(this))
            .subscribe(new ErrorHandleSubscriber(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
              @Override
              public void onNext(Object o) {
                handleGroups((Group) o);
              }

              @Override
              public void onError(Throwable t) {
                super.onError(t);
                rollBackPage();
              }

              private void rollBackPage() {
                // The increment is undone only if no newer request has changed pageNumber, and
                // never below 1; e.g. load-more moves 2 to 3, a failure returns it to 2, and the
                // next load-more retries page 3.
                if (page > 1 && pageNumber == page) {
                  pageNumber--;
                }
              }

              public void handleGroups(Group group) {
                // A non-zero code is handled like an error: the page is rolled back and the list
                // is left as it was.
                if (group.getCode() == 0) {
                  List<Group.ListBean> list = group.getList();
                  // Created once, on the first successful response, over groups; later pages only
                  // notify it.
                  if (adapter == null) {
                    adapter = new CommonAdapter<Group.ListBean>(GroupActivity.this, R.layout.ad_group, groups) {
                      @Override
                      protected void convert(ViewHolder holder, Group.ListBean listBean, int position) {
                        holder.setText(R.id.tv_group_number, listBean.getName());
                        // A gnum of 12 shows as "(12人)".
                        holder.setText(R.id.tv_group_count, String.format("(%s人)", listBean.getGnum()));
                        ArmsUtils.obtainAppComponentFromContext(GroupActivity.this).imageLoader().loadImage(GroupActivity.this, DramaImageConfigImpl
                                .builder()
                                .imageView((ImageView) holder.getView(R.id.riv_group_image))
                                .overrideHeight(ArmsUtils.dip2px(GroupActivity.this, 50f))
                                .overrideWidth(ArmsUtils.dip2px(GroupActivity.this, 50f))
                                .errorPic(R.mipmap.ic_default)
                                .url(listBean.getLogo())
                                .build());
                      }
                    };
                    ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(GroupActivity.this));
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                      @Override
                      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        Group.ListBean bean = adapter.getDatas().get(position);
                        // The Share is read fresh from the intent on each tap, addressed to the
                        // group id with chat type 2, and sent before the chat opens.
                        if (type == 4) {
                          share = getIntent().getParcelableExtra("share");
                          share.setTo(bean.getGroupid());
                          share.setChatType(2);
                          ChatManager.getInstance().sendShare(share);
                        }
                        Intent intent = new Intent(GroupActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", bean.getGroupid());
                        startActivityForResult(intent, 0);
                        GroupActivity.this.finish();
                      }

                      @Override
                      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                      }
                    });
                  }
                  // Page 1 replaces the list and later pages append to it.
                  if (pageNumber == 1) {
                    groups.clear();
                  }
                  groups.addAll(list);
                  adapter.notifyDataSetChanged();
                } else {
                  rollBackPage();
                }
              }
            });
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_group;
  }

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
  }

  // 加载下一页
  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Incremented before the request; loadGroups winds it back on failure.
    pageNumber++;
    loadGroups();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    type = getIntent().getIntExtra("type", 1);
    // One setter per implemented interface registers this activity for
    // both callbacks.
    smartRefreshLayout.setOnLoadMoreListener(this);
    smartRefreshLayout.setOnRefreshListener(this);
    // Must exist before loadGroups, whose handler clears and fills it.
    groups = new ArrayList<>();
    loadGroups();
  }

  // 下拉刷新，从第一页重新加载
  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Resetting to 1 makes the response replace the list rather than append to it.
    pageNumber = 1;
    loadGroups();
  }
}
