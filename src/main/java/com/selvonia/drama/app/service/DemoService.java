/*
 * Arms-based service whose init hook is empty, adding no behaviour of its own.
 */
package com.selvonia.drama.app.service;

import com.jess.arms.base.BaseService;

public class DemoService extends BaseService {


    @Override
    public void init() {
    }
}
