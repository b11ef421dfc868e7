package com.selvonia.drama.mvp.model.entity;

/**
 * Common base of the server's reply entities. It adds no members.
 */
public class BaseEntity {
}
