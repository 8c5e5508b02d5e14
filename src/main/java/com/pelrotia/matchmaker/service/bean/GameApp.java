/*
 * Describes a game entry and moves it between three forms: Object-typed setters that cast or parse
 * incoming values; readJson, initWithJson and toJson for a flat JSON string; and convertTask for a
 * DownloadTask. isInstallted checks appURI against the package manager. Several fields use a JSON
 * key that differs from the field name, so readJson and toJson must change together to keep round
 * trips working.
 */
package com.pelrotia.matchmaker.service.bean;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.talvetra.downloader.bean.DownloadTask;
import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.AppContext;
import com.pelrotia.matchmaker.util.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏实体类
 *
 */
public class GameApp implements Serializable {

    public String announceContent;
    public String announceGoto;
    public String action;
    public String appdesc;
    /**
     * Starts as DOWNLOADER_SWITCH_CUSTOM, but readJson overwrites it with 0 when "download_switch"
     * is missing.
     */
    public int downloader_switch = DOWNLOADER_SWITCH_CUSTOM;
    public int index;
    public int length;
    public String checkCode;
    public String appicon;
    public String appid;
    public String appname;
    public String appdownload;
    public String appURI;
    public boolean authed;
    public String allyid;
    public Date updateTime;
    public boolean news;

    public String updateTimeString;
    /**
     * True by default and after setShowIcon(null), yet readJson sets it false unless "showIcon" is
     * 1.
     */
    public boolean showIcon = true;

    public String eventNotice;

    /**
     * isOnline and isSubcribe treat only the value 1 as true; any other value counts as false.
     */
    public int online_status = 0;
    public int sub_status = 0;

	/**
	 * 开发者信息
	 */
	public String developers;

	public String versionName;

    /**
     * Each of these arrays is joined with commas into one JSON string by toJson and split back on
     * commas by readJson.
     */
    public String[] picArray;
    public String[] apkMD5Array;
    public String[] cdnArray;

    public String updateNotice;
    public String size;
    public String mcount;
    public String tiebaId;

    public String videoUri;

    public String apkFileMD5;
    public String[] medalList;
    public Action gotoAction;
    public static final int DOWNLOADER_SWITCH_SYSTEM  = 1;
    public static final int DOWNLOADER_SWITCH_CUSTOM = 2;

    public String getDevelopers() {
        return developers;
    }


    public String getAction() {
        return action;
    }

    public String getAnnounceContent() {
        return announceContent;
    }

    public String getAppdesc() {
        return appdesc;
    }

