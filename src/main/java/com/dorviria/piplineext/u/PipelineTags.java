/*
 * Adds three log tag constants to the core tag set; they share one prefix and differ only in the
 * last segment.
 */
package com.dorviria.piplineext.u;

public class PipelineTags extends com.dorviria.pipline.core.PipelineTags {
    public  static  final String weilaTag = "Pipeline_Normal_pip->PIPLINE->WEILA";
    public  static  final String agoraTag = "Pipeline_Normal_pip->PIPLINE->AGORA";
    public  static  final String txTag = "Pipeline_Normal_pip->PIPLINE->TX";
}
