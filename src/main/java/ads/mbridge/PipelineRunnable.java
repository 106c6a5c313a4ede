/*
 * Defers a ComponentPipeline data binding into a Runnable. The constructor captures the pipeline,
 * component, map, callback, two strings and a mode, and run passes all six non-mode values
 * unchanged to one of two static pipeline calls.
 */
package ads.mbridge;

import com.mbridge.msdk.config.component.base.PipelineComponent;
import com.mbridge.msdk.config.component.pipeline.ComponentPipeline;
import com.mbridge.msdk.config.dynamic.binddata.wrapper.BindDataWrapper;

import java.util.Map;

public final class PipelineRunnable implements Runnable
{
    public final ComponentPipeline pPipeline;
    public final PipelineComponent component;
    public final Map map;
    public final BindDataWrapper callback;
    public final String application;
    public final String method;
    public final int mode;

    /**
     * The configuration argument is what gets stored as component.
     */
    public PipelineRunnable(ComponentPipeline pipeline, PipelineComponent configuration, Map map, BindDataWrapper callback, String application, String method, int mode)
    {
        this.mode = mode;
        pPipeline = pipeline;
        component = configuration;
        this.map = map;
        this.callback = callback;
        this.application = application;
        this.method = method;
    }

    @Override
    public final void run()
    {
        // Mode 0 rebinds; every other value, for example 1, does a plain bind with the same
        // arguments.
        switch (mode) {
            default:
                ComponentPipeline.bindData(pPipeline, component, map, callback, application, method);
                break;
            case 0:
                ComponentPipeline.rebindData(pPipeline, component, map, callback, application, method);
                break;
        }
    }
}
