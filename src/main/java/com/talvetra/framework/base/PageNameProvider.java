/*
 * Lets an activity or fragment report a page name that StepMonitor stores in its records.
 */
package com.talvetra.framework.base;

public interface PageNameProvider
{
	String getPageName();//返回页面名称
}
