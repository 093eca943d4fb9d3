package com.lanlatro.epark.publics.helper.mvp.contract;

/**
 * 选项列表对话框
 */
public interface ItemSelectContract {

    /**
     * 选项点击回调：item 为 show(Object) 传入的对象（show() 时为 null），position 为选项位置
     */
    interface OnItemClickListener {
        void onItemClick(Object item, int position);
    }

    void show();

    /**
     * 显示对话框，tag 在点击选项时回传
     */
    void show(Object tag);

    /**
     * 选项上方的提示文字，为空时不显示
     */
    void setMessage(String message);

    void dismiss();

    void setOnItemClickListener(OnItemClickListener listener);
}
