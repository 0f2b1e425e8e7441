package com.velvara.gold.app.listener;

/**
 * description: 初始化基本类型的接口
 */
public interface IUIBaseMethod {
    /**
     * 获取布局文件并且支持SetContentView(returnValue)
     *
     * @return 返回layout布局文件
     */
    int getLayout();

    /**
     * 初始化布局父类
     */
    void initViews();
}
