/*
 * Implements a list footer that shows one child view per load-more status: a loading view, an
 * error view, an end-of-list view, or none of them for GONE. setStatus stores the status and
 * refreshes the visibilities at once. A tap on the error view calls the registered retry listener.
 * isIdle tells callers whether a new load may begin.
 */
package com.selvonia.drama.mvp.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selvonia.drama.R;

public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE,
        LOADING,
        ERROR,
        THE_END
    }

    private View loadingView;
    private View errorView;
    private View theEndView;

    private Status status;

    /**
     * This may be null, in which case taps on the error view are ignored.
     */
    private OnRetryListener retryListener;

    public interface OnRetryListener {

        void onRetry(LoadMoreFooterView loadMoreFooterView);
    }

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_irecyclerview_load_more_footer_view, this, true);

        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
        theEndView = findViewById(R.id.theEndView);

        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });

        // The view therefore starts in GONE with all three children hidden.
        setStatus(Status.GONE);
    }

    private void updateViews() {
        // Each case makes at most one child visible. Passing null to setStatus makes this switch
        // throw a NullPointerException.
        switch (status) {
            case GONE:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                theEndView.setVisibility(GONE);
                break;
            case LOADING:
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                theEndView.setVisibility(GONE);
                break;
            case ERROR:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                theEndView.setVisibility(GONE);
                break;
            case THE_END:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                theEndView.setVisibility(VISIBLE);
                break;
        }
    }

    public boolean isIdle() {
        // ERROR counts as idle, as GONE does, so a new load may start after a failure, while
        // LOADING and THE_END block one.
        return status == Status.GONE || status == Status.ERROR;
    }

    public Status getStatus() {
        return status;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * Visibility follows immediately, so getStatus and the shown view always agree after this
     * call.
     */
    public void setStatus(Status status) {
        this.status = status;

        updateViews();
    }
}
