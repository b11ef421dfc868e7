/*
 * A title bar for a profile section: it inflates a layout holding a title, an edit icon and a
 * "move" text, then sets their initial visibility and title text from XML attributes. Callers can
 * later show or hide the two action views, attach click listeners to them, and replace the title
 * or move text.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;

/**
 * 个人中心标题
 */
public class PersonalTitleView extends RelativeLayout{
    private ImageView editView;
    TextView titleView;
    TextView moveView;
    private boolean moveVisible;
    private boolean editVisible;

    public PersonalTitleView(Context context){
        super(context);
        init(context,null);
    }
    public PersonalTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public PersonalTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attributeSet){
        LayoutInflater.from(context).inflate(R.layout.view_persional_title,this);
        // Attributes are read by index: 2 is the title, 1 the move view's visibility and 0 the
        // edit icon's; both flags default to false, hiding those views with GONE.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PersonalTitleView);
        String title=typedArray.getString(2);
        moveVisible=typedArray.getBoolean(1,false);
        editVisible=typedArray.getBoolean(0,false);
        editView=findViewById(R.id.iv_edit);
        titleView=findViewById(R.id.tv_title);
        moveView=findViewById(R.id.tv_move);
        editView.setVisibility(editVisible?View.VISIBLE:View.GONE);
        moveView.setVisibility(moveVisible?View.VISIBLE:View.GONE);
        if(TextDisplayUtils.hasText(title))
            titleView.setText(title);
        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be used again.
        typedArray.recycle();
    }

    /**
     * Hiding uses INVISIBLE, so the move view keeps its space, unlike the edit icon. A null
     * listener leaves any earlier listener in place.
     */
    public void setMoveVisible(boolean move,OnClickListener listener){
        moveVisible=move;
        if(move){
            moveView.setVisibility(View.VISIBLE);
            if(listener!=null)
                moveView.setOnClickListener(listener);
        }else{
            moveView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hiding uses GONE, so the icon frees its space; as with the move view, a null listener keeps
     * the current one.
     */
    public void setEditVisible(boolean move,OnClickListener listener){
        editVisible=move;

        if(move){
            editView.setVisibility(View.VISIBLE);
            if(listener!=null)
                editView.setOnClickListener(listener);
        }else{
            editView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty values are ignored, so the view keeps its previous text; the same applies to setTitle.
     */
    public void setMoveValue(String value){
        if(TextDisplayUtils.hasText(value))
            moveView.setText(value);
    }

    public void setTitle(String value){
        if(TextDisplayUtils.hasText(value))
            titleView.setText(value);
    }
}
