/*
 * Shows a red packet's sender avatar, name and note with a grab button, sends the grab request,
 * and reacts to the server's answer. Callers open it through onCheckResult, showMessageOnly or
 * showGrievance. Each of these runs showDialog, which shows the window first so that onCreate has
 * built the views, then fills them from the RedCheck and keeps it. Pressing the grab button shows
 * a progress spinner and calls one of two endpoints, chosen by the packet type. A successful
 * answer goes to handleResult, whose redcode decides what happens next.
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.RedCheck;
import com.selvonia.drama.mvp.ui.activity.RedDetailActivity;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class RedPacketDialog extends Dialog implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private ImageView closeView;
    private TextView feelingView;
    private Button splitButton;
    private Window window = null;
    private String redId;
    private ProgressDialog progressDialog;
    /**
     * This is the last RedCheck shown. The grab button reads the packet type from it, so onClick
     * depends on showDialog having run first.
     */
    private RedCheck redCheck;

    public RedPacketDialog(Context context) {
        super(context);
    }

    private void grabRedPacket(String type) {
        // Type 5 goes to the topic endpoint, which takes only the id. Every other type, including
        // an empty one, goes to grabRedPacket with the type passed on.
        if (TextDisplayUtils.hasText(type) && type.equals("5")) {
            ArmsUtils.obtainAppComponentFromContext(getContext()).repositoryManager().obtainRetrofitService(ChatService.class).fetchTopicRedPacket(redId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> progressDialog.dismiss())
                    .subscribe(new ErrorHandleSubscriber<RedCheck>(ArmsUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {
                        @Override
                        public void onNext(RedCheck o) {
                            onRedChecked(o);
                        }

                        public void onRedChecked(RedCheck info) {
                            // Code 0 hands the answer to handleResult; any other code shows the
                            // server's message as a toast.
                            if (info != null && info.getCode() == 0) {
                                handleResult(info);
                            } else {
                                ToastUtils.show(getContext(), info.getMsg());
                            }
                        }
                    });

        } else {
            ArmsUtils.obtainAppComponentFromContext(getContext()).repositoryManager().obtainRetrofitService(ChatService.class).grabRedPacket(redId, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> progressDialog.dismiss())
                    .subscribe(new ErrorHandleSubscriber<RedCheck>(ArmsUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {
                        @Override
                        public void onNext(RedCheck o) {
                            onRedChecked(o);
                        }

                        public void onRedChecked(RedCheck info) {
                            if (info != null && info.getCode() == 0) {
                                handleResult(info);
                            } else {
                                ToastUtils.show(getContext(), info.getMsg());
                            }
                        }
                    });
        }
    }


    private void initViews() {
        disableCancel();
        avatarView = findViewById(R.id.iv_red_head);
        nameView = findViewById(R.id.tv_name);
        contentView = findViewById(R.id.tv_red_content);
        closeView = findViewById(R.id.iv_close);
        feelingView = findViewById(R.id.tv_red_feeling);
        splitButton = findViewById(R.id.btn_split_red);

        // The user cannot cancel the spinner, so it stays until the request's doFinally or
        // hideProgress dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getContext().getString(R.string.app_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
    }

    private void showIfValid(RedCheck info) {
        // isCheckInvalid returns false, so only a null info skips the owner check.
        if (info == null || isCheckInvalid(info)) {
            return;
        }
        showDetailIfOwner(info);
    }

    private void bindListeners() {
        closeView.setOnClickListener(this);
        splitButton.setOnClickListener(this);
    }


    private void showDetailIfOwner(RedCheck info) {
        String uID = info.getInfo().getUid();
        // The detail link appears only when the packet's uid equals the signed-in user's uid; an
        // empty uid hides it.
        if (TextDisplayUtils.hasText(uID) && uID.equals(UserManager.getInstance().getCurrentUser(getContext()).getUid())) {
            feelingView.setVisibility(View.VISIBLE);
            bindDetailClick(info);
        } else {
            feelingView.setVisibility(View.GONE);
        }
    }

    private void disableCancel() {
        setCancelable(false);
    }

    private void bindDetailClick(RedCheck info) {
        // The RedCheck is stored on the view's tag, so a click reads whichever one was bound last.
        feelingView.setTag(info);
        feelingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedCheck info = (RedCheck) v.getTag();
                RedDetailActivity.start(getContext(), info.getInfo().getId());
                dismiss();
            }
        });
    }

    private void showDialog(RedCheck info) {
        applyWindowAnimation(10, 20);
        // super.show triggers onCreate the first time, so the views found there exist before the
        // steps below touch them.
        super.show();
        // The button is made visible again on every show, because showMessageOnly and
        // showGrievance hide it after this call.
        splitButton.setVisibility(View.VISIBLE);
        redCheck = info;
        fillContent(info);
        showIfValid(info);
    }


    private void fillContent(RedCheck info) {
        String face = info.getInfo().getFace();
        String feeling = info.getInfo().getNote();
        String name = info.getInfo().getName();
        // redId is set here and used by the next grab request.
        redId = info.getInfo().getId();
        // An empty face leaves the avatar untouched; otherwise the image loader fills it and shows
        // a placeholder while loading.
        if (TextDisplayUtils.hasText(face)) {
            ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), DramaImageConfigImpl
                    .builder()
                    .url(face)
                    .imageView(avatarView)
                    .placeholder(R.mipmap.ic_default)
                    .build());
        }

        nameView.setText(name);
        contentView.setText(feeling);
    }

    private void handleResult(RedCheck info) {
        if (info != null) {
            // Redcode 2 shows the server message and removes the button. Redcode 3 closes this
            // window and reopens it as the grievance view. Redcode 5 opens the detail screen and
            // cancels. Any other redcode changes nothing.
            if (info.getInfo().getRedcode() == 2) {
                contentView.setText(info.getInfo().getMessage());
                splitButton.setVisibility(View.GONE);
            } else if (info.getInfo().getRedcode() == 3) {
                // The same dialog instance is dismissed and then shown again by showGrievance with
                // the grievance layout changes.
                dismiss();
                showGrievance(info);
            } else if (info.getInfo().getRedcode() == 5) {
                RedDetailActivity.start(getContext(), info.getInfo().getId());
                cancel();
            }
        } else {
            ToastUtils.show(getContext(), R.string.app_did_grab);
        }
    }

    /**
     * Does nothing until initViews has created the progress dialog.
     */
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Both arguments are ignored; the window always gets the dialogWindowAnim style.
     */
    public void applyWindowAnimation(int animeId, int exitAnimationId) {
        window = this.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    public void onCheckResult(RedCheck info) {
        showDialog(info);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showMessageOnly(RedCheck info) {
        showDialog(info);
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for redcode 2.
        splitButton.setVisibility(View.INVISIBLE);
        contentView.setText(info.getInfo().getMessage());
    }

    public boolean isCheckInvalid(RedCheck info) {
        return false;
    }

    public void showGrievance(RedCheck info) {
        showDialog(info);
        splitButton.setVisibility(View.INVISIBLE);
        contentView.setText(info.getInfo().getMessage());
        // Puts the grievance image to the right of the message text; the zeros leave the other
        // sides empty.
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.app_chat_grievances, 0);
        // Unlike the owner check in showDetailIfOwner, the detail link is shown here to any user.
        feelingView.setVisibility(View.VISIBLE);
        bindDetailClick(info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_split_red:
                // The spinner is shown before the request starts, and the request's doFinally
                // hides it again.
                progressDialog.show();
                grabRedPacket(redCheck.getInfo().getType());
                break;
            case R.id.iv_close:
                // setCancelable(false) blocks the back key and outside touches, so this button and
                // the result handling are what close the dialog.
                cancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the platform rejects window feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_red_dialog);
        getWindow().getDecorView().setBackgroundColor(getContext().getResources().getColor(R.color.color_translate));
        initViews();
        // Listeners are bound after initViews, which looks up the views they attach to.
        bindListeners();
    }
}
