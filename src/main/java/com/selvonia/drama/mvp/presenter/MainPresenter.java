/*
 * Drives the main screen's data. It holds the four tab fragments and mounts them in a view pager.
 * It fetches the wallet balance, like state, the Yao list, the dynamic feed, comments, the notice
 * list, banners and star pushes, and routes each reply to the view or to an adapter it owns. Every
 * request follows one chain: subscribe on the io scheduler, observe on the Android main thread,
 * bind to the view's lifecycle so the subscription ends with the view, and deliver through an
 * ErrorHandleSubscriber whose onNext hands off to a local handler that checks for code 0. List
 * adapters are created once and then refilled in place, and loadStarPush needs
 * createHomeTuiAdapter to have run first.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.contract.FindContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.BannerList;
import com.selvonia.drama.mvp.model.entity.DynAd;
import com.selvonia.drama.mvp.model.entity.DynContent;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.model.entity.DynamicList;
import com.selvonia.drama.mvp.model.entity.Money;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.mvp.model.entity.StarPush;
import com.selvonia.drama.mvp.model.entity.StarPushList;
import com.selvonia.drama.mvp.model.entity.YaoList;
import com.selvonia.drama.mvp.ui.adapter.FindHotAdapter;
import com.selvonia.drama.mvp.ui.adapter.HomeTuiAdapter;
import com.selvonia.drama.mvp.ui.adapter.MyFragmentPagerAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoAdapter;
import com.selvonia.drama.mvp.ui.fragment.DynFragment;
import com.selvonia.drama.mvp.ui.fragment.FindFragment;
import com.selvonia.drama.mvp.ui.fragment.MsgFragment;
import com.selvonia.drama.mvp.ui.fragment.MyFragment;
import com.selvonia.drama.mvp.ui.widget.MyViewPager;
import com.jess.arms.base.App;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import timber.log.Timber;

public class MainPresenter extends BasePresenter<FindContract.FindModel, FindContract.FindView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    /**
     * Created on the first successful load that returns a non-empty list, then reused. Later loads
     * swap the adapter's items rather than building a new adapter.
     */
    private YaoAdapter yaoAdapter;
    private FindHotAdapter findHotAdapter;
    /**
     * Set only by createHomeTuiAdapter. loadStarPush writes into it, so createHomeTuiAdapter must
     * run before the first loadStarPush.
     */
    private HomeTuiAdapter homeTuiAdapter;

    /**
     * Raw list of the tab fragments in fixed order: 0 DynFragment, 1 FindFragment, 2 MsgFragment,
     * 3 MyFragment. getFragment and the pager adapter share these same instances.
     */
    private ArrayList fragments;

    public MainPresenter(FindContract.FindModel model, FindContract.FindView rootView,RxErrorHandler errorHandler,Application application,ImageLoader imageLoader,AppManager appManager) {
        super(model, rootView);


        this.errorHandler=errorHandler;
        this.application=application;
        this.imageLoader=imageLoader;
        this.appManager=appManager;

        // The fragments are built once per presenter, so each tab position maps to the same
        // instance for the presenter's whole lifetime.
        fragments= new ArrayList();
        fragments.add(new DynFragment());
        fragments.add(new FindFragment());
        fragments.add(new MsgFragment());
        fragments.add(new MyFragment());
    }

    /**
     * Returns null for any position at or past the list size, for example 4 with the four tabs, so
     * callers have to handle a missing fragment.
     */
    public Fragment getFragment(final int position){
        if (fragments!=null && position<fragments.size())
            return (Fragment) fragments.get(position);
        return null;
    }


    /**
     * Each call replaces the stored adapter, so loadStarPush writes into whichever adapter was
     * created most recently.
     */
    public HomeTuiAdapter createHomeTuiAdapter(Activity activity){
        homeTuiAdapter=new HomeTuiAdapter(activity);
        return homeTuiAdapter;
    }

    public void setupViewPager(FragmentManager manager, MyViewPager viewPager){

        // The pager receives the same fragment list that getFragment reads from, so both see
        // identical instances.
        viewPager.setAdapter(new MyFragmentPagerAdapter(manager,fragments,null));

        // Casts the Application to App to reach its component, so this only works when the
        // process's Application is an App.
        Timber.i("缓存目录= "+((App)application).getAppComponent().cacheFile());
    }



    public void loadMoney(final TextView moneyView,final TextView numView){

        // Unlike the other loads, this one takes the UserApi Retrofit service straight from the
        // app component instead of going through mModel. Its error handler also comes from the
        // component rather than the injected field.
        ArmsUtils.obtainAppComponentFromContext(application)
                .repositoryManager()
                .obtainRetrofitService(UserApi.class)
                .getMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Money>(ArmsUtils.obtainAppComponentFromContext(application).rxErrorHandler()) {
                    public void handleMoney(Money result) {
                        // numView is updated only when moneyView is non-null.
                        if (moneyView!=null){
                            moneyView.setText(result.getInfo().getMoney()+"元");

                            // A count of "0" shows plain "0" with only the trailing arrow
                            // drawable. Any other count, for example "3", becomes "3位新访客" with a
                            // leading message icon as well as the arrow.
                            if (result.getInfo().getNum().equals("0")){
                                numView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.gerenmore,0);
                                numView.setText("0");
                            }else {
                                numView.setText(result.getInfo().getNum()+"位新访客");
                                numView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_oval_msg,0,R.mipmap.gerenmore,0);
                            }

                        }
                    }
                    @Override
                    public void onNext(Money result) {
                        handleMoney(result);
                    }
                });
    }

    /**
     * Flips the like state and count locally before the request is sent, so the item can redraw at
     * once. The server reply does not change them back.
     */
    public void toggleLike(DynamicItem dynamic){

        String id="";
        // Subtype 1 keeps its data in getContent() and subtype 14 in getContent14(). Both branches
        // apply the same toggle and differ only in that DynAd stores the count as a String.
        if(dynamic.getSubtype()==1){
            DynContent createat =dynamic.getContent();
            id=createat.getId();
            int flag=createat.getFlag();
            // Integer.parseInt throws NumberFormatException on a non-numeric count, which ends the
            // method before any request goes out.
            int znum=Integer.parseInt(createat.getZnum());
            if (flag==1){
                createat.setFlag(0);
                // Unliking never takes the count below zero. Flag 1 with znum 5 gives flag 0 and
                // 4, and flag 1 with 0 stays at 0. Liking from flag 0 with 0 gives flag 1 and 1.
                znum=znum>0?znum-1:znum;
            }else {
                createat.setFlag(1);
                znum +=1;
            }
            createat.setZnum(znum);
        }else if(dynamic.getSubtype()==14){
            DynAd createat =dynamic.getContent14();
            id=createat.getId();
            int flag=createat.getFlag();
            int znum=Integer.parseInt(createat.getZnum());
            if (flag==1){
                createat.setFlag(0);
                znum=znum>0?znum-1:znum;
            }else {
                createat.setFlag(1);
                znum +=1;
            }
            createat.setZnum(""+znum);
        }
        mModel.submitLike("3",id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {

                    public void handleResult(@NonNull NoResult noResult) {
                        if (noResult.getCode() == 0) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull NoResult noResult) {
                        handleResult(noResult);
                    }
                });
    }

    /**
     * 加载要约Item
     */
    public void loadYaoList(HashMap<String,Object> params){
        // The first successful non-empty reply creates a YaoAdapter and passes it to the view.
        // Later replies replace its items and notify the adapter.
        mModel.fetchYaoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<YaoList>(errorHandler) {

                    public void handleYaoList(@NonNull YaoList yaoList) {
                        if (yaoList.getCode() == 0) {
                            List<YaoList.ListBean> data = yaoList.getList();
                            // An empty or missing list returns early, so a reload that comes back
                            // empty leaves the previous items on screen.
                            if (data == null || data.size() == 0) return;

                            if (yaoAdapter==null){
                                yaoAdapter=new YaoAdapter(application,data);
                                mRootView.setYaoAdapter(yaoAdapter);
                            }else {
                                yaoAdapter.getItems().clear();
                                yaoAdapter.getItems().addAll(data);
                                yaoAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onNext(@NonNull YaoList result) {
                        handleYaoList(result);
                    }
                });
    }

    /**
     * 加载动态列表
     */
    public void loadDynamicList(Map<String,String> params){

        // The map step runs on the io scheduler because it sits after subscribeOn and before
        // observeOn, which keeps the filtering off the main thread.
        mModel.fetchDynamics(params)
                .subscribeOn(Schedulers.io())
                .map(dynamicListReply -> {
                    if (dynamicListReply.getCode() == 0) {
                        List<DynamicItem> datas = dynamicListReply.getList();
                        if (datas == null || datas.size() == 0) return dynamicListReply;
                        List<DynamicItem> result = new ArrayList<>();
                        for (DynamicItem data : datas) {
                            // Keeps only subtypes 1 and 14, the two that toggleLike handles; for
                            // example, subtypes [1, 3, 14] reduce to [1, 14]. A reply with a
                            // non-zero code passes through unfiltered.
                            if ((data.getSubtype() == 1) || (data.getSubtype() == 14)) {
                                result.add(data);
                            }
                        }
                        dynamicListReply.setList(result);
                    }
                    return  dynamicListReply;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the loading indicator is
                    // hidden on every path.
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<DynamicList>(errorHandler) {
                    public void handleDynamicList(@NonNull DynamicList dynamicListReply) {
                        if (dynamicListReply.getCode() == 0) {
                            List<DynamicItem> datas = dynamicListReply.getList();
                            // Passes on the filtered list, which may be null or empty when the
                            // server sent none.
                            mRootView.showDynamics(datas);
                        }else {
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull DynamicList result) {
                        handleDynamicList(result);
                    }
                });


    }

    /**
     * 添加评论
     */
    public void replyDynamic(Map<String, String> params, DynamicItem dynamicItem){
        // Writes the dynamic's id and uid into the caller's map under "id" and "tid", so the map
        // is changed in place. Both values come from getContent(), the object used for subtype 1.
        params.put("id",dynamicItem.getContent().getId());
        params.put("tid",dynamicItem.getContent().getUid());
       mModel.fetchReplies(params)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
               .subscribe(new ErrorHandleSubscriber<ReplyEntity>(errorHandler) {
                   public void handleReply(@NonNull ReplyEntity dramaArticles) {
                       // The server's message is shown for every reply, success or not. Only code
                       // 0 also passes the new comment to the view.
                       mRootView.showMessage(dramaArticles.getMsg());
                       if (dramaArticles.getCode() == 0) {
                           mRootView.showComment(dramaArticles.getInfo());
                       }
                   }

                   @Override
                   public void onNext(@NonNull ReplyEntity entity) {
                       handleReply(entity);
                   }
               });
    }

    /**
     * 加载热门列表
     */
    public void loadNotices(){
        mModel.fetchNotices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoticeList>(errorHandler) {

                    public void handleNoticeList(@NonNull NoticeList noticeList) {
                        if (noticeList.getCode() == 0) {
                            List<Notice> data = noticeList.getList();
                            if (data == null || data.size() == 0) return;
                            // Follows the same create-once, refill-later handling as loadYaoList,
                            // including the early return on an empty list.
                            if (findHotAdapter==null){
                                findHotAdapter=new FindHotAdapter(application,data);
                                mRootView.setFindHotAdapter(findHotAdapter);
                            }else {
                                findHotAdapter.getItems().clear();
                                findHotAdapter.getItems().addAll(data);
                                findHotAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onNext(@NonNull NoticeList result) {
                        handleNoticeList(result);
                    }
                });
    }

    public void loadBanner(int category){
        // The category is sent as its decimal string; for example, 2 becomes "2".
        mModel.fetchBanners(category+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BannerList>(errorHandler) {
                    public void handleBannerList(@NonNull BannerList bannerList) {
                        if (bannerList.getCode()==0){
                            // Hands the whole BannerList to the view, not just its list.
                            mRootView.showBanners(bannerList);
                        }
                    }
                    @Override
                    public void onNext(@NonNull BannerList result) {
                        handleBannerList(result);
                    }
                });
    }

    /**
     * 加载推推列表
     */
    public void loadStarPush(int pageNum){
        mModel.fetchStarPushes(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(()->{
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<StarPushList>(errorHandler) {
                    public void handleStarPushList(@NonNull StarPushList starPushlist) {
                        if (starPushlist.getCode()==0){
                            List<StarPush> data = starPushlist.getList();
                            // Page 1 replaces the adapter's items and any later page appends. For
                            // example, page 1 with 10 items followed by page 2 with 10 leaves 20.
                            if (pageNum==1)
                            homeTuiAdapter.getStarPushes().clear();
                            // A null list is skipped but the notify still runs, so a page-1 reply
                            // without a list leaves the adapter empty.
                            if (data != null)
                            homeTuiAdapter.getStarPushes().addAll(data);
                            homeTuiAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onNext(@NonNull StarPushList result) {
                        handleStarPushList(result);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops the injected references after the base cleanup. The adapters and the fragment list
        // stay referenced.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


}
