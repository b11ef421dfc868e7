/*
 * Labelled form row with a title, an optional marker, a value field, a right-hand icon and a
 * bottom divider. All of these are configured from XML attributes once, during construction. The
 * value field either accepts typing or acts as a tappable display that passes taps to a caller's
 * listener. Callers fill it with setItemValue or setItemValueAndClick and read it back through
 * getValue.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;

public class EditPersonalItemView extends LinearLayout {

    private TextView titleView;
    private TextView tipView;
    private EditText valueEdit;
    private View lineView;
    private ImageView moveIcon;


    /**
     * This constructor calls init without attributes, so every attribute takes its default value
     * on this path.
     */
    public EditPersonalItemView(Context context) {
        super(context);
        init(context, null);
    }

    public EditPersonalItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }


    public EditPersonalItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    /**
     * Reads the styleable by index: 3 is the title, 4 the hint, and 0, 1, 2 and 5 are flags. The
     * flags default to false when they are absent, including when attrs is null.
     */
    private void init(Context context, AttributeSet attrs ){
        LayoutInflater.from(context).inflate(R.layout.edit_persona_item, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditPersonalItemView);
        String title = typedArray.getString(3);
        boolean showTip = typedArray.getBoolean(0, false);
        boolean editValueEnable = typedArray.getBoolean(1, false);
        boolean lineViewGone = typedArray.getBoolean(2, false);
        boolean showmove = typedArray.getBoolean(5, false);
        String hint = typedArray.getString(4);
        titleView =  findViewById(R.id.edit_persona_title);
        tipView = (TextView) findViewById(R.id.edit_persona_bi_t);
        valueEdit = (EditText) findViewById(R.id.edit_persona_value);
        moveIcon = (ImageView) findViewById(R.id.edit_persona_move);
        lineView = findViewById(R.id.view_line);

        // An absent or empty title or hint leaves whatever text the inflated layout already gives
        // those views.
        if(TextDisplayUtils.hasText(title)){
            titleView.setText(title);
        }
        if (TextDisplayUtils.hasText(hint)) {
            valueEdit.setHint(hint);
        }

        if(showTip){
            tipView.setVisibility(VISIBLE);
        }else{
            tipView.setVisibility(GONE);
        }

        // An editable field hides the right icon. A non-editable field shows the icon and cannot
        // take focus, so a tap goes to its click listener instead of opening an editor.
        if(editValueEnable){
            valueEdit.setFocusableInTouchMode(true);
            valueEdit.setFocusable(true);
            moveIcon.setVisibility(GONE);
        }else {
            valueEdit.setFocusable(false);
            valueEdit.setFocusableInTouchMode(false);
            moveIcon.setVisibility(VISIBLE);
        }

        // Checked after editValueEnable and overrides it. With this flag set, the field is never
        // focusable and both the tip and the icon are hidden, even if editValueEnable and showTip
        // are true.
        if (showmove){
            tipView.setVisibility(GONE);
            moveIcon.setVisibility(GONE);
            valueEdit.setFocusable(false);
            valueEdit.setFocusableInTouchMode(false);
        }

        if(lineViewGone){
            lineView.setVisibility(GONE);
        }else{
            lineView.setVisibility(VISIBLE) ;
        }

        // Returns the TypedArray to the shared pool. No value may be read from it after this.
        typedArray.recycle();

    }


    /**
     *
     * @param value  设置值
     * @param onClickListener  点击监听
     */
    public void setItemValueAndClick(String value , View.OnClickListener onClickListener){
        setItemValue(value);
        if(onClickListener!=null){
            setItemClick(onClickListener);
        }
    }

    /**
     * Leading and trailing whitespace is trimmed, so a field holding only spaces reads as an empty
     * string.
     */
    public String getValue(){
       return valueEdit.getText().toString().trim();
    }


// 设置点击监听
    public void setItemClick(View.OnClickListener onClickListener){
        // A null listener is ignored rather than clearing the current one, so an earlier listener
        // stays attached.
        if(onClickListener!=null){
            valueEdit.setOnClickListener(onClickListener);
        }
    }

    // 设置值
    public void setItemValue(String value){
            // Values that TextDisplayUtils.hasText rejects, such as null, clear the field instead
            // of leaving the previous value in place.
            if(TextDisplayUtils.hasText(value)){
                valueEdit.setText(value);
                } else {
                valueEdit.setText("");
                }
    }




}