    public String getAppicon() {
        return appicon;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppstore() {
        return appdownload;
    }

    public String getAppURI() {
        return appURI;
    }

    /**
     * Reports the flag as 1 or 0, the same encoding that toJson writes and that setAuthed and
     * readJson accept.
     */
    public int getAuthed() {
        return authed ? 1 : 0;
    }

    public String getAllyId() {
        return allyid;
    }

    /**
     * Returns 0 when no update time is set, which matches what toJson writes and what readJson
     * treats as unset.
     */
    public long getUpdateTime() {
        if(this.updateTime != null) {
            return this.updateTime.getTime();
        } else {
            return 0L;
        }
    }

    public String getAnnounceGoto() {
        return announceGoto;
    }

    public String getUpdateTimeString() {
        return updateTimeString;
    }


    public int getShowIcon() {
        return showIcon ? 1 : 0;
    }

    public String getNotice() {
        return eventNotice;
    }

    /**
     * 获得版本名称
     * @return String
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Returns an empty string when picArray is null; otherwise the entries are joined with commas.
     */
    public String getPicArrayString() {
        return (picArray != null) ? StringUtils.join(picArray,",") : "";
    }

    public String getDesc() {
        return updateNotice;
    }

    public String getSize() {
        return size;
    }

    public String getMcount() {
        return mcount;
    }

    public boolean getNews() {
        return news;
    }

    public String getVideoUri() {
        return videoUri;
    }


    public boolean isOnline() {
        return (online_status == 1) ? true : false;
    }

    public boolean isSubcribe() {
        return (sub_status == 1) ? true : false;
    }

    /**
     * The casting setters such as this one throw ClassCastException for a non-String argument,
     * while a null passes through as null.
     */
    public void setAction(Object action) {
        this.action = (String) action;
    }

    public void setAllyId(Object allyid) {
        this.allyid = (String) allyid;
    }

    public void setAnnounceContent(Object announceContent) {
        this.announceContent = (String) announceContent;
    }

    public void setAnnounceGoto(Object announceGoto) {
        this.announceGoto = (String) announceGoto;
    }

    public void setAppdesc(Object appdesc) {
        this.appdesc = (String) appdesc;
    }

    public void setAppicon(Object appicon) {
        this.appicon = (String) appicon;
    }

    public void setAppid(Object appid) {
        this.appid = (String) appid;
    }

    public void setAppname(Object appname) {
        this.appname = (String) appname;
    }

    public void setAppstore(Object appdownload) {
        this.appdownload = (String) appdownload;
    }

    public void setAppURI(Object appURI) {
        this.appURI = (String) appURI;
    }

    /**
     * Parses the argument's text as an int: "1" gives true, any other number gives false, null
     * gives false, and non-numeric text throws NumberFormatException.
     */
    public void setAuthed(Object authed) {
        if(authed != null) {
        	this.authed = (Integer.parseInt(authed.toString()) == 1) ? true : false;
        } else {
        	this.authed = false;
        }
    }

    /**
     * A null or unparsable value is caught and, like 0, leaves updateTime unchanged rather than
     * clearing it.
     */
    public void setUpdateTime(Object updateTime) {
        long ts = 0L;
    	try {
            ts = Long.parseLong(updateTime.toString());
        } catch (Exception ignore) {

        }
        if (ts != 0) {
            this.updateTime = new Date(ts);
        }
    }

    /**
     * Setters that call toString, starting with this one, require a non-null argument, unlike the
     * casting setters.
     */
    public void setUpdateTimeString(Object updateTimeString) {
        this.updateTimeString = updateTimeString.toString();
    }

    /**
     * Same parsing as setAuthed, except that null resets the flag to true instead of false.
     */
    public void setShowIcon(Object showIcon) {
        if(showIcon != null) {
            this.showIcon = (Integer.parseInt(showIcon.toString()) == 1) ? true : false;
        } else {
            this.showIcon = true;
        }
    }

    public void setNotice(Object notice) {
        this.eventNotice = notice.toString();
    }

    public void setDevelopers(Object developers) {
        this.developers = developers.toString();
    }

    public void setVersionName(Object versionName) {
        this.versionName = versionName.toString();
    }

    /**
     * A null argument clears picArray; any other value is turned into text and split on commas.
     */
    public void setPicArrayString(Object picArray) {
        this.picArray = (picArray != null) ? StringUtils.split(picArray.toString(), ",") : null;
    }

    public void setDesc(Object updateNotice) {
        this.updateNotice = updateNotice.toString();
    }

    public void setSize(Object size) {
        this.size = size.toString();
    }

    public void setMcount(Object mcount) {
        this.mcount = (String) mcount;
    }

    /**
     * Needs a Boolean object, while readJson and toJson carry news as 1 or 0.
     */
    public void setNews(Object news) {
        this.news = (Boolean) news;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    /**
     * If the JSON is malformed, readJson logs the error and the new object keeps all its defaults.
     */
    public static GameApp initWithJson(String json) {
        GameApp app = new GameApp();
        app.readJson(json);
        return app;
    }

    /**
     * JSONException can come only from building the JSONObject, since the opt getters return
     * defaults instead: missing string keys become "" and missing numbers 0. Calling this on an
     * already filled object overwrites the fields it reaches, but updateTime changes only for a
     * positive timestamp.
     */
    public void readJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            action = object.optString("action");
            announceContent = object.optString("announceContent");
            announceGoto = object.optString("announceGoto");
            appdesc = object.optString("appdesc");
            downloader_switch = object.optInt("download_switch");
            index = object.optInt("index");
            length = object.optInt("length");
            checkCode = object.optString("checkCode");
            appicon = object.optString("appicon");
            appid = object.optString("appid");
            appname = object.optString("appname");
            appdownload = object.optString("appstore");
            appURI = object.optString("appURI");
            authed = object.optInt("authed") == 1;
            allyid = object.optString("allyid");
            long timeStamp = object.optLong("updateTime");
            if (timeStamp > 0) {
                updateTime = new Date(timeStamp);
            }
            updateTimeString = object.optString("updateTimeString");
            this.showIcon = object.optInt("showIcon") == 1;
            this.eventNotice = object.optString("notice");
            this.developers = object.optString("developers");
            this.versionName = object.optString("versionName");

            this.picArray = StringUtils.split(object.optString("picArrayString"),",");
            this.apkMD5Array = StringUtils.split(object.optString("md5ArrayString"),",");
            this.cdnArray = StringUtils.split(object.optString("cdnArrayString"),",");
            this.updateNotice = object.optString("desc");
            this.mcount = object.optString("mcount");

            this.news = object.optInt("news") == 1;
            
            this.videoUri = object.optString("videoUri");
            this.size = object.optString("size");
            this.online_status = object.optInt("onlinestatus");
            this.sub_status = object.optInt("substatus");
            this.apkFileMD5 = object.optString("apkfilemd5");
            // "goto" holds the bracket text that toJson writes from gotoAction.toString, so it is
            // parsed back with Action.parse; a value it cannot parse gives null.
            this.gotoAction = Action.parse(object.optString("goto"));
            this.medalList = StringUtils.split(object.optString("app_medal"),",");
        } catch (JSONException e) {
            Log4Android.j().g(e);
        }
    }

