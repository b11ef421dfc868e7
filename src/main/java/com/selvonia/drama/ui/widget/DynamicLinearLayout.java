/*
 * Renders a feed item's comments as stacked rows, one inflated comment view per entry, and appends
 * a "look more" line when the comment count exceeds three. bind stores the item and presenter,
 * rebuilds the rows through addComments and then checks the count. The inflater it relies on is
 * created only in onFinishInflate, so the view must come from an XML layout before bind is called.
 */
package com.selvonia.drama.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.CommentsEntity;
import com.selvonia.drama.data.entity.DynamicItem;
import com.selvonia.drama.mvp.main.dynamic.DynamicPresenter;

import java.util.List;

public class DynamicLinearLayout extends LinearLayout{

    private LayoutInflater inflater;

    private DynamicPresenter listener;
    private DynamicItem item;

    public DynamicLinearLayout(Context context) {
        super(context);
    }


    public DynamicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initInflater() {
        this.inflater = LayoutInflater.from( this.getContext() );
    }

    /**
     * Clears previous rows first so rebinding the same view does not stack comments; each row gets
     * the item and presenter so its own handlers can act on them.
     */
    private void addComments(List<CommentsEntity> coms){
        this.removeAllViews();
        for( int i=0; i < coms.size(); i++ ) {
            CommentsEntity com = coms.get(i);
            // Inflating without a parent means the item root's layout attributes are not applied;
            // the row takes the container's default params when added.
            DynamicComment c = (DynamicComment) inflater.inflate(R.layout.dyn_com_item, null);
            this.addView( c );
            c.bind(com, false, item,listener);
        }
    }

    public void bind(DynamicItem dynamicItem, DynamicPresenter listener) {
        if( dynamicItem == null || dynamicItem.getContent().getComments() == null ) {
            return;
        }
        this.listener = listener;
        this.item = dynamicItem;
        this.addComments( dynamicItem.getContent().getComments() );
        // cnum is a string, and a value that is not a plain integer makes parseInt throw
        // NumberFormatException. For "5" the rows are followed by a more line showing 5; for "3"
        // nothing is added.
        int cNum = Integer.parseInt( dynamicItem.getContent().getCnum() );
        if( dynamicItem.getContent().getComments() != null  && cNum > 3) {
            this.setShowMore( dynamicItem.getContent().getCnum() );
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initInflater();
    }

    public void setShowMore(String commentsNum) {
        TextView more = new TextView(getContext());
        more.setText(String.format(getContext().getString(R.string.app_look_move),commentsNum));
        more.setTextColor(ContextCompat.getColor(getContext(), R.color.c_4a90e2));
        more.setTextSize(14);

        this.addView(more);
    }
}
