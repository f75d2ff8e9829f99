/*
 * The contract that presenters call on their screen; BaseAppActivity and BaseAppFragment implement
 * it.
 */
package com.nj.baijiayun.module_common.base;

/**
 * What every screen offers its presenter: a short message and a loading view.
 */
public interface BaseView {
    void showToastMsg(String msg);

    void showLoadV();

    void showLoadV(String msg);

    void closeLoadV();
}
