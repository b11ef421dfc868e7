/*
 * Shows the skills a user offers in a profile list, loading the first page of up to 20 items for
 * the uid in the fragment's arguments. The presenter returns results through showSkills, which
 * refills the shared skills list and notifies the adapter. Each row has its own horizontal image
 * strip, text fields and a rating. Edit and create controls are shown only when the profile uid
 * equals the logged-in uid. An EventBase named "SkillSellFragment" starts a fresh load, and a tap
 * on the row opens the skill detail.
 */
package com.selvonia.drama.mvp.personalcenter.skillsell;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.data.local.SkillItem;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.personalcenter.skillsell.SkillSellContract.SkillSellPresenterContract;
import com.selvonia.drama.mvp.personalcenter.skillsell.SkillSellContract.SkillSellView;
import com.selvonia.drama.mvp.personalcenter.skillsell.createskill.CreateSkillActivity;
import com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail.SkillDetailActivity;
import com.selvonia.drama.mvp.personalcenter.skillsell.updateskill.UpdateSkillActivity;
import com.selvonia.drama.net.ResultCallback.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.ui.widget.ListViewForScrollView;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 技能上架
 */
public class SkillSellFragment extends BaseFragment implements SkillSellView {
	private SkillSellPresenter presenter;
	private ListViewForScrollView skillList;
	private ImageView noSkillImage;
	private LinearLayout noSkillLayout;
	private TextView titleView;
	private ImageView         editImage;

	private PersonalCenter personalCenter;

	/**
	 * Backs the adapter; showSkills clears and refills this same instance so the adapter keeps its
	 * reference.
	 */
	private ArrayList<SkillItem> skills = new ArrayList<>();
	private BaseListAdapter<SkillItem> adapter;

	public static SkillSellFragment newInstance(PersonalCenter personalCenter) {
		SkillSellFragment      fragment  = new SkillSellFragment();
		Bundle                 args      = new Bundle();
		args.putParcelable("center", personalCenter);
		fragment.setArguments(args);
		return fragment;
	}
	/*设置点击事件*/

	private void bindListeners() {
		noSkillImage.setOnClickListener(this);
		editImage.setOnClickListener(this);
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> params = new HashMap<>();
		params.put("targetid", personalCenter.getUid());
		// Always page 1 with limit 20, so at most twenty skills appear and no further pages are
		// requested.
		params.put("limit", "20");
		params.put("page", "1");
		return params;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_skillsell;
	}

