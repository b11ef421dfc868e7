/*
 * Shows User entries using the DefaultAdapter base. Every row inflates recycle_list, and
 * UserItemHolder binds each row.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.holder.UserItemHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

/**
 * 使用 {@link DefaultAdapter} 或其子类实现 adapter的快捷实现
 */
public class UserAdapter extends DefaultAdapter<User> {


    /**
     * The list is passed straight to DefaultAdapter.
     */
    public UserAdapter(List<User> infos) {
        super(infos);
    }


    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so there is one row layout.
        return R.layout.recycle_list;
    }

    @Override
    public BaseHolder<User> getHolder(View v, int viewType) {
        // A new holder is created for each inflated view.
        return new UserItemHolder(v);
    }
}
