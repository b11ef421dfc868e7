/*
 * Shows a paged list of comments on one skill, whose id arrives in the intent extras under
 * "skillId". Page loading is driven by BaseListActivity: each request goes through createCall,
 * which records the subscriber's page and asks SkillDetailPresenter for comments, and
 * getRequestParams reports the skill id, a page size of 20 and that page. onDataLoaded replaces
 * the list on the first page, appends on later pages, and marks the end when a later page brings
 * no comments. onViewReady also asks the presenter for the skill detail.
 */
package com.selvonia.drama.mvp.personalcenter.skillsell.skillcomment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.local.SkillComment;
import com.selvonia.drama.data.remote.SkillDetailData;
import com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail.SkillDetailContract;
import com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail.SkillDetailPresenter;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillCommentDetailActivity extends BaseListActivity implements SkillDetailContract.SkillDetailView {

	private SkillDetailPresenter detailPresenter;

	private String skillId;
	private List<SkillComment> comments = new ArrayList<>();
	private BaseRecycleAdapter<SkillComment> commentAdapter;
	/**
	 * One-based page number sent as the "page" parameter, updated from the subscriber in
	 * createCall before each request.
	 */
	private int page = 1;

	public static void start(Activity context, String skillId) {
		Bundle args = new Bundle();
		args.putString("skillId", skillId);

		IntentUtils.startActivity(context, SkillCommentDetailActivity.class, args);
	}

	@Override
	public boolean isAutoRefresh() {
		return true;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> param = new HashMap<>();
		param.put("targetid", skillId);
		param.put("limit", "20");
		param.put("page", String.valueOf(page));
		return param;
	}

	@Override
	public String getRequestUrl() {
		return null;
	}

	@Override
	protected RetrofitRequest createCall(ResultSubscriber resultSubscriber) {
		// Records the subscriber's page so that getRequestParams reports the page actually being
		// requested.
		page = resultSubscriber.getPage();
		return detailPresenter.loadComments(resultSubscriber);
	}

	@Override
	public void showDetail(SkillDetailData result) {

	}

	public void bindPresenter(SkillDetailContract.SkillDetailPresenterContract detailPresenterContract) {

	}

	@Override
	protected void onDataLoaded(Object obj) {
		SkillDetailData res = (SkillDetailData) obj;
		if (res.getCode() == 0) {
			// A non-zero response code leaves the list unchanged; on the first page the returned
			// comments replace whatever was shown.
			if (requestHelper.isFirstPage()) {
				commentAdapter.setItems(res.getInfo().getComment());
			} else {
				// A later page with a null or empty comment list ends paging; a non-empty one is
				// appended to the current items.
				if (res.getInfo().getComment()==null||res.getInfo().getComment().size() == 0) {
					setNoMoreData();
				} else {
					commentAdapter.addItems(res.getInfo().getComment());
				}
			}
		}
	}

	@Override
	public void showError(String msg) {
		ToastUtils.show(currentActivity,msg);
	}

	@Override
	public void initView() {
		super.initView();
		findViews();

		setTitle2(R.string.app_comment_detail);

	}

	@Override
	public void onContentReady() {

	}

	@Override
	public void onViewReady() {
		// Reads the id passed by start; getRequestParams sends it as "targetid" on every page
		// request.
		skillId = getIntent().getExtras().getString("skillId");

		detailPresenter = new SkillDetailPresenter(this);
		detailPresenter.loadDetail(new ResultSubscriber<>(detailPresenter, currentActivity));
	}

	@Override
	protected BaseRecycleAdapter createAdapter() {
		// Built once and reused, backed by the comments list, so repeated calls return the same
		// adapter.
		if (commentAdapter == null) {
			commentAdapter = new BaseRecycleAdapter<SkillComment>(currentActivity, R.layout.item_skill_comment, comments) {
				@Override
				public void convert(BaseRecycleViewHolder viewHolder, SkillComment item, int position) {
					ImageView userHead = (ImageView) viewHolder.findView(R.id.iv_comm_user_head);
					ImageView addV = (ImageView) viewHolder.findView(R.id.iv_add_v);
					// Level "0" clears the badge image; any other level shows the verified badge.
					if ("0".equals(item.getLevel())) {
						addV.setImageResource(0);
					} else {
						addV.setImageResource(R.mipmap.ic_add_v);
					}

					((TextView) viewHolder.findView(R.id.tv_comm_user_name)).setText(item.getName());
					((TextView) viewHolder.findView(R.id.tv_comm_user_type)).setText(item.getType());
					((TextView) viewHolder.findView(R.id.tv_time)).setText(item.getTime());
					((TextView) viewHolder.findView(R.id.tv_comm_fraction)).setText(item.getStar() + getString(R.string.pickerview_minutes));
					((TextView) viewHolder.findView(R.id.tv_comm_detail)).setText(item.getText());
					viewHolder.findView(R.id.iv_comment).setVisibility(View.GONE);
					ImageLoader2.getInstance().display(currentActivity, userHead, item.getFace());

					// The reply row is shown only when the comment has a non-empty reply target
					// name and its target user id is not "0".
					if (StringUtils2.isEmpty(item.getTname()) || "0".equals(item.getTuid())) {
						viewHolder.findView(R.id.rl_skill_reply).setVisibility(View.GONE);
					} else {
						viewHolder.findView(R.id.rl_skill_reply).setVisibility(View.VISIBLE);
					}
				}
			};
		}

		return commentAdapter;
	}

	@Override
	public void setPresenter(Object presenter) {
		bindPresenter((SkillDetailContract.SkillDetailPresenterContract) presenter);
	}
}
