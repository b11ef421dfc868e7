/*
 * A model interface that adds no members to IModel.
 */
package com.selvonia.drama.mvp.contract;

import com.jess.arms.mvp.IModel;

public interface ModelContract extends IModel {
}
