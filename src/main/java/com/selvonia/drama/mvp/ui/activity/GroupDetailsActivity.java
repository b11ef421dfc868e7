/*
 * Group details screen built on the create screen's layout, views and presenter. It reads the
 * group id from the "toChatUsername" extra, asks the presenter for the group's info and fills the
 * fields when showGroupInfo is called. The confirm button becomes a delete action behind a
 * confirmation dialog. A role of "1" gets editable title and description fields; any other role
 * gets read-only text views that show a message when tapped. Pressing back compares the fields
 * with the loaded info and may offer to save them through modifyGroupInfo. The mute switch is kept
 * in local preferences per user and group, while the pin switch goes through the presenter.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.model.entity.GroupInfo;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.google.gson.JsonArray;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.utils.ArmsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群详情
 */

public class GroupDetailsActivity extends GroupCreateActivity {

	/**
	 * Null until showGroupInfo runs. onBackPressed treats null as nothing to save and simply
	 * closes.
	 */
	GroupInfo.InfoBean infoBean;
	private String groupId;
	/**
	 * Set only through setMemberAdapter. While it is null, both member-showing methods skip adding
	 * rows.
	 */
	private CommonAdapter adapter;


	public static void start(Activity activity,String gid) {
		Intent intent=new Intent(activity,GroupDetailsActivity.class);
		// The key must match the one read in initData, which takes the group id from it.
		intent.putExtra("toChatUsername",gid);
		ArmsUtils.startActivity(activity, intent);
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		// super.initData is not called, so the create screen's text watchers and immersive bar are
		// not set up here, and button state is not toggled by typing.
		mPresenter.initMemberAdapter();
		groupId=getIntent().getStringExtra("toChatUsername");
		llDetailView.setVisibility(View.VISIBLE);
		// The loaded info arrives through showGroupInfo.
		mPresenter.requestGroupInfo(groupId);
		tvGroupOk.setText(R.string.app_456);
		tvGroupOk.setBackgroundResource(R.drawable.sh_radius_10_f35959);
		// This replaces the binding's click listener on the confirm view, so tapping it no longer
		// submits a new group. It asks for confirmation and then deletes the group.
		tvGroupOk.setOnClickListener(v->{
			new AlertDialog.Builder(this)
					.setCancelable(true)
					.setMessage(R.string.app_458)
					.setPositiveButton(R.string.app_ok, (dialog, which) -> mPresenter.deleteGroup(groupId))
					.setNegativeButton(R.string.cancel, null)
					.show();
		});

		// The mute setting is read and written under both the signed-in user and the group id, so
		// each user keeps a separate value per group.
		String currentUser = EMClient.getInstance().getCurrentUser();
		cbDetalMiandarao.setChecked(SPUtils.isEnableMsgRing(this,currentUser,groupId));
		cbDetalMiandarao.setOnCheckedChangeListener((buttonView, isChecked) -> {
			SPUtils.setEnableMsgRing(this,currentUser,groupId,isChecked);
		});
	}

	@Override
	public void showGroupInfo(GroupInfo.InfoBean infoBean) {
		super.showGroupInfo(infoBean);
		this.infoBean=infoBean;
		etGroupTitle.setText(infoBean.getName());
		tvGroupTitle.setText(infoBean.getName());
		// Types are joined with no separator, for example ["A","B"] shows as "AB". onBackPressed
		// relies on this same joining when it compares.
		if(infoBean.getType()!=null) {
			String type="";
			for (String s : infoBean.getType()) {
				type+=s;
			}
			tvGroupType.setText(type);
		}

		etGroupText.setText(infoBean.getSign());
		tvGroupText.setText(infoBean.getSign());
		// The pin state is set before bindTopSwitch attaches its listener, so loading the value
		// does not call setConversationTop.
		if (infoBean.getZflag() == 1) {
			cbDetalZhiding.setChecked(true);
		} else {
			cbDetalZhiding.setChecked(false);
		}
		List<Friends.ListBean> list = infoBean.getList();
		// Members are added to the adapter's existing data rather than replacing it, and only when
		// the list has more than one entry.
		if(list!=null && list.size()>1 && adapter!=null) {
			adapter.getDatas().addAll(list);
			adapter.notifyDataSetChanged();
		}
		// Role "1" shows the editable fields; every other role gets the read-only text views.
		if (infoBean.getRole().equals("1")) {
			etGroupTitle.setVisibility(View.VISIBLE);
			tvGroupTitle.setVisibility(View.GONE);
			etGroupText.setVisibility(View.VISIBLE);
			tvGroupText.setVisibility(View.GONE);
		} else {
			etGroupTitle.setVisibility(View.GONE);
			tvGroupTitle.setVisibility(View.VISIBLE);
			etGroupText.setVisibility(View.GONE);
			tvGroupText.setVisibility(View.VISIBLE);
			tvGroupTitle.setOnClickListener(v->{
				ToastUtils.show(this,R.string.app_453);
			});
			// This replaces the binding's handler, so a non-editor tapping the type sees a message
			// instead of opening the type picker.
			tvGroupType.setOnClickListener(v->{
				ToastUtils.show(this,R.string.app_454);
			});
			tvGroupText.setOnClickListener(v->{
				ToastUtils.show(this,R.string.app_455);
			});
		}
		// Runs last, after the checkbox already reflects the loaded pin flag.
		bindTopSwitch();
	}

