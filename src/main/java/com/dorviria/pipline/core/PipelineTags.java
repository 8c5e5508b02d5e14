/*
 * Two shared constant tag strings; nothing here computes or changes them.
 */
package com.dorviria.pipline.core;

public class PipelineTags {

    public static final String FLOW_PIPELINE_TAG = "Pipeline_Flow_pip->MOMO";

    public static final String NORMAL_PIPELINE_TAG = "Pipeline_Normal_pip->PIPLINE";


}
