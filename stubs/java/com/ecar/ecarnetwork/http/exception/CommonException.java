// Stand-in for the maker's network library (com.ecar.ecarnetwork): a request error carrying a message the user can read.
package com.ecar.ecarnetwork.http.exception;

/**
 * 请求异常，携带可直接展示给用户的提示。未检查异常。
 */
public class CommonException extends RuntimeException {
    private final String msg;

    public CommonException(String msg) {
        this(msg, null);
    }

    public CommonException(String msg, Throwable cause) {
        super(msg, cause);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
