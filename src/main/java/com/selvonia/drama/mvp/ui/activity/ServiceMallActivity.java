/*
 * Shows the service-mall list, a RecyclerView inside a SmartRefreshLayout whose adapter the
 * presenter supplies through setAdapter. Pull-to-refresh calls the presenter's refresh(),
 * scrolling to the end calls loadNextPage(), and hideLoading() closes both indicators. The sorting
 * tab opens a popup whose rows map to numeric order codes, and the filter tab sets order 4
 * directly. Every method that touches mPresenter relies on injection in setupActivityComponent
 * having already run.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.di.component.DaggerServiceMallComponent;
import com.selvonia.drama.di.module.ServiceMallModule;
import com.selvonia.drama.mvp.contract.SkillListContract;
import com.selvonia.drama.mvp.presenter.ServiceMallPresenter;
import com.selvonia.drama.mvp.ui.adapter.MySkillAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupServiceFilter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * <p>
 * 描述：服务商城
 */
public class ServiceMallActivity extends BaseActivity<ServiceMallPresenter>
    implements SkillListContract.View2, OnLoadMoreListener, OnRefreshListener {

  /**
   * Filled from the layout by the matching ViewBinding class and nulled again when it unbinds.
   */
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.view_title)
  View viewTitle;
  @BindView(R.id.tv_smart_sorting)
  TextView tvSmartSorting;
  @BindView(R.id.rl_smart_sorting)
  RelativeLayout rlSmartSorting;
  @BindView(R.id.tv_filter)
  TextView tvFilter;
  @BindView(R.id.view_line)
  View viewLine;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.toolbar_back)
  ImageView toolbarBack;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.iv_right)
  ImageView ivRight;
  @BindView(R.id.tv_ok)
  TextView tvOk;

  /**
   * Created on the first tap of the sorting tab and reused afterwards, so its listeners are
   * attached only once.
   */
  private PopupServiceFilter popupFilter;


  // layout of this screen
  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_service_mall;
  }

  // dependency injection
  @Override
  public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
    // The module receives this activity, which is how the presenter gets a reference to the
    // SkillListContract.View2 callbacks.
    DaggerServiceMallComponent
        .builder()
        .appComponent(appComponent)
        .serviceMallModule(new ServiceMallModule(this))
        .build()
        .inject(this);
  }

  // refresh layout callback
  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Load-more path asks for the next page; onRefresh(RefreshLayout) below starts over with refresh() instead.
    mPresenter.loadNextPage();
  }

  // shows a message to the user
  @Override
  public void showMessage(@NonNull String message) {
    // A null message throws here before any snackbar is attempted.
    Preconditions.checkNotNull(message);
    com.jess.arms.utils.ArmsUtils.snackbarText(message);
  }

  // screen setup after injection
  @Override
  public void initData(Bundle savedInstanceState) {
    mPresenter.setFragmentManager(getSupportFragmentManager());
    // The right toolbar icon becomes a search button; onViewClicked opens SearchActivity when it
    // is tapped.
    ivRight.setVisibility(View.VISIBLE);
    ivRight.setImageResource(R.mipmap.nav_search);
    // This activity handles both gestures; refresh and load-more do nothing until these two calls
    // have run.
    smartRefreshLayout.setOnRefreshListener(this);
    smartRefreshLayout.setOnLoadMoreListener(this);


  }

  // refresh layout callback
  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    mPresenter.refresh();
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void setAdapter(MySkillAdapter adapter) {
    // The layout manager is configured on each setAdapter call, before the adapter is attached.
    com.jess.arms.utils.ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes adapter.getData(), so the id of the tapped item is what
        // SkillDetailsActivity receives.
        SkillDetailsActivity.start(ServiceMallActivity.this, adapter.getData().get(position).getId());
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
      }
    });
  }

  // stops the refresh and load-more indicators
  @Override
  public void hideLoading() {
    // Both indicators are finished whichever one was running, so one hideLoading serves refresh
    // and load-more.
    smartRefreshLayout.finishRefresh();
    smartRefreshLayout.finishLoadMore();
  }

  @Override
  public void killMyself() {
    finish();
  }


  /**
   * One handler serves three ids; the binding class forwards their debounced clicks here.
   */
  @OnClick({R.id.iv_right, R.id.rl_smart_sorting, R.id.tv_filter})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_right:
        SearchActivity.start(this);
        break;
      case R.id.rl_smart_sorting:
        if (popupFilter == null) {
          popupFilter = new PopupServiceFilter(this);
          popupFilter.setOnDismissListener(new razerdp.basepopup.BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
              // When the popup closes, the sorting tab goes back to grey text and the shaixuan1
              // arrow, undoing the highlight set when it opened.
              tvSmartSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
              tvSmartSorting.setTextColor(Color.parseColor("#999999"));
            }
          });
          // Row position maps to order code 0→0, 1→6, 2→3, 3→5; picking row 1, for example, sets
          // order 6 and puts that row's text s on the tab. Any other position leaves the order
          // alone but still changes the label.
          popupFilter.setSelectionListener((position, s) -> {

            switch (position) {
              case 0:
                mPresenter.setOrder(0);
                break;
              case 1:
                mPresenter.setOrder(6);
                break;
              case 2:
                mPresenter.setOrder(3);
                break;
              case 3:
                mPresenter.setOrder(5);
                break;
            }
            tvSmartSorting.setText(s);
          });


        }
        // The sorting tab is highlighted and the filter tab greyed on every tap, before the popup
        // is toggled.
        tvSmartSorting.setTextColor(Color.parseColor("#333333"));
        tvFilter.setTextColor(Color.parseColor("#999999"));
        tvSmartSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan2, 0);

        // Tapping the tab while the popup is open closes it, which runs the dismiss listener and
        // reverts the highlight.
        if (popupFilter.isShowing()) {
          popupFilter.dismiss();
        } else {
          popupFilter.showPopupWindow(view);
        }
        break;
      case R.id.tv_filter:
        tvSmartSorting.setTextColor(Color.parseColor("#999999"));
        tvFilter.setTextColor(Color.parseColor("#333333"));
        // The filter tab sets order 4 without a popup; the sorting tab keeps its last chosen
        // label, only greyed.
        mPresenter.setOrder(4);
        break;
      default:
        break;
    }
  }
}
