/*
 * Wires a MainActivity to its inflated layout. The constructor finds each required view under
 * source by id and stores it in the activity's fields. It gives fourteen of those views a click
 * listener that forwards to the single target.onViewClicked(View), which must tell the views apart
 * by id. unbind reverses this once, clearing the activity's fields and detaching the listeners,
 * and a second call throws.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.MyViewPager;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupDynCom;

public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, and a null value is how a repeated unbind is detected.
	 */
	private MainActivity target;

	/**
	 * Each of these keeps a view that received a click listener, including tv_send_notice and
	 * tv_send_dyn, which have no activity field, so unbind can detach the listeners without going
	 * through target.
	 */
	private View viewRbOne;
	private View viewRbTwo;
	private View viewRbFour;
	private View viewRbFive;
	private View viewIvPublish;
	private View viewIbSendDyn;
	private View viewIbSendNotice;
	private View viewTvSendSkill;
	private View viewIbSendSkill;
	private View viewIvPublishCover;
	private View viewLlContainer;
	private View viewIvMengban;
	private View viewTvSendNotice;
	private View viewTvSendDyn;

	@UiThread
	public MainActivity_ViewBinding(final MainActivity target, View source) {
		this.target = target;

		// Reused for each view that needs both a field and a listener: it is looked up once with
		// findRequiredView, then cast, stored and given the listener.
		View view;
		// findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
		// is absent from source, and fails likewise when the view is not the given class, so a
		// layout change surfaces here rather than as a later null field.
		target.myViewPager = Utils.findRequiredViewAsType(source, R.id.my_view_pager, "field 'myViewPager'", MyViewPager.class);
		target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
		view = Utils.findRequiredView(source, R.id.rb_one, "field 'rbOne' and method 'onViewClicked'");
		target.rbOne = Utils.castView(view, R.id.rb_one, "field 'rbOne'", RadioButton.class);
		viewRbOne = view;
		// DebouncingOnClickListener drops a repeat click that arrives before the previous click
		// has been released on the main thread, so a rapid double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_two, "field 'rbTwo' and method 'onViewClicked'");
		target.rbTwo = Utils.castView(view, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
		viewRbTwo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_four, "field 'rbFour' and method 'onViewClicked'");
		target.rbFour = Utils.castView(view, R.id.rb_four, "field 'rbFour'", RadioButton.class);
		viewRbFour = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_five, "field 'rbFive' and method 'onViewClicked'");
		target.rbFive = Utils.castView(view, R.id.rb_five, "field 'rbFive'", RadioButton.class);
		viewRbFive = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// popupDynCom is looked up only as a field and gets no click listener.
		target.popupDynCom = Utils.findRequiredViewAsType(source, R.id.pop_com, "field 'popupDynCom'", PopupDynCom.class);
		view = Utils.findRequiredView(source, R.id.ivPublish, "field 'ivPublish' and method 'onViewClicked'");
		target.ivPublish = Utils.castView(view, R.id.ivPublish, "field 'ivPublish'", ImageView.class);
		viewIvPublish = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ib_send_dyn, "field 'ib_send_dyn' and method 'onViewClicked'");
		target.ib_send_dyn = Utils.castView(view, R.id.ib_send_dyn, "field 'ib_send_dyn'", ImageButton.class);
		viewIbSendDyn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ib_send_notice, "field 'ib_send_notice' and method 'onViewClicked'");
		target.ib_send_notice = Utils.castView(view, R.id.ib_send_notice, "field 'ib_send_notice'", ImageButton.class);
		viewIbSendNotice = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_send_skill, "field 'tv_send_skill' and method 'onViewClicked'");
		target.tv_send_skill = Utils.castView(view, R.id.tv_send_skill, "field 'tv_send_skill'", TextView.class);
		viewTvSendSkill = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ib_send_skill, "field 'ib_send_skill' and method 'onViewClicked'");
		target.ib_send_skill = Utils.castView(view, R.id.ib_send_skill, "field 'ib_send_skill'", ImageButton.class);
		viewIbSendSkill = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivPublishCover, "field 'ivPublishCover' and method 'onViewClicked'");
		target.ivPublishCover = Utils.castView(view, R.id.ivPublishCover, "field 'ivPublishCover'", ImageView.class);
		viewIvPublishCover = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// ll_container must be a RelativeLayout in the layout; any other view class makes castView
		// throw here.
		view = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'onViewClicked'");
		target.llContainer = Utils.castView(view, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
		viewLlContainer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_mengban, "field 'iv_mengban' and method 'onViewClicked'");
		target.iv_mengban = Utils.castView(view, R.id.iv_mengban, "field 'iv_mengban'", ImageView.class);
		viewIvMengban = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// tv_send_notice and tv_send_dyn are bound for clicks only, with no activity field, so
		// their description names just the method.
		view = Utils.findRequiredView(source, R.id.tv_send_notice, "method 'onViewClicked'");
		viewTvSendNotice = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_send_dyn, "method 'onViewClicked'");
		viewTvSendDyn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// target is copied to a local before this.target is cleared, so the fields below can still
		// be nulled while any later unbind call sees null and throws.
		MainActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this, code in MainActivity that reads these fields gets null instead of a view.
		target.myViewPager = null;
		target.rgTab = null;
		target.rbOne = null;
		target.rbTwo = null;
		target.rbFour = null;
		target.rbFive = null;
		target.popupDynCom = null;
		target.ivPublish = null;
		target.ib_send_dyn = null;
		target.ib_send_notice = null;
		target.tv_send_skill = null;
		target.ib_send_skill = null;
		target.ivPublishCover = null;
		target.llContainer = null;
		target.iv_mengban = null;

		// Listeners are removed through the stored views because the activity fields were just
		// nulled; each anonymous listener holds target, so detaching it stops the view from
		// referencing the activity.
		viewRbOne.setOnClickListener(null);
		viewRbOne = null;
		viewRbTwo.setOnClickListener(null);
		viewRbTwo = null;
		viewRbFour.setOnClickListener(null);
		viewRbFour = null;
		viewRbFive.setOnClickListener(null);
		viewRbFive = null;
		viewIvPublish.setOnClickListener(null);
		viewIvPublish = null;
		viewIbSendDyn.setOnClickListener(null);
		viewIbSendDyn = null;
		viewIbSendNotice.setOnClickListener(null);
		viewIbSendNotice = null;
		viewTvSendSkill.setOnClickListener(null);
		viewTvSendSkill = null;
		viewIbSendSkill.setOnClickListener(null);
		viewIbSendSkill = null;
		viewIvPublishCover.setOnClickListener(null);
		viewIvPublishCover = null;
		viewLlContainer.setOnClickListener(null);
		viewLlContainer = null;
		viewIvMengban.setOnClickListener(null);
		viewIvMengban = null;
		viewTvSendNotice.setOnClickListener(null);
		viewTvSendNotice = null;
		viewTvSendDyn.setOnClickListener(null);
		viewTvSendDyn = null;
	}
}
