package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;

/**
 * Declares one injection entry point, taking only a SkillDetailsActivity.
 */
public interface SkillDetailsComponent {

    void inject(SkillDetailsActivity skillDetailsActivity);
}
