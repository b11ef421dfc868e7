/*
 * Shows one child entry's title and highlights it, with a different text colour and a trailing
 * arrow drawable, only when the entry is marked selected and its title is also in selectedTitles.
 * Every other case resets to the plain colour and no drawable, so a recycled row drops an old
 * highlight.
 */
package com.selvonia.drama.mvp.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Post;
import com.jess.arms.base.BaseHolder;

import java.util.ArrayList;

public class PostHolder extends BaseHolder<Post.ListBean.ChildBean> {
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Held by reference, so the owner's later changes to the list apply the next time setData
     * runs.
     */
    private ArrayList<String> selectedTitles;

    public PostHolder(View itemView , ArrayList<String> selectedTitles) {
        super(itemView);
        this.selectedTitles = selectedTitles;
    }

    @Override
    public void setData(Post.ListBean.ChildBean data, int position) {
        tv_name.setText(data.getTitle());

        if (data.isSelelct()){
            if (selectedTitles != null && selectedTitles.size() != 0){
                // Example: a selected entry "A" with selectedTitles ["A"] is highlighted; with
                // ["B"], an empty list or null it shows plain.
                int index = selectedTitles.indexOf(data.getTitle());
                if (index != -1){
                    tv_name.setTextColor(Color.parseColor("#FD992A"));
                    tv_name.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_regist_arrow_down,0);
                }else {
                    tv_name.setTextColor(Color.parseColor("#333333"));
                    tv_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
            }else {
                tv_name.setTextColor(Color.parseColor("#333333"));
                tv_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }

        }else {
            tv_name.setTextColor(Color.parseColor("#333333"));
            tv_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

    }
}
