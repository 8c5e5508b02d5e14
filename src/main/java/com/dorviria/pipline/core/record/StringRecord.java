/*
 * Holds a string array that subclasses allocate, lets callers fill it by slot index and renders it
 * as a braced, comma-separated list.
 */
package com.dorviria.pipline.core.record;

import android.text.TextUtils;

/**
 *  字段写入辅助类
 */
public class    StringRecord  {

    protected int    size=0;
    protected String[] values;

    /**
     * Null or empty values and slots past the end are ignored, keeping the earlier value.
     */
    public void  setValue (   int slot  ,   String value ){
        if(!TextUtils.isEmpty(value)){
        if(values.length>slot){
            values[slot]=value;
        }}
    }


    @Override
    public String toString() {
        if(values==null)
            return "";
        // A size of 0 means print every entry, e.g. values {"a","b"} render as {a,b}.
        if(size==0)
            size=values.length;
        StringBuilder builder=new StringBuilder();
        int hasWrite=0;
        builder.append("{");
        for(int i=0;i<size;i++){
            if(hasWrite!=0){
                builder.append(",");
            }
            hasWrite++;
            builder.append(values[i]);
        }
        builder.append("}");
        return builder.toString();
    }
}
