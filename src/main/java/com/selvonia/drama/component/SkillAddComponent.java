package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.SkillAddActivity;

/**
 * Declares one injection entry point, taking only a SkillAddActivity.
 */
public interface SkillAddComponent {

    void inject(SkillAddActivity skillAddActivity);
}
