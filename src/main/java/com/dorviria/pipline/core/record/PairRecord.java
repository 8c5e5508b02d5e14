/*
 * A StringRecord with two slots, A and B, each starting as one space.
 */
package com.dorviria.pipline.core.record;

/**
 * 固定写入两个字段的辅助类
 */
public class PairRecord extends StringRecord {


    public static  int DEFAULT_SLOT_A=0;
    public static  int DEFAULT_SLOT_B=1;


    public PairRecord(){
         values=new String[]{" "," "};
    }
}
