package com.tencent.mm.opensdk.modelbase;

/** Stand-in for a WeChat SDK request. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public abstract boolean checkArgs();
}
