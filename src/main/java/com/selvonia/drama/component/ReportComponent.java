package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.ReportActivity;

/**
 * Declares one injection entry point, taking only a ReportActivity.
 */
public interface ReportComponent {

    void inject(ReportActivity reportActivity);
}