	/**
	 * 绑定置顶开关,勾选状态变化时通过 presenter 更新会话置顶
	 */
	private void bindTopSwitch() {
		cbDetalZhiding.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				// Checked sends 1 and unchecked sends 0.
				mPresenter.setConversationTop(groupId,1);
			} else {
				mPresenter.setConversationTop(groupId,0);
			}
		});
	}

	@Override
	public void setMemberAdapter(CommonAdapter adapter) {
		super.setMemberAdapter(adapter);
		this.adapter=adapter;
	}

	@Override
	public int getMemberCount() {
		// Overrides the create screen's value of 2.
		return 3;
	}

	@Override
	public void showGroupName(String name) {
		super.showGroupName(name);
		// Any call to showGroupName closes this screen.
		finish();
	}

	@Override
	public void showMembers(List<Friends.ListBean> list) {
		super.showMembers(list);
		// A null or empty list, or an adapter that is not ready yet, leaves the rows unchanged.
		if(list==null || list.size()==0 || adapter==null)
			return;
		adapter.getDatas().addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public String getGroupId() {
		return groupId;
	}

	@Override
	public void killMyself() {
		// Shows a message before closing, unlike the create screen.
		ToastUtils.show(this,R.string.app_457);
		super.killMyself();
	}

	@Override
	public void showMessage(@NonNull String message) {
		ToastUtils.show(this,message);
	}

	@Override
	public void onBackPressed() {
		// Role "0" closes at once and never offers to save.
		if(infoBean!=null && infoBean.getRole().equals("0")) {
			finish();
			return;
		}
		String title = etGroupTitle.getText().toString();
		String text = etGroupText.getText().toString();
		String type = tvGroupType.getText().toString();
		if(infoBean!=null) {
			// True when the title is non-empty and both title and description equal the loaded
			// values. For example, name "A" with title field "A" and an unchanged description
			// closes the screen without a prompt. The type is not compared.
			boolean isChange = TextDisplayUtils.hasText(title) && title.equals(infoBean.getName())
					&& text.equals(infoBean.getSign());
			// A loaded pin flag of 1 with the switch still checked also counts as nothing to save.
			if (infoBean.getZflag() == 1 && cbDetalZhiding.isChecked()) {
				//置顶开关打开
				isChange = true;
			}
			if (!isChange) {
				new AlertDialog.Builder(this)
						.setCancelable(true)
						.setMessage(R.string.app_459)
						.setPositiveButton(R.string.ok, (dialog, which) -> {
							// Same order and messages as the create screen's checks.
							if (TextDisplayUtils.isEmptyString(title)) {
								ToastUtils.show(this, R.string.app_313);
								return;
							}
							if (TextDisplayUtils.isEmptyString(type)) {
								ToastUtils.show(this, R.string.app_315);
								return;
							}

							if (TextDisplayUtils.isEmptyString(text)) {
								ToastUtils.show(this, R.string.app_317);
								return;
							}
							JsonArray typeArray = new JsonArray();
							String joinedTypes = "";
							// If the shown type still equals the joined original types, the
							// original list is sent element by element. For example, loaded
							// ["A","B"] with field "AB" sends ["A","B"], while field "C" sends
							// ["C"].
							if (infoBean.getType() != null) {
								for (String s : infoBean.getType()) {
									joinedTypes += s;
								}
							}
							if (infoBean.getType() != null && joinedTypes.equals(type)) {
								for (String s : infoBean.getType()) {
									typeArray.add(s);
								}
							} else {
								typeArray.add(type);
							}
							Map<String, String> infoMap = new HashMap<>();
							infoMap.put("name", title);
							infoMap.put("sign", text);
							// Unlike creation, the group id is sent so the existing group is
							// updated.
							infoMap.put("gid", groupId);
							infoMap.put("type", typeArray.toString());
							mPresenter.modifyGroupInfo(infoMap);
						})
						.setNegativeButton(R.string.cancel, (dialog, which) -> {
							// Cancel discards the edits and closes the screen.
							finish();
						})
						.show();
			}else {
				finish();
			}
		}else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and sent through onBackPressed, so the save prompt applies to
		// the hardware key too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
