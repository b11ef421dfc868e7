/*
 * Unchecked exception carrying a return code and a message description; only the single-string
 * constructor also sets the standard exception message, so getMessage() returns null after the
 * other two constructors.
 */
package com.selvonia.drama.mvp.model.entity;

public class CustomerException extends RuntimeException {
    private String retCd;
    private String msgDes;

    public CustomerException() {
    }

    public CustomerException(String retCd, String msgDes) {
        this.retCd = retCd;
        this.msgDes = msgDes;
    }

    public CustomerException(String message) {
        super(message);
        this.msgDes = message;
    }

    public String getRetCd() {
        return retCd;
    }

    public String getMsgDes() {
        return msgDes;
    }
}
