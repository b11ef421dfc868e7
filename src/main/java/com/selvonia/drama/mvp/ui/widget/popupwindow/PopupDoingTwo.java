/*
 * Shows a single-column popup that slides down from the top with a list of type tags fetched
 * through OrderService.fetchShopTypes. It reuses the pv_doing_one layout and hides the second
 * list. A header entry sits at position 0 and is selected at start. Tapping any row marks it,
 * closes the popup and posts a Message with what 2 and the row's string under the EventBus tag
 * "doing_filter".
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.OrderService;
import com.selvonia.drama.mvp.model.entity.TagList;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopupDoingTwo extends BasePopupWindow {

  private View rootView;
  private AppComponent appService;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.recycler_view_two)
  RecyclerView recyclerViewTwo;
  @BindView(R.id.popup_anima)
  LinearLayout popupAnima;
  @BindView(R.id.click_to_dismiss)
  RelativeLayout clickToDismiss;

  /**
   * Starts at 0, so the header row shows the selected icon and orange text until another row is
   * tapped.
   */
  private int selectedIndex = 0;
  /**
   * Null until a row is tapped; it then holds that row's text, including the header text if the
   * header was chosen.
   */
  private String selectedTag;


  public PopupDoingTwo(Context context) {
    super(context);
  }

  private void loadTags() {

    // The service comes from the repository manager on each call; results are observed on the main
    // thread because the callback changes views.
    appService.repositoryManager().obtainRetrofitService(OrderService.class)
        .fetchShopTypes()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ErrorHandleSubscriber(appService.rxErrorHandler()) {
          public void handleTagList(TagList tagList) {
            if (tagList.getCode() == 0) {
              List<String> data = tagList.getList();
              // Every server entry shifts down by one: [A, B] becomes [header, A, B], so tapping
              // position 2 yields "B".
              data.add(0, "项目类型"); //首位为项目类型

              recyclerViewTwo.setVisibility(View.GONE); //不需要第二个recyclerview，直接隐藏它
              // Adds an 18 dp top padding, converted to pixels, to the remaining list.
              recyclerView.setPadding(0, ArmsUtils.dip2px(getContext(), 18), 0, 0);

              ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(PopupDoingTwo.this.getContext()));

              CommonAdapter adapter = new CommonAdapter<String>(PopupDoingTwo.this.getContext(),
                  R.layout.ad_popup_doing_two, data) {
                @Override
                protected void convert(ViewHolder holder,
                    String desc, final int position) {

                  TextView tv = holder.getView(R.id.tv_title);
                  tv.setText(desc);

                  final ImageView iv = holder.getView(R.id.iv_s);
                  // Rows are recycled, so both branches are needed to clear the icon and the
                  // orange colour on rows that are no longer selected.
                  if (selectedIndex == position) {
                    iv.setVisibility(View.VISIBLE);
                    tv.setTextColor(Color.parseColor("#FD992A"));
                  } else {
                    iv.setVisibility(View.GONE);
                    tv.setTextColor(Color.parseColor("#666666"));
                  }

                  //为指定item设置监听
                  holder.getConvertView().setTag(position);
                  // The row's position is stored as the view's tag on every bind, and the click
                  // handler reads it back. A recycled view therefore reports the row it currently
                  // shows.
                  holder.getConvertView().setOnClickListener((v)->{
                    int currentIndex = (int) v.getTag();
                    selectedIndex = currentIndex;
                    // The list is rebound so the mark moves before the popup closes; the selected
                    // string is then read from the adapter's data at the new index.
                    notifyDataSetChanged();
                    PopupDoingTwo.this.dismiss();
                    selectedTag = getDatas().get(selectedIndex);
                    //通过EventBus发送筛选结果
                    Message message = new Message();
                    // what 2 separates this plain String payload from PopupDoingOne's what 1 map
                    // on the same tag.
                    message.what = 2;
                    message.obj = selectedTag;
                    EventBus.getDefault().post(message,"doing_filter");

                  });
                }
              };

              recyclerView.setAdapter(adapter);
            }
          }

          @Override
          public void onNext(Object value) {
            handleTagList((TagList)value);
          }

        });
  }

  @Override
  public View onCreatePopupView() {
    // Same layout as PopupDoingOne. appService must be set before loadTags, which calls it for
    // both the service and the error handler.
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.pv_doing_one, null);
    ThirdViewUtil.bindTarget(this, rootView);

    appService = ArmsUtils.obtainAppComponentFromContext(getContext());

    loadTags();

    return rootView;
  }


  @Override
  public View initAnimaView() {
    return rootView.findViewById(R.id.popup_anima);
  }

  @Override
  protected Animation initShowAnimation() {
    TranslateAnimation showAnim = new TranslateAnimation(0,
        0,
        -DeviceUtils.dpToPixel(getContext(), 350),
        0);
    showAnim.setDuration(450);
    showAnim.setInterpolator(new OvershootInterpolator(1));

    return showAnim;
  }

  @Override
  protected Animation initExitAnimation() {
    TranslateAnimation showAnim = new TranslateAnimation(0,
        0,
        0,
        -DeviceUtils.dpToPixel(getContext(), 350));
    showAnim.setDuration(450);
    // Same curve as PopupDoingOne's exit: a brief dip of about 5% of the distance downward before
    // the panel slides up out of view.
    showAnim.setInterpolator(new OvershootInterpolator(-4));

    return showAnim;
  }

  @Override
  public View getClickToDismissView() {
    return rootView.findViewById(R.id.click_to_dismiss);
  }

  public String getSelectedTag() {
    return selectedTag;
  }
}
