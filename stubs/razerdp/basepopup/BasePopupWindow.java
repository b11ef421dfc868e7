package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Stand-in for BasePopup 1.x's BasePopupWindow, built on android.widget.PopupWindow. The
 * constructor asks the subclass for its popup view, its animated view, its show and exit
 * animations and its click-to-dismiss view; the popup fills the screen below its anchor (or the
 * whole window), plays the show animation on the animated view when shown, and plays the exit
 * animation before it is dismissed. A click on the click-to-dismiss view outside the animated
 * view, or the back key, dismisses it.
 */
public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {

    private final Context mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final PopupWindow mPopupWindow;
    private final Animation mShowAnimation;
    private final Animation mExitAnimation;
    private OnDismissListener mOnDismissListener;
    private boolean mExitAnimationPlaying;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(this);
        mShowAnimation = initShowAnimation();
        mExitAnimation = initExitAnimation();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (mAnimaView != null && mAnimaView != dismissView) {
            // Clicks inside the animated content stay there and do not reach the dismiss view.
            mAnimaView.setClickable(true);
        }
    }

    /** The popup's whole view. Called once, from the constructor. */
    public abstract View onCreatePopupView();

    /** The part of the popup view that the show and exit animations move. */
    public abstract View initAnimaView();

    /** The view whose click dismisses the popup, or null. */
    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected abstract Animation initExitAnimation();

    public Context getContext() {
        return mContext;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /** Shows the popup over the whole window of the activity it was created with. */
    public void showPopupWindow() {
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    /** Shows the popup below the view with this id in the popup's activity. */
    public void showPopupWindow(int anchorViewResid) {
        showPopupWindow(((Activity) mContext).findViewById(anchorViewResid));
    }

    /** Shows the popup right below the anchor view. */
    public void showPopupWindow(View anchorView) {
        mPopupWindow.showAsDropDown(anchorView);
        startShowAnimation();
    }

    private void startShowAnimation() {
        mExitAnimationPlaying = false;
        if (mShowAnimation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Dismisses the popup: with an exit animation, the window closes once the animation's
     * duration has passed; without one, at once.
     */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mExitAnimationPlaying) {
            return;
        }
        if (mExitAnimation != null && mAnimaView != null) {
            mExitAnimationPlaying = true;
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mExitAnimation);
            mAnimaView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mExitAnimationPlaying) {
                        mExitAnimationPlaying = false;
                        mPopupWindow.dismiss();
                    }
                }
            }, mExitAnimation.getDuration());
        } else {
            mPopupWindow.dismiss();
        }
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    /** Called by the PopupWindow once it has closed; passes the news to the app's listener. */
    @Override
    public void onDismiss() {
        mExitAnimationPlaying = false;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /** Told when the popup has closed. */
    public interface OnDismissListener {
        void onDismiss();
    }
}
