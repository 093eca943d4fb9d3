// Stand-in for the maker's network library (com.ecar.ecarnetwork): the common reply envelope that Gson fills.
package com.ecar.ecarnetwork.bean;

import java.io.Serializable;

/**
 * 接口返回的公共外壳：{@code state} 1 为成功，其他为失败，{@code msg} 为服务端提示。
 * {@code status} 是部分接口自己的业务进度码（如充电），只在成功后由调用方读取，不参与成败判断。
 */
public class ResBase implements Serializable {
    public String msg;
    public int state;
    public int status;

    public ResBase() {
    }
}
