/*
 * Offers a choice of share targets for a ShareEntity. One target opens an in-app friends screen,
 * and five send the entity through ShareHelper with a platform name set on it. Platform results
 * come back through platformListener, which dismisses the dialog and, when a Handler was given,
 * posts a Message whose obj is the entity and whose what is 0 for success, 1 for cancel or 2 for
 * error. setShareEntity must be called before any button is tapped. hideWeixin works only after
 * onCreate has found the views.
 */
package com.selvonia.drama.ui;

import android.app.Activity;
import com.selvonia.drama.mvp.ui.activity.FriendsActivity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ShareHelper;

import java.util.HashMap;

public class ShareDialog extends AlertDialog implements OnClickListener {

	private Handler handler;
	private TextView dramaView, weixinView, weixinHomeView, weiboView, qqView, qqZoneView;
	private ShareEntity shareEntity;

	/**
	 * Each callback closes the dialog. Messages are sent only when a Handler was passed to the
	 * constructor.
	 */
	PlatformActionListener platformListener = new PlatformActionListener() {
		@Override
		public void onCancel(Platform platform, int action) {
			if (handler != null) {
				Message message = handler.obtainMessage();
				message.obj = shareEntity;
				message.what = 1; // 取消
				handler.sendMessage(message);
			}
			dismiss();

			LogUtils.log("onCancel");
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			dismiss();
			LogUtils.log("oncomplete");
			if (handler != null) {
				Message message = handler.obtainMessage();
				message.obj = shareEntity;
				message.what = 0; // 成功
				handler.sendMessage(message);
			}
		}

		@Override
		public void onError(Platform platform, int action, Throwable msg) {
			if (handler != null) {
				Message message = handler.obtainMessage();
				message.obj = shareEntity;
				message.what = 2; // 失败
				handler.sendMessage(message);
			}
			dismiss();
			LogUtils.log("onError" + msg.getMessage());
		}
	};

	public ShareDialog(Context context, Handler handler) {
		super(context, R.style.share_dialog);
		this.handler = handler;
	}

	public void setShareEntity(ShareEntity shareEntity) {
		this.shareEntity = shareEntity;
	}

	public void hideWeixin() {
		weixinView.setVisibility(View.GONE);
	}

	/**
	 * Unwraps ContextWrapper layers until it reaches an Activity, so the dialog's context must
	 * wrap an Activity for the cast to succeed.
	 */
	private Activity findActivity() {
		Context context = getContext();
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_share_drama:
				FriendsActivity.start2(findActivity(), 4, shareEntity);
				dismiss();
				break;
			case R.id.tv_share_weixin:
				// The platform name is written into the shared entity itself, so it stays set to
				// the last platform chosen.
				shareEntity.setShareName(Wechat.NAME);
				ShareHelper.getInstance().share(shareEntity, platformListener);
				dismiss();
				break;
			case R.id.tv_share_weixinhome:
				shareEntity.setShareName(WechatMoments.NAME);
				ShareHelper.getInstance().share(shareEntity, platformListener);
				dismiss();
				break;
			case R.id.tv_share_weibo:
				shareEntity.setShareName(SinaWeibo.NAME);
				ShareHelper.getInstance().share(shareEntity, platformListener);
				dismiss();
				break;
			case R.id.tv_share_qq:
				shareEntity.setShareName(QQ.NAME);
				ShareHelper.getInstance().share(shareEntity, platformListener);
				dismiss();
				break;
			case R.id.tv_share_qq_zone:
				shareEntity.setShareName(QZone.NAME);
				ShareHelper.getInstance().share(shareEntity, platformListener);
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up on the inflated root, so they exist only after onCreate has run.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
		setContentView(view);

		dramaView = (TextView) view.findViewById(R.id.tv_share_drama);
		weixinView = (TextView) view.findViewById(R.id.tv_share_weixin);
		weixinHomeView = (TextView) view.findViewById(R.id.tv_share_weixinhome);
		weiboView = (TextView) view.findViewById(R.id.tv_share_weibo);
		qqView = (TextView) view.findViewById(R.id.tv_share_qq);
		qqZoneView = (TextView) view.findViewById(R.id.tv_share_qq_zone);

		dramaView.setOnClickListener(this);
		weixinView.setOnClickListener(this);
		weixinHomeView.setOnClickListener(this);
		weiboView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		qqZoneView.setOnClickListener(this);
	}
}
