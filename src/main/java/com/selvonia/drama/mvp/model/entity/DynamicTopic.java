/*
 * Holds one #topic# found in a text: its content and its start and end positions. Whoever scans
 * the text fills it through the setters. Nothing here checks that the start lies before the end or
 * that either index falls inside the text.
 */
package com.selvonia.drama.mvp.model.entity;

/**
 * A #topic# found in a text and where it stands.
 */
public class DynamicTopic {

    private String topicContent;
    private int startIndex;
    private int endIndex;

    public DynamicTopic() {
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
