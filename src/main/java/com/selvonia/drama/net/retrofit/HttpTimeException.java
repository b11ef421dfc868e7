/*
 * Unchecked exception whose message is either given directly or looked up from an integer result
 * code; only the text is kept, not the code.
 */
package com.selvonia.drama.net.retrofit;

public class HttpTimeException extends RuntimeException{
    /** 公开禁言 */
    private static final int PUBLICATION_GAG = 1;

    /** 社交禁言 */
    private static final int SOCIAL_GAG = 2;

    /** 封号 */
    private static final int TITLE = 3;

    /** 异地登录 */
    private static final int REMOTE_LOGIN = 4;

    /**
     * Delegates to the String constructor, so getMessage returns the mapped text: code 4 gives the
     * remote-login text, and a code such as 0 or 99 gives the default unknown text.
     */
    public HttpTimeException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 根据错误码将错误信息转换为提示文字
     */
    public static String getApiExceptionMessage(int code){
        String message;
        switch(code){
            case PUBLICATION_GAG:
                message ="公开禁言";
                break;
            case SOCIAL_GAG:
                message = "社交禁言";
                break;
            case TITLE:
                message = "封号";
                break;
            case REMOTE_LOGIN:
                message = "异地登录";
                break;
            default:
                message = "未知";
                break;
        }
        return message;
    }
}
