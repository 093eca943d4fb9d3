/*
 * One home page activity ad: a title, a picture and the page it opens, all read through getters.
 */
package com.lanlatro.epark.http.mode.trinity;

/**
 * 首页活动广告
 */
public class ActInfo {

    private String showtitle;// 标题
    private String showpic;// 图片
    private String showurl;// 活动页地址

    public String getShowtitle() {
        return showtitle;
    }

    public String getShowpic() {
        return showpic;
    }

    public String getShowurl() {
        return showurl;
    }
}
