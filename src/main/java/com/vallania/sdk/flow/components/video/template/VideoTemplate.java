package com.vallania.sdk.flow.components.video.template;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallania.sdk.base.network.bean.TemplateData;
import com.vallania.sdk.flow.components.video.VideoController;

/**
 * 模板层接口
 * 控制不同模板的创建、数据填充、生命周期和事件设置
 */
public interface VideoTemplate {
    /**
     * 绑定视图和模板数据
     * 在此方法中加载布局、填充数据和创建视图引用
     * @param container 视图容器
     * @param data 模板数据
     */
    void bind(FrameLayout container, TemplateData data);
    
    /**
     * 附加到指定容器
     * @param container 容器视图
     */
    void attachTo(ViewGroup container);
    
    /**
     * 设置点击事件监听器
     * 负责绑定交互事件，并调用传入的controller相应回调方法
     * @param controller 视频控制器，用于回调onTemplateClose方法
     */
    void setListener(VideoController controller);
    
    /**
     * 释放资源
     */
    void release();
}
