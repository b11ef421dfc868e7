package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.TopicActivity;

/**
 * Declares one injection entry point, taking only a TopicActivity.
 */
public interface TopicComponent {

    void inject(TopicActivity topicActivity);
}
