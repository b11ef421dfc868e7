/*
 * Offers copy, delete, forward and revoke for one message, built on the framework DialogFragment.
 * Callers create it through newInstance and then supply the chat fragment and the message through
 * the setters. onViewCreated looks up the four option views and uses the message to decide which
 * of them stay visible. Each option sends a fixed code from 1 to 4 to the chat fragment's
 * performContextMenuAction and then closes the dialog. For example, delete sends 2.
 */
package com.selvonia.drama.mvp.message.huanxin;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.hyphenate.chat.EMMessage;

/**
 * Long-press menu for one chat message, shown as a dialog. setMessage must be called before it is
 * shown; one the system recreates without it (after a rotation) closes itself.
 */
public class ContextMenuActivity extends DialogFragment {
    private TextView copyView;
    private TextView deleteView;
    private TextView forwardView;
    private TextView revokeView;
    private ChatFragment chatFragment;
    private EMMessage message;

    public static ContextMenuActivity newInstance() {
        return new ContextMenuActivity();
    }

    public void setChatFragment(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 首先要去除默认dialog的title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The inflated layout supplies the four option views that onViewCreated looks up by id.
        return inflater.inflate(R.layout.em_context_menu_for_text, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        copyView = (TextView) view.findViewById(R.id.tv_copy);
        deleteView = (TextView) view.findViewById(R.id.tv_delete_message);
        forwardView = (TextView) view.findViewById(R.id.tv_forward);
        revokeView = (TextView) view.findViewById(R.id.tv_revoke);
        // Recreated by the system, the dialog has neither its message nor its chat.
        if (message == null) {
            dismiss();
            return;
        }
       // Only received messages lose the revoke option; messages in the other direction keep it.
       if( message.direct() == EMMessage.Direct.RECEIVE){
           if(revokeView!=null) {
               revokeView.setVisibility(View.GONE);
           }
        }
            // Comparing ordinals here matches comparing the enum constants directly. Only image
            // messages lose copy, and every other type keeps it.
            if(message.getType().ordinal()==EMMessage.Type.IMAGE.ordinal()){
                copyView.setVisibility(View.GONE);
            }


        if (copyView != null) {
            copyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // If no chat fragment was set, a tap only closes the dialog. The copy option
                    // sends code 1.
                    if (chatFragment != null) {
                        chatFragment.performContextMenuAction(1);
                    }
                    dismiss();
                }
            });
        }
        if (deleteView != null) {
            deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (chatFragment != null) {
                        // The delete option sends code 2.
                        chatFragment.performContextMenuAction(2);
                    }
                    dismiss();
                }
            });
        }
        if (forwardView != null) {

            forwardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (chatFragment != null) {
                        // The forward option sends code 3.
                        chatFragment.performContextMenuAction(3);
                    }
                    dismiss();
                }
            });
        }

        if (revokeView != null) {

            revokeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (chatFragment != null) {
                        // The revoke option sends code 4. It can be reached only while the option
                        // is visible, which means only for messages that were not received.
                        chatFragment.performContextMenuAction(4);
                    }
                    dismiss();
                }
            });
        }

    }

}
