/*
 * A model interface that only extends IModel, with no methods.
 */
package com.selvonia.drama.mvp.contract;

import com.jess.arms.mvp.IModel;

public interface SimpleModelContract extends IModel {
}
