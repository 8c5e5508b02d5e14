/*
 * Plain holder of four public string fields, all null until assigned.
 */
package com.pelrotia.matchmaker.bean;

public class FeedRecordInfo {
        public String news_id;
        public String to;
        public String button_id;
        public String inner_source;
}
