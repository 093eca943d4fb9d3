// Stand-in for the maker's network library (com.ecar.ecarnetwork): a business error (the server or the caller said no).
package com.ecar.ecarnetwork.http.exception;

/**
 * 业务错误：服务端返回失败（state != 1），或调用方自己判定的失败。ApiSubscriber 把它交给 onFailure。
 */
public class UserException extends CommonException {

    public UserException(String msg) {
        super(msg);
    }
}
