package com.selvonia.drama.ui.widget.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards from an adapter, the first item on top. The top card follows the finger;
 * thrown past a third of the width to the left it is disliked, to the right liked, and the
 * listener is asked to remove it from the adapter. A tap on it reports the item.
 */
public class SwipeFlingAdapterView extends FrameLayout {

    public interface FlingListener {
        /** The top card left the stack: the adapter should drop its first item. */
        void removeTopCard();

        void onDislike(Object item);

        void onLike(Object item);

        /** itemsLeft items remain in the adapter. */
        void onSwipeEnd(int itemsLeft);

        /** The top card is dragged; offset is -1 (far left) to 1 (far right), 0 in the middle. */
        void onScroll(float offset, float unused);
    }

    public interface OnItemClickListener {
        void onItemClick(MotionEvent event, View view, Object item);
    }

    /** Throws the top card as a swipe would. */
    public class TopCardListener {
        public void swipeLeft() {
            throwTopCard(false);
        }

        public void swipeRight() {
            throwTopCard(true);
        }
    }

    private static final int VISIBLE_CARDS = 2;

    private Adapter adapter;
    private FlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private final TopCardListener topCardListener = new TopCardListener();
    private View topCard;
    private float downX;
    private float downY;
    private boolean moved;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        showCards();
    }

    public void setFlingListener(FlingListener listener) {
        this.flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public TopCardListener getTopCardListener() {
        return topCardListener;
    }

    private void showCards() {
        removeAllViews();
        topCard = null;
        int count = Math.min(adapter.getCount(), VISIBLE_CARDS);
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            addView(card);
            if (i == 0) {
                topCard = card;
            }
        }
    }

    private void throwTopCard(boolean right) {
        if (topCard == null || adapter.getCount() == 0) {
            return;
        }
        Object item = adapter.getItem(0);
        if (flingListener != null) {
            flingListener.removeTopCard();
            if (right) {
                flingListener.onLike(item);
            } else {
                flingListener.onDislike(item);
            }
            flingListener.onSwipeEnd(adapter.getCount());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return topCard != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                moved = moved || Math.abs(dx) > 10 || Math.abs(event.getY() - downY) > 10;
                topCard.setTranslationX(dx);
                topCard.setTranslationY(event.getY() - downY);
                if (flingListener != null && getWidth() > 0) {
                    flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / (getWidth() / 2f))), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dx) > getWidth() / 3f) {
                    throwTopCard(dx > 0);
                } else {
                    topCard.setTranslationX(0);
                    topCard.setTranslationY(0);
                    if (!moved && itemClickListener != null && adapter.getCount() > 0) {
                        itemClickListener.onItemClick(event, topCard, adapter.getItem(0));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
