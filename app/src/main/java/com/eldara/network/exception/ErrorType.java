/*
 * Each constant pairs a fixed code with a message, and the getters return both unchanged.
 */
package com.eldara.network.exception;

/**
 * Local failure kinds of a request, with the code and message that NetException carries. The
 * codes are negative, so they never meet a server's business code.
 */
public enum ErrorType {
    /**
     * Codes step down by one from -1000 in declaration order and are all distinct, so a code
     * identifies exactly one kind.
     */
    NETWORK_NOT_CONNECT(-1000, "网络未连接，请检查网络设置"),
    NETWORK_ERROR_404(-1001, "请求的资源不存在"),
    NETWORK_ERROR_503(-1002, "服务器暂时不可用，请稍后再试"),
    NETWORK_ERROR_OTHER(-1003, "网络异常，请稍后再试"),
    NETWORK_TIMEOUT_ERROR(-1004, "网络连接超时，请稍后再试"),
    NETWORK_CONNECT_ERROR(-1005, "网络连接失败，请稍后再试"),
    NETWORK_UNKNOWN_HOST_ERROR(-1006, "无法连接服务器，请检查网络"),
    NETWORK_CERT_ERROR(-1007, "证书校验失败"),
    JSON_PARSE_ERROR(-1008, "数据解析错误"),
    KT_CANCEL_EXCEPTION(-1009, "请求已取消"),
    UNKNOWN_ERROR(-1010, "未知错误");

    private final int code;
    private final String message;

    ErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
