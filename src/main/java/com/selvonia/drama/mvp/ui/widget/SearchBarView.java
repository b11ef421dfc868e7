/*
 * A search bar drawn by hand as a rounded bar that slides between a collapsed circle holding only
 * the icon and a full-width pill that also shows hint text. onMeasure fixes the size, the corner
 * radius and, when enabled, the fully expanded slide offset; onDraw and dispatchTouchEvent both
 * derive the bar's horizontal span from that offset, the radius and the alignment. Two animators
 * can change the offset and switch state between enabled, animating and disabled, with a redraw on
 * each frame.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.selvonia.drama.R;

public class SearchBarView extends View {
    /**
     * States are compared with ==, not as bit flags; their values are 1, 4 and 8.
     */
    public final static int STATE_ENABLE = 1;
    public final static int STATE_DISABLE = 1 << 2;
    public final static int STATE_ANIMATING = 1 << 3;

    public final static int ALIGNMENT_RIGHT = 1;

    /**
     * Extra width beyond the circle's diameter; 0 means collapsed to a circle.
     */
    private int slideOffset;
    private int state;
    private int radius;
    private int viewWidth;
    private int viewHeight;
    private float defaultHeight;
    private RectF rect;
    private RectF iconRect;
    private Bitmap icon;
    private Paint paint;
    private int alignment; //圆对齐的方向
    private ValueAnimator expandAnimator=new ValueAnimator();
    private ValueAnimator collapseAnimator=new ValueAnimator();
    private int barColor;
    private CharSequence hint;
    private int hintColor;
    public SearchBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attrArray=context.obtainStyledAttributes(attrs, R.styleable.SearchBarView);
        barColor=attrArray.getColor(0,Color.WHITE);
        // Attribute indices are read by position; state defaults to disabled, so the bar starts
        // collapsed unless XML enables it.
        alignment=attrArray.getInteger(6, ALIGNMENT_RIGHT);
        state=attrArray.getInteger(7,STATE_DISABLE);
        int animatorDuration=attrArray.getInteger(1,500);
        int iconRes=attrArray.getResourceId(5, android.R.drawable.ic_search_category_default);
        hint=attrArray.getText(2);
        hintColor=attrArray.getColor(3,Color.GRAY);
        float textSize = attrArray.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        defaultHeight= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        attrArray.recycle();
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(barColor);
        paint.setTextSize(textSize);
        rect=new RectF();
        iconRect=new RectF();
        icon= BitmapFactory.decodeResource(getResources(), iconRes);
        initAnimators(animatorDuration);
    }

    private void initAnimators(long duration){
        AccelerateInterpolator interpolator=new AccelerateInterpolator();
        // Shared by both animators; the animated value is cast to Integer, so the animators need
        // int values before they are started.
        ValueAnimator.AnimatorUpdateListener updateListener=new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideOffset=(Integer)animation.getAnimatedValue();
                invalidate();
            }
        };
        expandAnimator=new ValueAnimator();
        expandAnimator.setInterpolator(interpolator);
        expandAnimator.setDuration(duration);
        expandAnimator.addUpdateListener(updateListener);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                state=STATE_ANIMATING;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                state=STATE_ENABLE;
                invalidate();
            }
        });
        collapseAnimator=new ValueAnimator();
        collapseAnimator.setInterpolator(interpolator);
        collapseAnimator.setDuration(duration);
        collapseAnimator.addUpdateListener(updateListener);
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                state=STATE_ANIMATING;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                state=STATE_DISABLE;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            float x=event.getX();
            // Here top and bottom hold the bar's horizontal bounds, the same span onDraw uses for
            // left and right. A down event outside it returns false, so this view gets none of
            // that gesture and it goes to other views.
            int top=alignment==ALIGNMENT_RIGHT?viewWidth-getPaddingRight()-radius*2-slideOffset:getPaddingLeft();
            int bottom=alignment==ALIGNMENT_RIGHT?viewWidth-getPaddingRight():radius*2+slideOffset+getPaddingLeft();
            //如果点击位置在范围内,消费事件
            if(x>=top&&x<=bottom)
                return super.dispatchTouchEvent(event);
            else
                return false;
        }
        return super.dispatchTouchEvent(event);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        //绘制背景
        paint.setColor(barColor);
        // With right alignment the bar grows leftward from the right padding edge, otherwise
        // rightward from the left padding edge; its width is always 2 * radius + slideOffset.
        int left=alignment==ALIGNMENT_RIGHT?viewWidth - getPaddingRight()- radius *2-slideOffset:getPaddingLeft();
        int right=alignment==ALIGNMENT_RIGHT?viewWidth-getPaddingRight():radius*2+slideOffset+getPaddingLeft();
        int top=getPaddingTop();
        int bottom=viewHeight-getPaddingBottom();
        // The float-coordinate drawRoundRect overload exists only from API 21, so older versions
        // fill a reused RectF.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
        }else{
            rect.set(left,top,right,bottom);
            canvas.drawRoundRect(rect,radius,radius,paint);
        }
        //绘制图标
        iconRect.set(left+(int)((1-Math.sqrt(2)/2)* radius),top+(int)((1-Math.sqrt(2)/2)* radius), left+(int)((1+Math.sqrt(2)/2)* radius), top+(int)((1+Math.sqrt(2)/2)* radius));
        canvas.drawBitmap(icon,null,iconRect,paint);
        //提示文字
        if(state==STATE_ENABLE&&!TextUtils.isEmpty(hint)){
            paint.setColor(hintColor);
            Paint.FontMetrics fontMetrics=paint.getFontMetrics();
            double fontHeight=Math.ceil(fontMetrics.descent-fontMetrics.ascent);
            canvas.drawText(hint.toString(),left+ radius *2,top+(float)(radius+fontHeight/2-fontMetrics.descent),paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode=MeasureSpec.getMode(widthMeasureSpec);
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both branches use the given size, so the width always follows the parent's spec.
        if (widthMode == MeasureSpec.EXACTLY) {//match_parent , accurate
            viewWidth = widthSize;
        } else {
            viewWidth=widthSize;
        }
        // Unspecified height falls back to 40dp; at-most height uses the smaller of that and the
        // limit.
        if (heightMode == MeasureSpec.EXACTLY) {//match_parent , accurate
            viewHeight = heightSize;
        } else {
            viewHeight = (int) defaultHeight;
            if (heightMode == MeasureSpec.AT_MOST) {//wrap_content
                viewHeight = (int) Math.min(heightSize, defaultHeight);
            }
        }
        // Half the smaller inner dimension, e.g. a 600×120 view without padding gives radius 60.
        radius =Math.min(viewWidth-getPaddingLeft()-getPaddingRight(),viewHeight-getPaddingTop()-getPaddingBottom())/2;
        // In the enabled state the offset fills the inner width, e.g. 600 − 120 = 480, so the bar
        // spans the whole view.
        if(state==STATE_ENABLE)
            slideOffset =viewWidth -radius *2-getPaddingRight()-getPaddingLeft();
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
