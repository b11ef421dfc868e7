package com.selvonia.drama.mvp.model.entity;

import java.io.Serializable;

/**
 * An entry of a profile's schedule. Kept in the profile's Parcel through writeList, so it
 * is Serializable.
 */
public class Schedule implements Serializable {
}
