package com.selvonia.drama.mvp.contract;

import com.jess.arms.mvp.a_2;

/**
 * Adds no members of its own.
 */
public interface ModelContract extends a_2 {
}
