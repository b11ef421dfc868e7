/*
 * Supplies a single section title row for a vlayout page, showing a fixed title string and, once
 * enabled, a view-all link wired to a caller's listener. The link appears only if enableMore was
 * called and a listener was given before the row binds.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.PersonalTitleView;

public class YaoTitleAdapter extends DelegateAdapter.Adapter {

    private Activity activity;
    private String title;
    private PersonalTitleView titleView;
    private View.OnClickListener moreClickListener;
    /**
     * False until enableMore is called, and never reset.
     */
    private boolean moreEnabled;

    public YaoTitleAdapter(Activity activity, String title, View.OnClickListener moreClickListener) {
        this.activity = activity;
        this.title = title;
        this.moreClickListener = moreClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.ap_yao_title, parent, false));
    }

    public void bindTitle(MainViewHolder holder, int position) {
        titleView = (PersonalTitleView) holder.itemView.findViewById(R.id.per_title);
        titleView.setTitle(title);
        // Neither case hides the link, so when it is disabled the row keeps whatever the layout
        // shows by default.
        if (moreEnabled && moreClickListener!=null) {
            titleView.setMoveVisible(true, moreClickListener);
            titleView.setMoveValue("查看全部");
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTitle((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }


    /**
     * Sets the flag only and refreshes nothing, so an already bound row picks it up on its next
     * bind.
     */
    public void enableMore() {
        moreEnabled = true;
    }
}
