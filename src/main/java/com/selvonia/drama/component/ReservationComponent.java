package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.ReservationActivity;

/**
 * Declares one injection entry point, taking only a ReservationActivity.
 */
public interface ReservationComponent {

    void inject(ReservationActivity reservationActivity);
}
