/*
 * Shows a paged, auto-refreshing list of companies, each row with a logo, a name, counts and up to
 * four artist avatars. The base list class asks createCall for each request; createCall records
 * the subscriber's page and delegates to the presenter built in onViewReady, so onViewReady has to
 * run before the first load. onDataLoaded then replaces the rows on a refresh, appends them on
 * later pages, or reports the end when a later page is empty. It also keeps the response's info
 * entity, which the right-hand title button later turns into a web page URL.
 */
package com.selvonia.drama.mvp.main.home.companyhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.local.ArtistEntity;
import com.selvonia.drama.mvp.model.entity.CompanyEntity;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.data.remote.CompanyData;
import com.selvonia.drama.mvp.web.CompanyHomeWebActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomeActivity extends BaseListActivity implements
        CompanyHomeContract.CompanyHomeListView {

    /**
     * Created in onViewReady and dereferenced by every createCall.
     */
    private CompanyHomeContract.CompanyHomePresenter presenter;

    /**
     * Backing list handed to the adapter when it is built; rows change through adapter.setItems
     * and addItems rather than through this field.
     */
    private List<CompanyEntity> companies = new ArrayList<>();
    private BaseRecycleAdapter<CompanyEntity> adapter;
    /**
     * Info block from the latest response with code 0; while it is null, the apply button's click
     * does nothing.
     */
    private CompanyEntity companyEntity;
    /**
     * Mirrors the subscriber's page, is updated on each createCall, and is read back as the footer
     * text.
     */
    private int page = 1;

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    public String setFooterTheEnd() {
        // The end-of-list footer shows the current page number, so once page 3 has been requested
        // it reads "3".
        return String.valueOf(page);
    }

    @Override
    protected RetrofitRequest createCall(ResultSubscriber subscriber) {
        // The page is captured before delegating, so setFooterTheEnd reports the page of the
        // latest request.
        page = subscriber.getPage();
        return presenter.loadCompanies(subscriber);
    }

    @Override
    protected BaseRecycleAdapter<?> createAdapter() {

        adapter = new BaseRecycleAdapter<CompanyEntity>(currentActivity, R.layout.item_company_list,companies) {


            @Override
            public void convert(BaseRecycleViewHolder holder, final CompanyEntity entity, int position) {

                LinearLayout rootLayout = holder.findView(R.id.ll_company_root);

                ImageView headIv = holder.findView(R.id.iv_company_head);
                ImageView licenseIv = holder.findView(R.id.iv_company_like);

                ImageView artIv1 = holder.findView(R.id.iv_1);
                ImageView artIv2 = holder.findView(R.id.iv_2);
                ImageView artIv3 = holder.findView(R.id.iv_3);
                ImageView artIv4 = holder.findView(R.id.iv_4);
                TextView companyName = holder.findView(R.id.tv_company_name);
                TextView attenCount = holder.findView(R.id.tv_like_count);
                TextView artistCount = holder.findView(R.id.tv_count);
                ImageLoader2.getInstance().display(currentActivity,headIv,entity.getLogo());
                companyName.setText(entity.getCompany());
                attenCount.setText(entity.getZnum());
                // The artist count and a localized label are stacked on two lines; for example, 12
                // artists gives "12" with the label below it.
                artistCount.setText(entity.getCountart()+"\n"+getString(R.string.app_artist_pep));

                List<ArtistEntity> artList = entity.getArtist();

                // Show up to four artist avatars, hiding the unused slots
                switch (artList.size()){
                    // Every branch sets all four slots, since a reused row holder may still show
                    // avatars from an earlier company.
                    case 0:
                        artIv1.setVisibility(View.INVISIBLE);
                        artIv2.setVisibility(View.INVISIBLE);
                        artIv3.setVisibility(View.INVISIBLE);
                        artIv4.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        ImageLoader2.getInstance().display(currentActivity,artIv1,artList.get(0).getAuface());
                        artIv1.setVisibility(View.VISIBLE);
                        artIv2.setVisibility(View.INVISIBLE);
                        artIv3.setVisibility(View.INVISIBLE);
                        artIv4.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        ImageLoader2.getInstance().display(currentActivity,artIv1,artList.get(0).getAuface());
                        ImageLoader2.getInstance().display(currentActivity,artIv2,artList.get(1).getAuface());
                        artIv1.setVisibility(View.VISIBLE);
                        artIv2.setVisibility(View.VISIBLE);
                        artIv3.setVisibility(View.INVISIBLE);
                        artIv4.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        ImageLoader2.getInstance().display(currentActivity,artIv1,artList.get(0).getAuface());
                        ImageLoader2.getInstance().display(currentActivity,artIv2,artList.get(1).getAuface());
                        ImageLoader2.getInstance().display(currentActivity,artIv3,artList.get(2).getAuface());
                        artIv1.setVisibility(View.VISIBLE);
                        artIv2.setVisibility(View.VISIBLE);
                        artIv3.setVisibility(View.VISIBLE);
                        artIv4.setVisibility(View.INVISIBLE);
                        break;
                    // Four or more artists fill every slot from the first four entries; with six
                    // artists, only indices 0 to 3 appear.
                    default:
                        ImageLoader2.getInstance().display(currentActivity,artIv1,artList.get(0).getAuface());
                        ImageLoader2.getInstance().display(currentActivity,artIv2,artList.get(1).getAuface());
                        ImageLoader2.getInstance().display(currentActivity,artIv3,artList.get(2).getAuface());
                        ImageLoader2.getInstance().display(currentActivity,artIv4,artList.get(3).getAuface());
                        artIv1.setVisibility(View.VISIBLE);
                        artIv2.setVisibility(View.VISIBLE);
                        artIv3.setVisibility(View.VISIBLE);
                        artIv4.setVisibility(View.VISIBLE);
                        break;

                }

                // The whole row is the click target, and entity is final, so each listener opens
                // the company bound to its own row.
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyHomeWebActivity.start(currentActivity, entity);
                    }
                });

            }
        };

        return adapter;
    }

    @Override
    protected void onDataLoaded(Object data) {

        // The result is cast without a check, so the subscriber must deliver a CompanyData.
        CompanyData companyData = (CompanyData) data;

        // Only code 0 is applied; any other code leaves the rows and the stored info entity as
        // they were.
        if (companyData.getCode() == 0) {
            companyEntity = companyData.getInfo();
            // A refresh replaces all rows with the returned list as it is. Only a later page with
            // a null or empty list calls setNoMoreData.
            if (requestHelper.isRefresh()) {
                adapter.setItems(companyData.getList());
            } else {
                if (null != companyData.getList() && companyData.getList().size() != 0) {
                    adapter.addItems(companyData.getList());
                } else {
                    setNoMoreData();
                }
            }
        }

    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(currentActivity, message);
    }

    @Override
    public void onCompanyList(List<CompanyEntity> companyLists, CompanyEntity company) {
    }

    public void bindPresenter(CompanyHomeContract.CompanyHomeView view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_companyhome;
    }

    @Override
    public void initView() {
        super.initView();
        findViews();

        setTitle2(R.string.app_company_home);
        getRightText().setText(R.string.app_apply_for_settlement);
    }

    @Override
    public void onContentReady() {
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(companyEntity != null){
                    // The settlement URL appends fixed query fields and the current user id; for
                    // example, hrefs "H" and uid "7" give "H?&type=2&uid=7".
                    String url = companyEntity.getHrefs() + "?&type=2&uid=" + UserManager.getInstance().getUid();
                    WebViewEntity entity = new WebViewEntity();
                    entity.setUrl(url);
                    entity.setCompany(true);
                    WebViewActivity.start(currentActivity, entity);
                }
            }
        });
    }

    @Override
    public void onViewReady() {

        // CompanyHomePresenter is an inner class, so it needs an enclosing CompanyHomeContract
        // instance; it receives this activity as its view.
        presenter = new CompanyHomeContract().new CompanyHomePresenter(this);

    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((CompanyHomeContract.CompanyHomeView) presenter);
    }

}
