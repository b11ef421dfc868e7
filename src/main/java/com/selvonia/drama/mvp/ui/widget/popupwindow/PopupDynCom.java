/*
 * Provides an inline comment bar, a LinearLayout with a text field, an emoji panel and a send
 * button. Only the constructors that take attributes inflate pv_dyn_com into the view and set up
 * the panel. showCommentInput or setComHint prepares the hint and raises the keyboard after a 100
 * ms delay. A send with text posts the text, a type of "6" and the comment position as a map under
 * the EventBus tag "dyn_filter", then hides the bar.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class PopupDynCom extends LinearLayout implements EaseEmojiconMenuBase.EaseEmojiconMenuListener{

	@BindView(R.id.et_input)
	EditText et_input;
	@BindView(R.id.iv_expression)
	ImageView iv_expression;
	@BindView(R.id.emojicon)
	EaseEmojiconMenu easeEmojiconMenu;
	@BindView(R.id.popup_anima)
	LinearLayout popupAnima;
	@BindView(R.id.click_to_dismiss)
	RelativeLayout click_to_dismiss;
	@BindView(R.id.tv_send)
	TextView tvSend;

	/**
	 * Holds a single group with the default emoji data and the app_tab_one icon; the tab bar is
	 * hidden because there is only this group.
	 */
	ArrayList emojiconGroups = new ArrayList<>();

	/**
	 * Set by showCommentInput and sent as a string under "position" with each comment.
	 */
	private int commentPosition;
	/**
	 * One map instance is reused. Every send overwrites its three keys and posts that same
	 * instance.
	 */
	private HashMap<String, String> sendParams;

	public PopupDynCom(Context context) {
		super(context);
	}

	public PopupDynCom(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		initView(context, attrs);

	}

	public PopupDynCom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}



	private void initView(Context context, AttributeSet attrs){

		LayoutInflater.from(context).inflate(R.layout.pv_dyn_com, this);
		// Binding must precede the calls below, which use easeEmojiconMenu and et_input.
		ThirdViewUtil.bindTarget(this, this);
		sendParams = new HashMap<>();
		emojiconGroups.add(new EaseEmojiconGroupEntity(R.drawable.app_tab_one, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
		easeEmojiconMenu.init(emojiconGroups);
		easeEmojiconMenu.setTabBarVisibility(false);
		easeEmojiconMenu.setEmojiconMenuListener(this);

		// Touching the field hides the emoji panel. Returning false lets the EditText still handle
		// the touch for the cursor and keyboard.
		et_input.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				easeEmojiconMenu.setVisibility(GONE);
				return false;
			}
		});
	}

	public void hideInput(){
		DeviceUtils.hideSoftKeyboard(getContext(),et_input);
		setVisibility(GONE);
	}

	public void showCommentInput(String userName,int position){
		this.commentPosition = position;
		et_input.setText("");
		// The hint is formatted from a string resource with the user name as its argument, and the
		// panel is closed so only the keyboard will show.
		et_input.setHint(String.format(getContext().getString(R.string.app_439),userName));
		easeEmojiconMenu.setVisibility(GONE);
		// requestFocus and DeviceUtils.showSoftKeyboard run 100 ms later through handler.
		handler.postDelayed(() -> {
			et_input.requestFocus();
			DeviceUtils.showSoftKeyboard(getContext(),et_input);
		}, 100);
	}

	public String getText(){
		return et_input.getText().toString();
	}

	@Override
	public void onDeleteImageClicked() {
		// Simulates a delete key press so the EditText removes the character before the cursor;
		// nothing is sent when the field is empty.
		if (!TextUtils.isEmpty(et_input.getText())) {
			KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
					KeyEvent.KEYCODE_ENDCALL);
			et_input.dispatchKeyEvent(event);
		}
	}

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the view; the delayed focus and panel toggles run through it.
	 */
	public Handler handler = new Handler();


	@Override
	public void onExpressionClicked(EaseEmojicon emojicon) {
		// Entries without emoji text are ignored. Otherwise the text is turned into a spannable
		// with images and appended at the end of the field.
		if (emojicon.getEmojiText() != null) {
			et_input.append(EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
		}
	}

	@OnClick({R.id.click_to_dismiss, R.id.iv_expression, R.id.tv_send})
	public void onViewClicked(View view) {
		switch (view.getId()){
			case R.id.click_to_dismiss:
				// Hides the keyboard and then the bar itself, the same steps as after a successful
				// send.
				DeviceUtils.hideSoftKeyboard(getContext(),et_input);
				setVisibility(GONE);
				DeviceUtils.hideAnimatedView(PopupDynCom.this);
				break;
			case R.id.iv_expression:

				// DeviceUtils.hideSoftKeyboard runs first, and the panel is toggled 100 ms later.
				DeviceUtils.hideSoftKeyboard(getContext(),view);
				handler.postDelayed(()-> {
					// Toggles the panel based on its visibility when the delayed task runs, not
					// when the icon was tapped.
					if(easeEmojiconMenu.getVisibility() == VISIBLE){
						easeEmojiconMenu.setVisibility(GONE);
					}else{
						easeEmojiconMenu.setVisibility(VISIBLE);
					}
				},100);
				break;
			case R.id.tv_send:

				String msg = et_input.getText().toString();
				// Text for which TextDisplayUtils.hasText is false is ignored: no message is
				// posted and the bar stays open.
				if(TextDisplayUtils.hasText(msg)){
					sendParams.put("text",msg);
					sendParams.put("type","6");
					// For example, position 3 is sent as the string "3".
					sendParams.put("position",commentPosition+"");  //当前评论的位置
					Message message = new Message();
					message.what = 2;
					message.obj = sendParams;
					EventBus.getDefault().post(message,"dyn_filter");


					DeviceUtils.hideSoftKeyboard(getContext(),et_input);
					setVisibility(GONE);
					DeviceUtils.hideAnimatedView(PopupDynCom.this);

				}

				break;
			default:
				break;

		}
	}

	public void setComHint(String hint){
		// Unlike showCommentInput, it leaves the field's text and the comment position as they
		// are, formats the hint from a different string resource, and raises the keyboard after
		// the same 100 ms delay.
		commentPosition = commentPosition;
		et_input.setHint(String.format(getContext().getString(R.string.app_440),hint));
		easeEmojiconMenu.setVisibility(GONE);
		handler.postDelayed(() -> {
			et_input.requestFocus();
			DeviceUtils.showSoftKeyboard(getContext(),et_input);
		}, 100);
	}

	public void setDetailClick(View.OnClickListener click){
		if(click != null){
			// Replaces the listener bound to tv_send, so taps on it no longer reach
			// onViewClicked's send branch; a null listener leaves that binding in place.
			tvSend.setOnClickListener(click);
		}
	}
}
