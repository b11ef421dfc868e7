package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for EaseUI's EaseAlertDialog: a title, a message and OK (plus Cancel when asked for), built in code;
 * the user callback hears which was pressed, with the bundle given.
 */
public class EaseAlertDialog extends Dialog {
    private final int titleRes;
    private final int msgRes;
    private final Bundle bundle;
    private final AlertDialogUser user;
    private final boolean showCancel;

    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }

    public EaseAlertDialog(Context context, int title, int msgId, Bundle bundle, AlertDialogUser user, boolean showCancel) {
        super(context);
        this.titleRes = title;
        this.msgRes = msgId;
        this.bundle = bundle;
        this.user = user;
        this.showCancel = showCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (titleRes != 0) {
            setTitle(titleRes);
        }
        TextView message = new TextView(getContext());
        message.setText(msgRes);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        if (showCancel) {
            Button cancel = new Button(getContext());
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> onResult(false));
            buttons.addView(cancel);
        }
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> onResult(true));
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }

    private void onResult(boolean confirmed) {
        dismiss();
        if (user != null) {
            user.onResult(confirmed, bundle);
        }
    }
}
