/*
 * Base fragment that inflates getLayoutId, which by default is the shared list layout, and looks
 * up optional title-bar views once its view exists. The lifecycle runs in this order: onAttach
 * stores the host activity, onCreateView prepares an inflater and the input-method manager, and
 * onViewCreated binds the title views. Finally onActivityCreated calls the subclass's initView,
 * wires the right image and calls loadData only on a fresh start. Subclasses supply initView and
 * loadData.
 */
package com.selvonia.drama.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.utils.LogUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled by bindViews and null when the layout has no matching id.
     */
    public View leftView;

    public ImageView leftImage;
    public ImageView rightImage;

    protected LayoutInflater layoutInflater;

    protected Activity activity;

    protected InputMethodManager inputMethodManager;

    private RelativeLayout titleBar;
    private TextView titleText;
    private TextView rightText;

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void loadData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass that overrides this method must call super, or the title-bar fields stay
        // null.
        bindViews(view);
    }

    private void bindViews(View view) {
        if (view != null) {
            titleBar = (RelativeLayout) view.findViewById(R.id.title_bar);
            leftView = view.findViewById(R.id.tv_left);
            leftImage = (ImageView) view.findViewById(R.id.iv_left);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            rightText = (TextView) view.findViewById(R.id.tv_right);
            rightImage = (ImageView) view.findViewById(R.id.iv_right);

            if (leftImage != null) {
                leftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getActivity can be null once the fragment is detached, so finishing is
                        // skipped in that case.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }

                    }
                });
            }
        }
    }

    public void setTitle(int titleId) {

        if (titleText != null) {
            titleText.setText(titleId);
        }
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    public void startIntentForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void jump(Class<?> className) {
        startActivity(new Intent(getActivity(), className));
    }

    public void jumpForResult(Class<?> className, int requestCode) {
        startActivityForResult(new Intent(getActivity(), className),
                requestCode);
    }

    protected int getLayoutId() {
        return R.layout.base_list_fragments;
    }

    public void setRightImageResource(int res) {

        if (res != 0 && rightImage != null) {
            rightImage.setImageResource(res);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    public View getLeftImage() {
        return leftImage;
    }

    public void setRightClickListener() {
        if (rightImage != null) {
            rightImage.setOnClickListener(this);
        }
    }

    public void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        activity = (Activity) context;
        LogUtils.log("dev", "onAttach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = LayoutInflater.from(activity);
        // getActivity is non-null here, since onAttach has already run.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        LogUtils.log("dev", "onCreateView");
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the title-bar setters already have their views when
        // initView uses them.
        initView(getView(), savedInstanceState);
        setRightClickListener();

        // A non-null state means the fragment is being recreated, for example after a
        // configuration change. loadData is then skipped, and the subclass must restore its data
        // itself.
        if (savedInstanceState == null) {
            loadData();
        }
    }
}
