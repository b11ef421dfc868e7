/*
 * Screen for creating a group. It collects a title, a type chosen in a separate screen and a
 * description, takes the member list from the presenter, and submits everything as a string map.
 * Dagger injects the presenter in setupActivityComponent. initData then asks the presenter to
 * build the member adapter, which comes back through setMemberAdapter. Text watchers on the three
 * inputs call onGroupCreated after every change, and that call turns the confirm button on or off.
 * GroupDetailsActivity extends this class and reuses its layout, bound views and presenter.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerGroupCreateComponent;
import com.selvonia.drama.di.module.GroupCreateModule;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.GroupInfoContract;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.model.entity.GroupInfo;
import com.selvonia.drama.mvp.presenter.GroupCreatePresenter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.google.gson.JsonArray;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建群组
 */

public class GroupCreateActivity extends BaseActivity<GroupCreatePresenter> implements TextWatcher,GroupInfoContract.GroupInfoView {
	@BindView(R.id.toolbar_back)
	ImageView toolbarBack;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.tv_ok)
	TextView tvOk;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.view_title)
	View viewTitle;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.et_group_title)
	EditText etGroupTitle;
	@BindView(R.id.tv_group_type)
	TextView tvGroupType;
	@BindView(R.id.et_group_text)
	EditText etGroupText;
	@BindView(R.id.tv_group_ok)
	TextView tvGroupOk;
	@BindView(R.id.cb_detal_zhiding)
	CheckBox cbDetalZhiding;
	@BindView(R.id.cb_detal_miandarao)
	CheckBox cbDetalMiandarao;
	@BindView(R.id.ll_detail_view)
	LinearLayout llDetailView;
	@BindView(R.id.tv_group_title)
	TextView tvGroupTitle;
	@BindView(R.id.tv_group_text)
	TextView tvGroupText;

	/**
	 * Starts the screen with no extras; the creation flow needs no input.
	 */
	public static void start(Activity activity) {
		ArmsUtils.startActivity(activity, GroupCreateActivity.class);
	}

	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		// The bound field ids below must all exist in this layout, because the binding throws on
		// any missing view.
		return R.layout.activity_group_create;
}

	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		// mPresenter stays unset until inject runs, and initData and every click handler depend on
		// it.
		DaggerGroupCreateComponent
				.builder()
				.initialize(appComponent)
				.groupCreateModule(new GroupCreateModule(this))
				.build()
				.inject(this);
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		// keyboardEnable lets the immersive status bar adjust the layout when the soft keyboard
		// opens.
		ImmersionBar.with(this).keyboardEnable(true).init();
		mPresenter.initMemberAdapter();
		recyclerView.setNestedScrollingEnabled(false);
		etGroupText.addTextChangedListener(this);
		etGroupTitle.addTextChangedListener(this);
		// The type view also gets a watcher. Its text changes in onActivityResult rather than by
		// typing, and the button state must still update.
		tvGroupType.addTextChangedListener(this);
	}

	/**
	 * Left empty here because no group exists yet; the details subclass fills the fields.
	 */
	@Override
	public void showGroupInfo(GroupInfo.InfoBean infoBean) {}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 must match the one GroupTypeActivity is started with. resultCode is not
		// checked, so any returned Intent sets the type from its "title" extra.
		if (requestCode == 10 && data != null) {
			String title = data.getStringExtra("title");
			tvGroupType.setText(title);
		}
	}

	@Override
	public void setMemberAdapter(CommonAdapter adapter) {
		// Members are laid out five per row.
		ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(this, 5));
		recyclerView.setAdapter(adapter);
	}

	@OnClick({R.id.tv_group_type, R.id.tv_group_ok})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_group_type:
				GroupTypeActivity.start(this);
				break;
			case R.id.tv_group_ok:
				String title = etGroupTitle.getText().toString();
				String text = etGroupText.getText().toString();
				String type = tvGroupType.getText().toString();
				// The checks run in the order title, type, description. The first empty field
				// shows its message and stops the submit.
				if (TextDisplayUtils.isEmptyString(title)) {
					ToastUtils.show(this,R.string.app_313);
					break;
				}
				if (TextDisplayUtils.isEmptyString(type)) {
					ToastUtils.show(this,R.string.app_315);
					break;
				}
				if (TextDisplayUtils.isEmptyString(text)) {
					ToastUtils.show(this,R.string.app_317);
					break;
				}
				// The single chosen type is sent as a one-element JSON array string, for example
				// type "Comedy" becomes ["Comedy"].
				JsonArray typeArray = new JsonArray();
				typeArray.add(type);
				List<Friends.ListBean> membersList = mPresenter.getMembers();
				Map<String, String> infoMap = new HashMap<>();
				infoMap.put("name", title);
				infoMap.put("sign", text);
				infoMap.put("type", typeArray.toString());
				JsonArray uidArray = new JsonArray();
				for (Friends.ListBean infoBean : membersList) {
					// Entries whose type is "add" are left out of the uid list, so only real
					// members are sent.
					if (!infoBean.getType().equals("add")) {
						uidArray.add(infoBean.getUid());
					}
				}
				// If no real members remain, nothing is saved and a message is shown instead.
				if (uidArray.size() != 0) {
					infoMap.put("uids", uidArray.toString());
					mPresenter.saveGroupInfo(infoMap);
				} else {
					ToastUtils.show(this,R.string.app_469);
				}
				break;
		}
	}

	@Override
	public String getGroupId() {
		// Returns null because the group has no id before it is created.
		return null;
	}

	@Override
	public int getMemberCount() {
		// Fixed value for this screen; the details subclass returns 3.
		return 2;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit in any watched field re-runs the enable check.
		onGroupCreated();
	}

	@Override
	public void onGroupCreated() {
		String title = etGroupTitle.getText().toString();
		String text = etGroupText.getText().toString();
		String type = tvGroupType.getText().toString();
		// All three texts must be non-empty and the member list must hold more than one entry.
		// That count includes any "add" entry, so a list of size 1 keeps the button off.
		boolean isEnable = TextDisplayUtils.hasText(title) && mPresenter.getMembers().size()>1
				&& TextDisplayUtils.hasText(type) && TextDisplayUtils.hasText(text);
		if (isEnable) {
			// The enabled and disabled states each set a background, a text colour and the enabled
			// flag together, so the look always matches whether the button can be clicked.
			tvGroupOk.setBackgroundResource(R.drawable.sh_gradient_login_select);
			tvGroupOk.setTextColor(Color.parseColor("#333333"));
			tvGroupOk.setEnabled(true);
		} else {
			tvGroupOk.setBackgroundResource(R.drawable.sh_gradient_login);
			tvGroupOk.setTextColor(Color.parseColor("#ffffff"));
			tvGroupOk.setEnabled(false);
		}
	}

	@Override
	public void killMyself() {
		finish();
	}

	@Override
	public void showGroupName(String name) {

	}

	@Override
	public void showMembers(List<Friends.ListBean> list) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showMessage(@NonNull String message) {
		// Messages are logged and also shown to the user.
		LogUtils.debugInfo(message);
		ToastUtils.show(this, message);
	}
}
