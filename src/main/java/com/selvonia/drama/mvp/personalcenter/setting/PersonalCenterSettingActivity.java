/*
 * Shows the settings for one contact passed in as a parcel: remark name, report, block, two
 * feed-visibility switches and a delete-friend card. The three switches share one listener. It
 * records which switch changed in selectedTag, then either sends a set request through the
 * presenter (block asks for confirmation first) or calls unblock to send a cancel request. A
 * failure puts its switch back with restoreSwitch, which detaches the listener so the revert sends
 * nothing. Successes post an EventBase named "PersonalCenterActivity". The remark label is updated
 * from an EventBase named "PersonalCenterSettingActivity", which SetRemarkActivity posts after a
 * save.
 */
package com.selvonia.drama.mvp.personalcenter.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;
import com.selvonia.drama.mvp.personalcenter.setting.setremark.SetRemarkActivity;
import com.selvonia.drama.net.ResultCallback.ResponseCallback;
import com.selvonia.drama.net.ResultCallback.ResultSubscriber;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.JsonArray;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 联系人设置
 */

public class PersonalCenterSettingActivity extends BaseActivity implements
		PersonalCenterSettingContract.View {
	private PersonalCenterSettingContract.PresenterImpl	presenter;
	private RelativeLayout		setRemarkLayout;
	private RelativeLayout		reportLayout;
	private Switch addBlackSwitch;
	private Switch				noSeeDynamicSwitch;
	private Switch				heNoSeeMyDynamicSwitch;
	private CardView			delFriendCard;
	private TextView			remarkNameView;
	private PersonalCenter		personalCenter;
	/**
	 * Stays -1 until the first toggle, then holds the tag (2, 3 or 4) of the switch last changed;
	 * getSelectedTag exposes it while that switch's request is in flight.
	 */
	private int					selectedTag = -1;

	public static void start(Activity activity, PersonalCenter personalCenter) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("personal", personalCenter);
		IntentUtils.startActivity(activity, PersonalCenterSettingActivity.class, bundle);
	}

	/**
	 * One listener for all three switches; the tag set in initView tells them apart.
	 */
	CompoundButton.OnCheckedChangeListener	checkedListener	= new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unboxes the Integer tag, so each switch given this listener needs a tag, or the cast
			// throws NullPointerException.
			int tag = (int) buttonView.getTag();
			selectedTag = tag;
			if (isChecked) {
				if (tag == 2) {
					// Turning block on waits for the dialog; the other two switches send their set
					// request at once.
					showAddBlackDialog(buttonView, isChecked);
				} else {
					presenter
							.setFlag(new ResultSubscriber<>(presenter, null));
				}
			} else {
				// Turning any switch off sends a cancel request, and the tag is kept so a failure
				// can re-check that same switch.
				unblock(tag);
			}
		}
	};

	/**
	 * The dialog cannot be dismissed by back or an outside tap, so the switch ends up either sent
	 * or reverted, never left on without a request.
	 */
	private void showAddBlackDialog(final CompoundButton switcher, final boolean isChecked) {
		new AlertDialog.Builder(currentActivity).setCancelable(false)
				.setMessage(getString(R.string.app_add_black_detail_message))
				.setPositiveButton(getString(R.string.app_add_black), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						presenter.setFlag(new ResultSubscriber<>(presenter, null));
					}
				}).setNegativeButton(getString(R.string.app_cancle), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Without detaching, setChecked would fire onCheckedChanged again and
						// start an unblock request for the reverted state.
						switcher.setOnCheckedChangeListener(null);
						switcher.setChecked(!isChecked);
						switcher.setOnCheckedChangeListener(checkedListener);
					}
				}).show();
	}

	private void unblock(final int tag) {
		presenter.cancelFlag(new ResultSubscriber(new ResponseCallback() {
			public void handleResult(String titleStr, NoResult result) {
			    // A non-zero code takes the same path as a transport error, so the user sees the
			    // message and the switch is turned back on.
			    if (result.getCode() == 0) {
					EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
				} else {
					onError(titleStr, result.getMsg());
				}
			}

			@Override
			public void onError(String titleStr, String contentStr) {
				// Failure builds the same "PersonalCenterActivity" event as success, shows the
				// message and turns the switch back on.
				EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
				ToastUtils.show(currentActivity, contentStr);
				restoreSwitch(tag, true);
			}

			@Override
			public void onSuccess(String titleStr, Object result) {
				// The result is cast to NoResult, so any other type would throw ClassCastException
				// here.
				handleResult(titleStr, (NoResult) result);
			}
		}, null));
	}

	/**
	 * Maps tag 2 to the block switch and 3 to the hide-their-feed switch; any other value, such as
	 * 4, selects the third switch.
	 */
	private void restoreSwitch(int tag, boolean checked) {
		Switch switcher = tag == 2 ? addBlackSwitch : (tag == 3 ? noSeeDynamicSwitch : heNoSeeMyDynamicSwitch);
		switcher.setOnCheckedChangeListener(null);
		switcher.setChecked(checked);
		switcher.setOnCheckedChangeListener(checkedListener);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_personalcentersetting;
	}

	public void bindPresenter(PersonalCenterSettingContract.Presenter presenter) {
	}

	@Override
	public void initView() {
		// Registered here and unregistered in onDestroy, so remark updates arrive only while this
		// screen exists.
		EventBus.getDefault().register(this);
		findViews();
		setTitle2( R.string.app_contacts_set);
		setRemarkLayout = (RelativeLayout) findViewById(R.id.rl_set_remark);
		reportLayout = (RelativeLayout) findViewById(R.id.rl_set_report);
		remarkNameView = (TextView) findViewById(R.id.tv_remark_name);
		addBlackSwitch = (Switch) findViewById(R.id.sw_add_black);
		noSeeDynamicSwitch = (Switch) findViewById(R.id.sw_no_see_he_dynamic);
		heNoSeeMyDynamicSwitch = (Switch) findViewById(R.id.sw_he_no_see_my_dynamic);
		// These numbers must match those checked in the listener, restoreSwitch and onFlagSuccess.
		addBlackSwitch.setTag(2);
		noSeeDynamicSwitch.setTag(3);
		heNoSeeMyDynamicSwitch.setTag(4);
		delFriendCard = (CardView) findViewById(R.id.cv_del_friend);
	}

	@Override
	public int getSelectedTag() {
		return selectedTag;
	}

	@Override
	public String getRequestJson() {
		JsonArray gson = new JsonArray();
		// For a uid of "42" the result is the one-element array ["42"].
		gson.add(personalCenter.getUid());
		return gson.toString();
	}

	@Override
	public void onFlagSuccess(String info, int tag) {
		// A successful block also hides the delete-friend card; other tags only post the refresh
		// event.
		if (tag == 2) {
			delFriendCard.setVisibility(View.GONE);
		}
		EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
	}

	@Override
	public String getTargetUid() {
		return personalCenter.getUid();
	}

	@Override
	public void onFlagError(String info, int tag) {
		// Failure shows the message and turns the switch back off.
		ToastUtils.show(currentActivity, info);
		restoreSwitch(tag, false);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.rl_set_remark:
				SetRemarkActivity.start(currentActivity, personalCenter);
				break;
			case R.id.rl_set_report:
				ReportActivity.start(currentActivity, personalCenter.getUid(), "3");
				break;
			case R.id.cv_del_friend:
				// On code 0 the card is hidden, so the delete cannot be tapped a second time;
				// other codes only show the returned message.
				presenter.deleteFriend(new ResultSubscriber<>(new ResponseCallback() {
					public void handleResult(String titleStr, NoResult result) {
						if (result.getCode() == 0) {
							EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
							delFriendCard.setVisibility(View.GONE);
						} else {
							onError(titleStr, result.getMsg());
						}
					}

					@Override
					public void onError(String titleStr, String contentStr) {
					    ToastUtils.show(currentActivity, contentStr);
					}

					@Override
					public void onSuccess(String titleStr, Object result) {
						handleResult(titleStr, (NoResult) result);
					}
				}, currentActivity));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onContentReady() {
		setRemarkLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		delFriendCard.setOnClickListener(this);
	}

	@Override
	public void onViewReady() {
		// Views from initView must already exist, because the lines below set the switches and the
		// card.
		presenter = new PersonalCenterSettingContract().new PresenterImpl(this);
		// Reads the parcel stored under "personal" by start; opening the screen without it throws
		// NullPointerException.
		personalCenter = getIntent().getExtras().getParcelable("personal");
		// Only the exact string "0" means off or hidden; any other value, including null, turns
		// the switch on or shows the card.
		if ("0".equals(personalCenter.getBlackflag())) {
			addBlackSwitch.setChecked(false);
		} else {
			addBlackSwitch.setChecked(true);
		}
		if ("0".equals(personalCenter.getFlags())) {
			delFriendCard.setVisibility(View.GONE);
		} else {
			delFriendCard.setVisibility(View.VISIBLE);
		}
		if ("0".equals(personalCenter.getTopicflag())) {
			noSeeDynamicSwitch.setChecked(false);
		} else {
			noSeeDynamicSwitch.setChecked(true);
		}
		if ("0".equals(personalCenter.getTopicflag2())) {
			heNoSeeMyDynamicSwitch.setChecked(false);
		} else {
			heNoSeeMyDynamicSwitch.setChecked(true);
		}
		// An empty remark leaves the label at its layout text.
		if (StringUtils2.isNotEmpty(personalCenter.getRemark())) {
			remarkNameView.setText(personalCenter.getRemark());
		}
		// Listeners are attached only after the initial state is set, so the setChecked calls
		// above send no requests.
		addBlackSwitch.setOnCheckedChangeListener(checkedListener);
		noSeeDynamicSwitch.setOnCheckedChangeListener(checkedListener);
		heNoSeeMyDynamicSwitch.setOnCheckedChangeListener(checkedListener);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setRemarkName(EventBase eventBase) {
		// This screen receives its own "PersonalCenterActivity" posts as well, and the class-name
		// check ignores them.
		if (eventBase.getClassName().equals("PersonalCenterSettingActivity")) {
			remarkNameView.setText(eventBase.getIsCommonStr());
		}
	}

	@Override
	public void setPresenter(Object presenter) {
		this.bindPresenter((PersonalCenterSettingContract.Presenter) presenter);
	}
}
