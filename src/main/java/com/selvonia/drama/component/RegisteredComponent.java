/*
 * Declares four inject overloads, one for the activity and one for each fragment type; Java picks
 * the overload from the argument's compile-time type, so callers must pass the concrete class.
 */
package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.RegisteredActivity;
import com.selvonia.drama.mvp.ui.fragment.RegisteredOneFragment;
import com.selvonia.drama.mvp.ui.fragment.RegisteredThreeFragment;
import com.selvonia.drama.mvp.ui.fragment.RegisteredTwoFragment;

/**
 * Injection entry points for the registration screen and its three step fragments.
 */
public interface RegisteredComponent {

    void inject(RegisteredActivity registeredActivity);

    void inject(RegisteredOneFragment registeredOneFragment);

    void inject(RegisteredThreeFragment registeredThreeFragment);

    void inject(RegisteredTwoFragment registeredTwoFragment);
}
