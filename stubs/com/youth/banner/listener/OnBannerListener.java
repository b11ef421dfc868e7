package com.youth.banner.listener;

/** Stand-in for Banner's OnBannerListener: told the position of a clicked banner page. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
