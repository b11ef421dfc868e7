/*
 * Vertical text block that caps long text at a set number of lines. It animates between the capped
 * and full heights when the text, the toggle button or the button row is tapped. setText marks the
 * view for measuring. The next onMeasure lays the text out uncapped, and only if it runs past
 * maxCollapsedLines does it record the full height, reapply the cap and show the toggle. onClick
 * flips isExpanded and runs ExpandAnimation, which changes the layout height frame by frame while
 * fading the text in; children get no touches during the animation.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener{

    private static final String TAG = ExpandableTextView.class.getSimpleName();

    protected TextView textView;
    protected ImageButton expandCollapseButton;

    /**
     * Set by setText and cleared by the next onMeasure, so the two-pass measurement runs once per
     * new text rather than on every layout pass.
     */
    private boolean needsMeasure;

    /**
     * While true, the text is capped at maxCollapsedLines. onClick flips it before animating, and
     * the view starts in the capped state.
     */
    private boolean isExpanded = true;

    /**
     * collapsedHeight is the measured height of the whole view with the cap applied. It is the
     * animation target when the text is capped again.
     */
    private int collapsedHeight;
    private int maxCollapsedLines;

    private int animationDuration;
    private float textAlpha;

    private Drawable expandDrawable;
    private Drawable collapseDrawable;

    private OnExpandStateChangeListener expandListener;

    private boolean isAnimating;

    /**
     * collapseOffset is the view height minus the text view height, meaning the room taken by the
     * button row and padding. fullTextHeight is the uncapped text height, including compound
     * padding.
     */
    private int collapseOffset;
    private int fullTextHeight;

    private LinearLayout expandLayout;
    private SparseBooleanArray positionStates;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * The line top at index lineCount is the bottom of the last line. For example, 10 lines of 20
     * px plus 8 px of compound padding give 208. The text view must already have a layout, which
     * only exists after it has been measured.
     */
    private static int getTextHeight(@NonNull TextView textView) {
        Layout layout = textView.getLayout();

        int textHeight = layout.getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();

        return textHeight + padding;
    }

    /**
     * From API 21 the drawable is resolved against the context's theme. Earlier versions use the
     * call without a theme.
     */
    @TargetApi(21)
    private static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int id) {
        Resources resources = context.getResources();

        if (isLollipopOrLater()) {
            return resources.getDrawable(id, context.getTheme());
        }

        return resources.getDrawable(id);
    }

    /**
     * Runs from onFinishInflate, so these child ids must exist in the inflated XML. The text, the
     * button and the row all route taps to this view's onClick.
     */
    private void initViews() {
        textView = findViewById(R.id.expandable_text);
        textView.setOnClickListener(this);

        expandCollapseButton = findViewById(R.id.expand_collapse);

        expandLayout = findViewById(R.id.ll_expand);
        expandCollapseButton.setImageDrawable(isExpanded ? expandDrawable : collapseDrawable);
        expandCollapseButton.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
    }

    /**
     * Defaults when attributes are absent: 8 lines, 300 ms, a starting text alpha of 0.7, and the
     * bundled arrow icons. The view starts GONE and becomes visible only once setText gives it
     * non-empty text.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        maxCollapsedLines = typedArray.getInt(4, 8);
        animationDuration = typedArray.getInt(1, 300);
        textAlpha = typedArray.getFloat(0, 0.7f);
        expandDrawable = typedArray.getDrawable(3);
        collapseDrawable = typedArray.getDrawable(2);

        if (expandDrawable == null) {
            expandDrawable = getDrawableCompat(getContext(), R.mipmap.ic_expand_more_black_12dp);
        }

        if (collapseDrawable == null) {
            collapseDrawable = getDrawableCompat(getContext(), R.mipmap.ic_expand_less_black_12dp);
        }

        typedArray.recycle();

        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    @TargetApi(11)
    private static void setViewAlpha(View view, float alpha) {
        // Below API 11 there is no View.setAlpha, so a zero-length AlphaAnimation with fill-after
        // holds the alpha instead.
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);

            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Returns empty text until inflation has set textView.
     */
    @Nullable
    public CharSequence getText() {
        if (textView == null) {
            return "";
        }

        return textView.getText();
    }

    @Override
    public void onClick(View v) {
        // When the text fits within the cap, the button stays hidden and taps do nothing.
        if (expandCollapseButton.getVisibility() != View.VISIBLE) {
            return;
        }

        isExpanded = !isExpanded;
        expandCollapseButton.setImageDrawable(isExpanded ? expandDrawable : collapseDrawable);

        // When positionStates is set, the new state is saved under the current position.
        if (positionStates != null) {
            positionStates.put(position, isExpanded);
        }


        isAnimating = true;
        Animation animation;
        // Capping animates from the current height down to collapsedHeight. Uncapping grows by the
        // hidden text: with a view height of 200, a text view height of 160 and a full text height
        // of 400, the target is 200 + 400 - 160 = 440.
        if (isExpanded) {
            animation = new ExpandAnimation(this,getHeight(), collapsedHeight);
        } else {
            animation = new ExpandAnimation(this,getHeight(), getHeight() + fullTextHeight - textView.getHeight());
        }

        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewAlpha(textView, textAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation drops its fill-after transform, but the layout height set
                // by the last frame stays. The listener receives !isExpanded, so it hears true
                // when the text has just been uncapped.
                ExpandableTextView.this.clearAnimation();
                isAnimating = false;

                if (expandListener != null) {
                    expandListener.onExpandStateChanged(textView, !isExpanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Any running animation is stopped first, so the new one starts from the current height.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onFinishInflate() {
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating sends every touch to this view, so children cannot be
        // tapped mid-animation.
        return isAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ordinary passes, and passes while the view is hidden, skip the line check entirely.
        if (!needsMeasure||getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // First pass: the button is removed and the lines are uncapped, so the line count reflects
        // the full text.
        needsMeasure = false;
        expandCollapseButton.setVisibility(GONE);
        expandLayout.setVisibility(INVISIBLE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text within the cap stops here with the button gone, so the view wraps the full text and
        // onClick ignores taps.
        if (textView.getLineCount() <= maxCollapsedLines) {
            return;
        }

        fullTextHeight = getTextHeight(textView);

        if (isExpanded) {
            textView.setMaxLines(maxCollapsedLines);
        }

        // Second pass: the capped text is measured with the button row shown, and that result
        // becomes collapsedHeight.
        expandCollapseButton.setVisibility(VISIBLE);
        expandLayout.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isExpanded) {
            // The text view's height is only known after layout, so collapseOffset is read in a
            // posted runnable. ExpandAnimation subtracts it to turn the view height into a maximum
            // text height.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    collapseOffset = getHeight() - textView.getHeight();
                }
            });

            collapsedHeight = getMeasuredHeight();
        }
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.expandListener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation == HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }

        super.setOrientation(orientation);
    }

    /**
     * textView is set only in onFinishInflate, so this must be called after inflation. Null or
     * empty text hides the whole view. A height left in the layout params by an earlier toggle is
     * dropped, so the new text is measured at its own height.
     */
    public void setText(@Nullable CharSequence text) {
        needsMeasure = true;
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    class ExpandAnimation extends Animation{

        private final View targetView;
        private final int startHeight;
        private final int endHeight;

        public ExpandAnimation(View targetView, int startHeight, int endHeight){
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation between the two heights: from 200 to 440, time 0.5 gives 320,
            // and with a collapseOffset of 40 the text may be 280 tall. Alpha rises from textAlpha
            // to 1, for example from 0.7 to 0.85 at half time, and is left alone when textAlpha is
            // exactly 1.
            final int newHeight = (int)( startHeight +  (endHeight - startHeight) * interpolatedTime);
            textView.setMaxHeight(newHeight - collapseOffset);
            if (Float.compare(textAlpha,1f)!=0){
                setViewAlpha(textView, textAlpha + ((1 - textAlpha) * interpolatedTime));
            }
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Tells the animation framework that the view's bounds change while it runs.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