    /**
     * org.json drops a key whose value is null, so null string fields are left out here and come
     * back from readJson as "". Key names mirror readJson; for example, appdownload is written as
     * "appstore" and updateNotice as "desc". Returns "" if a JSONException occurs.
     */
    public String toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("action",action);
            object.put("announceContent",announceContent);
            object.put("announceGoto",announceGoto);
            object.put("appdesc",appdesc);
            object.put("download_switch",downloader_switch);
            object.put("index",index);
            object.put("length",length);
            object.put("checkCode",checkCode);
            object.put("appicon",appicon);
            object.put("appicon",appicon);
            object.put("appid",appid);
            object.put("appname",appname);
            object.put("appstore",appdownload);
            object.put("appURI",appURI);
            object.put("authed",(authed) ? 1 : 0);
            object.put("allyid",allyid);
            // A missing update time is written as 0, which readJson skips, so a null updateTime
            // stays null across a round trip.
            object.put("updateTime",(this.updateTime != null) ? this.updateTime.getTime() : 0L);
            object.put("updateTimeString",updateTimeString);
            object.put("showIcon",(showIcon) ? 1 : 0);

            object.put("notice", eventNotice);
            object.put("developers", developers);
            object.put("versionName", versionName);

            object.put("picArrayString", StringUtils.join(picArray, ","));
            object.put("md5ArrayString", StringUtils.join(apkMD5Array, ","));
            object.put("cdnArrayString", StringUtils.join(cdnArray, ","));

            object.put("desc", updateNotice);
            object.put("mcount", mcount);
            object.put("news", (news) ? 1 : 0);
            object.put("size", size);
            object.put("videoUri", videoUri);
            object.put("onlinestatus", online_status);
            object.put("substatus", sub_status);
            object.put("apkfilemd5", apkFileMD5);
            object.put("app_medal", StringUtils.join(medalList, ","));
            // The key is omitted when gotoAction is null, and readJson then reads "" for "goto".
            if(this.gotoAction!=null){
            	object.put("goto",this.gotoAction.toString());
            }
            return object.toString();
        } catch (JSONException e) {
            Log4Android.j().g(e);
            return "";
        }
    }

    /**
     * Returns true only when at least one activity resolves a VIEW intent for appURI; an empty
     * appURI returns false without querying.
     */
    public boolean isInstallted(){
        if(!StringUtils.isEmpty(appURI)){
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(appURI));
            List<ResolveInfo> resolveList = AppContext.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
            if(resolveList == null||resolveList.isEmpty()){
                return false;
            }else {
                return true;
            }
        }
        return false;
    }

    /**
     * taskID is set only when appid is non-empty: appid, then "#", then the lowercased MD5. For
     * example, appid "1001" with MD5 "AB12" gives "1001#ab12", so apkFileMD5 must be non-null in
     * that case. The CDN array becomes the task's source URLs.
     */
    public DownloadTask convertTask() {
        DownloadTask task = new DownloadTask();
        if(!TextUtils.isEmpty(appid)){
            task.taskID = appid + "#" + apkFileMD5.toLowerCase();
        }
        task.imageUrl = appicon;
        task.sourceUrls = cdnArray;
        task.md5Str = apkFileMD5;
        task.name = appname;
        task.des = appdesc;
        task.checkCode = checkCode;
        task.index = index;
        task.length = length;
        return task;
    }
}
