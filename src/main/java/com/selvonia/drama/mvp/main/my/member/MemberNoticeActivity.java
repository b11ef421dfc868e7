/*
 * Shows a paged list of notices and lets the user pick one, then submits the picked notice's id
 * with type "2" to the shared submit endpoint. BaseListActivity drives loading: createCall wraps
 * the notice list request around the subscriber it is given, and onDataLoaded replaces or appends
 * adapter items depending on whether the load was a refresh. The selection lives in selectedId;
 * tapping a row stores that row's id and redraws the list, so the adapter marks only the matching
 * row as checked. A submit reply with code 0 shows a success dialog that closes the screen.
 */
package com.selvonia.drama.mvp.main.my.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.NoResult3;
import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.data.remote.NoticeList;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.ResultCallback.ResponseCallback;
import com.selvonia.drama.net.ResultCallback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.ResultDialog;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class MemberNoticeActivity extends BaseListActivity<NoticeList> {

    /**
     * Created once in createAdapter and reused; onContentReady attaches the row click listener to
     * it.
     */
    private BaseRecycleAdapter adapter;
    private ResultDialog successDialog;
    /**
     * Id of the chosen notice; it stays null until a row is tapped, and while it is null the next
     * button sends nothing.
     */
    private String selectedId = null;

    public static void start(Activity activity){
        IntentUtils.startActivity(activity,MemberNoticeActivity.class,new Bundle());
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected RetrofitRequest createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<NoticeList>() {
            @Override
            public Observable<NoticeList> getObservable(ApiService apiService) {
                return apiService.getNoticeList(subscriber.getParams());
            }

            @Override
            public Subscriber<NoticeList> getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(NoticeList result) {
        // A non-zero code is ignored, leaving the list as it was.
        if(result.getCode() == 0){
            // A refresh replaces every item, even with an empty page; a later page is appended,
            // and a null or empty page calls setNoMoreData to mark the end of the list.
            if(requestHelper.isRefresh()){
                adapter.setItems(result.getList());
            }else{
                if(result.getList() != null && result.getList().size() != 0){
                    adapter.addItems(result.getList());
                }else{
                    setNoMoreData();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_notice;
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_member_notice);
        successDialog = new ResultDialog(currentActivity);
        successDialog.setIcon(R.mipmap.ic_member_ok);
        successDialog.setMessage(R.string.app_submitted_successfully);
        successDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                currentActivity.finish();
            }
        });
        recyclerView.setBackgroundColor(getResources().getColor(R.color.project_bg));
        findViewById(R.id.tv_use_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is sent until a row has been selected.
                if(selectedId != null){

                    final HashMap<String, String> params = new HashMap<>();

                    // Sends the fixed type "2", with the selected notice id under "aid".
                    params.put("type", "2");
                    params.put("aid",selectedId);
                    new RetrofitRequest<NoResult>() {
                        @Override
                        public Observable getObservable(ApiService apiService) {
                            return apiService.submit(params);
                        }

                        @Override
                        public Subscriber getSubscriber() {
                            return new ResultSubscriber<>(new ResponseCallback() {
                                public void onResult(String type, NoResult3 result) {
                                    // Code 0 shows the success dialog; any other code shows the
                                    // server's message.
                                    if (result.getCode() == 0) {
                                        successDialog.show();
                                    } else {
                                        ToastUtils.show(currentActivity, result.getMsg());
                                    }
                                }

                                @Override
                                public void onError(String type, String error) {
                                    ToastUtils.show(currentActivity, error);
                                }

                                @Override
                                public void onSuccess(String type, Object result) {
                                    // Success results are cast to NoResult3 and checked in
                                    // onResult.
                                    onResult(type, (NoResult3) result);
                                }
                            }, currentActivity);
                        }
                    }.perform();
                }
            }
        });
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // Uses the adapter field, so createAdapter must already have set it.
        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items are cast to NoticeEntity, the type the adapter was built with.
                NoticeEntity e = (NoticeEntity) adapter.getItem(position);
                selectedId = e.getId();
                // A full redraw is needed because both the newly picked row and the previously
                // picked row change their checkbox image.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // The null check keeps one adapter instance, so repeated calls return the same object and
        // its click listener stays attached.
        if(adapter == null) {
            // Starts with no items; data arrives only through setItems and addItems in
            // onDataLoaded.
            adapter = new BaseRecycleAdapter<NoticeEntity>(currentActivity, R.layout.member_notice_item, null) {
                @Override
                public void convert(BaseRecycleViewHolder holder, NoticeEntity item, int position) {
                    RoundedImageView head = (RoundedImageView) holder.findView(R.id.iv_notice_head);
                    TextView title = (TextView) holder.findView(R.id.tv_notice_title);
                    TextView time = (TextView) holder.findView(R.id.tv_notice_time);
                    TextView type = (TextView) holder.findView(R.id.tv_notice_type);
                    TextView city = (TextView) holder.findView(R.id.tv_notice_address);
                    TextView cycle = (TextView) holder.findView(R.id.tv_notice_cycle);
                    TextView apply = (TextView) holder.findView(R.id.tv_notice_apply);

                    // Only the first image is shown. With no images, the head view is cleared.
                    if (item.getImages() != null && item.getImages().size() != 0) {
                        ImageLoader2.getInstance().display(currentActivity, head, item.getImages().get(0));
                    } else {
                        head.setImageDrawable(null);
                    }
                    title.setText(item.getTitle());
                    // The remaining time is built as the label, a line break, the sday value, and
                    // then the day unit.
                    time.setText(getString(R.string.app_notice_last_time)+"\n"+item.getSday()+getString(R.string.app_day));
                    // AppConfig.setNoticeType fills the type view from the item's bigstype and
                    // smalltype.
                    AppConfig.setNoticeType(currentActivity,item.getBigstype(),item.getSmalltype(),type);
                    // The city list comes from getAllCity with a single space as the separator.
                    city.setText(getString(R.string.app_notice_city)+item.getAllCity(" "));
                    cycle.setText(getString(R.string.app_notice_cycle)+item.getPcycle()+getString(R.string.app_day));
                    apply.setText(getString(R.string.app_notice_apply)+item.getSnum()+getString(R.string.app_people_notice));

                    ImageView select = (ImageView) holder.findView(R.id.iv);

                    // Rows whose id equals selectedId get ic_checkbox and every other row gets
                    // ic_checkbox_all, so a recycled view never keeps a stale check mark.
                    if(selectedId != null && selectedId.equals(item.getId())){
                        select.setImageResource(R.mipmap.ic_checkbox);
                    }else{
                        select.setImageResource(R.mipmap.ic_checkbox_all);
                    }


                }
            };
        }
        return adapter;
    }

}