	@Override
	protected void loadData() {
		bindListeners();
		// The arguments must hold the parcel stored by newInstance under "center".
		personalCenter = getArguments().getParcelable("center");
		presenter = new SkillSellPresenter(this);
		presenter.loadSkills(new ResultSubscriber(presenter, getActivity()));
		String title = getString(R.string.app_skill_sell);
		titleView.setText(title);
		adapter = new BaseListAdapter<SkillItem>(getActivity(), skills, R.layout.item_skill) {

			@Override
			public void convert(ListViewHolder holder, final SkillItem item, int position) {
				LinearLayout skillLayoutRoot = (LinearLayout) holder.getView(R.id.ll_item_skill_root);
				RecyclerView list = (RecyclerView) holder.getView(R.id.rv_skill_gallery);
				// A one-span horizontal grid lays the images out as a single row that scrolls
				// sideways.
				list.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
				list.setAdapter(new BaseRecycleAdapter<String>(getActivity(), R.layout.item_gallery, item.getImages()) {
					@Override
					public void convert(BaseRecycleViewHolder holder, final String data, final int position) {
						holder.findView(R.id.cb_check).setVisibility(View.GONE);
						RoundedImageView image = ((RoundedImageView) holder.findView(R.id.iv_gallery_image));
						RelativeLayout rl_image_root = (RelativeLayout) holder.findView(R.id.rl_gallery_root);
						GridLayoutManager.LayoutParams imgLayParams = (GridLayoutManager.LayoutParams) rl_image_root.getLayoutParams();
						// Sizes each thumbnail square at a fifth of the screen width minus 60 px,
						// with integer division: a 1080 px screen gives (1080 - 60) / 5 = 204 px,
						// plus a 15 px left margin.
						imgLayParams.width = (ScreenUtils.getScreenWidth((Context) getActivity()) - 60) / 5;
						imgLayParams.height = imgLayParams.width;
						imgLayParams.leftMargin = 15;
						rl_image_root.setLayoutParams(imgLayParams);
						ImageLoader2.getInstance().load(getActivity(), image, data);
						image.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
                                // Opens the viewer on the skill's full image list at the tapped
                                // index.
                                ImgActivity.start3(getActivity(), item.getImages(), position);
							}
						});
					}
				});
				holder.setText(R.id.tv_skill_title, item.getTitle());
				holder.setText(R.id.tv_skill_type, item.getTypestr());
				holder.setText(R.id.tv_skill_fraction, item.getStar() + getResources().getString(R.string.app_fraction));
				holder.setText(R.id.tv_skill_price, item.getMoney() + item.getSubtype());
				holder.setText(R.id.tv_skill_detail, item.getText());
				holder.setText(R.id.ic_skill_sell_count, item.getSnumstr());
				holder.setText(R.id.tv_skill_location, item.getCity());
				RatingBar ratingBar = (RatingBar) holder.getView(R.id.rb_start);
				// The star value must be a numeric string; parseFloat throws NumberFormatException
				// otherwise and NullPointerException on null.
				ratingBar.setRating(Float.parseFloat(item.getStar()));
				// The owner gets the per-row edit icon and the header create icon; visitors get
				// neither, and every bound row hides the empty-state layout.
				if (personalCenter.getUid().equals(UserManager.getInstance().getUid())) {
					holder.getView(R.id.iv_edit_skill).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UpdateSkillActivity.start(getActivity(), item);
						}
					});
					holder.getView(R.id.iv_edit_skill).setVisibility(View.VISIBLE);
					editImage.setVisibility(View.VISIBLE);
					noSkillLayout.setVisibility(View.GONE);
				} else {
					holder.getView(R.id.iv_edit_skill).setVisibility(View.GONE);
					editImage.setVisibility(View.GONE);
					noSkillLayout.setVisibility(View.GONE);
				}
				skillLayoutRoot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SkillDetailActivity.start(getActivity(), item.getId());
					}
				});

			}
		};
		skillList.setAdapter(adapter);
	}

	/*绑定代理*/
	public void bindPresenter(SkillSellPresenterContract presenter) {
	}

	/*初始化开始*/
	@Override
	protected void initView(View view, Bundle bundle) {
		EventBus.getDefault().register(this);

		skillList = (ListViewForScrollView) view.findViewById(R.id.rv_skill_sell);
		noSkillImage = (ImageView) view.findViewById(R.id.iv_no_create_skill);
		noSkillLayout = (LinearLayout) view.findViewById(R.id.ll_no_skill);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		editImage = (ImageView) view.findViewById(R.id.iv_edit);
		// The header icon is set to the create image, and a tap on it opens the create screen, not
		// an editor.
		editImage.setImageResource(R.mipmap.ic_center_create_work);
	}

	/*功能展示*/

	@Override
	public void showSkills(List<SkillItem> skills) {
		this.skills.clear();
		// A null or empty result shows the empty-state layout, and the old rows are already
		// cleared so none remain.
		if (skills == null || skills.size() == 0) {
			noSkillLayout.setVisibility(View.VISIBLE);
		} else {
            this.skills.addAll(skills);
			noSkillLayout.setVisibility(View.GONE);
		}
		// Visitors never see the empty-state layout or the create icon, even when there are no
		// skills.
		if (!personalCenter.getUid().equals(UserManager.getInstance().getUid())) {
			noSkillLayout.setVisibility(View.GONE);
			editImage.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
		// The title must be focusable in touch mode for requestFocus to take effect while the user
		// is touching the screen.
		titleView.setFocusable(true);
		titleView.setFocusableInTouchMode(true);
		titleView.requestFocus();
	}

	/*监听点击图标进入编辑页面*/

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// Both the empty-state image and the header icon open the create screen.
			case R.id.iv_no_create_skill:
			case R.id.iv_edit:
				CreateSkillActivity.start(getActivity());
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	//编辑技能页面成功后刷新页面
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSuccess(EventBase eventBase) {
		// Other EventBase posts are ignored; only this name reloads the list, after a skill is
		// created or edited.
		if ("SkillSellFragment".equals(eventBase.getClassName())) {
			presenter.loadSkills(new ResultSubscriber(presenter, getActivity()));
		}
	}

	@Override
	public void setPresenter(Object presenter) {
		this.bindPresenter((SkillSellPresenterContract) presenter);
	}
}
