package com.tencent.mm.opensdk.modelbase;

/** Stand-in for a WeChat SDK answer: errCode 0 = done, -2 = the user cancelled. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
