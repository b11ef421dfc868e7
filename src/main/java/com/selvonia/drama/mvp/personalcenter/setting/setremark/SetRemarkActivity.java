/*
 * Edits the remark name and free-text note for the contact passed in as a parcel. It pre-fills
 * both fields and shows a running length for the note. The right title text saves through the
 * presenter, which gets its fields from buildParams. A successful save shows the message and posts
 * an EventBase named "PersonalCenterSettingActivity" carrying the current remark text.
 * PersonalCenterSettingActivity uses that event to update its label, and this screen then
 * finishes.
 */
package com.selvonia.drama.mvp.personalcenter.setting.setremark;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.net.ResultCallback.ResultSubscriber;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置备注
 */

public class SetRemarkActivity extends BaseActivity implements SetRemarkContract.View {
	private SetRemarkContract.PresenterImpl presenter;
	private PersonalCenter			personalCenter;
	/**
	 * 需要传递的参数包括：【Modle/personalCenter】【remarkid】【targetid】【text】【note】
	 */
	private EditText remarkEdit;
	private EditText noteEdit;
	private TextView countView;

	public static void start(Activity activity, PersonalCenter personalCenter) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("personal", personalCenter);
		IntentUtils.startActivity(activity, SetRemarkActivity.class, bundle);
	}

	@Override
	public void onSaveSuccess(String info) {
		ToastUtils.show(currentActivity, info);
		EventBase eventBase = new EventBase();
		eventBase.setClassName("PersonalCenterSettingActivity");
		// The text is read when the save succeeds, not when it was sent.
		eventBase.setIsCommonStr(getRemarkText());
		EventBus.getDefault().post(eventBase);
		finish();
	}

	@Override
	public void onSaveError(String info) {
		ToastUtils.show(currentActivity, info);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setremark;
	}

	public void bindPresenter(SetRemarkContract.Presenter presenter) {
	}

	@Override
	public void initView() {
		findViews();
		setTitle2( R.string.app_set_remark);
		getRightText().setText(R.string.app_ok);
		remarkEdit = (EditText) findViewById(R.id.et_remark_name);
		noteEdit = (EditText) findViewById(R.id.et_remark_more);
		countView = (TextView) findViewById(R.id.tv_count);
	}

	@Override
	public void onContentReady() {

		noteEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The count is the character length of the note, for example "hello" shows
				// "5/300"; it only displays the length and does not cut off longer input.
				countView.setText(s.toString().length() + "/300");
			}
		});

		getRightText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap sends a new request; the button is not disabled while one is pending.
				presenter.saveRemark(new ResultSubscriber(
						presenter, currentActivity));
			}
		});
	}

	@Override
	public void onViewReady() {
		presenter = new SetRemarkContract().new PresenterImpl(this);
		// Expects the parcel under "personal" that start puts there.
		personalCenter = getIntent().getExtras().getParcelable("personal");
		if (StringUtils2.isNotEmpty(personalCenter.getRemark())) {
			remarkEdit.setText(personalCenter.getRemark());
		}
		if (StringUtils2.isNotEmpty(personalCenter.getNote())) {
			noteEdit.setText(personalCenter.getNote());
		}
	}

	public String getRemarkText() {
		return remarkEdit.getText().toString();
	}

	public String getNoteText() {
		return noteEdit.getText().toString();
	}

	@Override
	public void setPresenter(Object presenter) {
		this.bindPresenter((SetRemarkContract.Presenter)presenter);
	}

	@Override
	public Map<String, String> buildParams() {
		// The map holds targetid, note and text on every call, filled from the remark and note
		// fields as written below.
		Map<String, String> params = new HashMap<>();
		params.put("targetid", personalCenter.getUid());
		params.put("note", getRemarkText());
		params.put("text", getNoteText());
		// A remarkid of exactly "0" leaves the key out; any other value is sent, including null,
		// which HashMap accepts.
		if (!"0".equals(personalCenter.getRemarkid())) {
			params.put("remarkid", personalCenter.getRemarkid());
		}
		return params;
	}
}
