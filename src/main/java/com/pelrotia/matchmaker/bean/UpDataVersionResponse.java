/*
 * Holds app configuration values (many int switches, text and interval strings) together with
 * nested Upgrade, RttBean and ChangeRole records. Upgrade carries an is_update flag and an
 * updateTip with a title, text, latest version id, two download URLs and an is_force flag.
 * Upgrade, updateTip and RttBean are inner classes, so each instance is bound to an enclosing
 * UpDataVersionResponse, and serializing one also writes that enclosing object.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;
import java.util.List;

public class UpDataVersionResponse implements Serializable {

    public String config_file;
    public String certify_video;
    public String parentTraceId;
    public int replyNumGuide;
    public int showRobotGuide;
    public int log_switch;    //日志开关，0为关闭
    public int showVideoDescGuide;//是否显示视频    1:显示   2：不显示
    public RttBean rttUriConfig;
    public boolean ad_trace_up;
    public int versionDisplay; // 1为显示
    public int notify_switch; // 1为开启
    public int shareSwitch;
    public int final_gee_switch;//en极验开关
    public int new_gee_switch;//新功能
    public Upgrade upgrade;
    public int huaweiFamilySwitch; //0 关闭 1 开启 （华为家族开关，同步连送礼上报时间差）
    public String guildId;//接入了华为家族入口才有这个字段
    public ChangeRole changeRole;
    public int imFeeSwitch;  //0 关闭 1开启  IM收费是否开放
    public ClientLogSwitchBean clientLogSwitch;
    public int showNews;// 1：显示，0：不显示
    public int chatExtRewardSwitch;
    public int showChatExtRewardSwitch;
    public int super_room_switch;

    public String predestinedCallingTimeText;
    public String predestinedCallTimesText;
    /**
     * Held as a string even though it stands for a count of seconds, so callers must parse it
     * before using it as a number.
     */
    public String predestinedCallingTimeReward;//文案中一天预约通话时长奖励时长,单位：秒
    public String predestinedCallTimesReward;  //文案中一个月获得预约通话电话次数奖励时长,单位：秒
    public String h5PayGoto;
    public String intervalPopTime;      //进入应用市场窗口-弹窗时间间隔-单位小时
    public String noOperatePopTime;     //进入应用市场窗口-用户无操作，弹窗等待时间-单位分钟
    public int antiAddiction;           //是否家长认证 0：未认证 1：已认证
    public String videoGuidePopUpIntervalTime;//发我加我红点，列表棱角气泡，闪动间隔时间
    public String videoGuidePopUpOpenAppTime; //发我加我红点，列表棱角气泡，闪动间隔时间
    public String firstNoDivideSwitch;//1：开启免分成 0：关闭

    /**
     * Because Upgrade is not static, creating one outside this class needs an enclosing instance,
     * written outer.new Upgrade().
     */
    public class Upgrade implements Serializable {

        public updateTip update_tip;
        public boolean is_update;
    }

    public class updateTip implements Serializable {

        public String title;
        public String text;
        public String latest_vid;
        public String download_url_high;
        public String download_url;
        public boolean is_force;
    }


    public class RttBean implements Serializable {
        public List<String> uriList;

        public List<String> actionList;
    }

    /**
     * Static, unlike the other nested records, so it can be created and serialized without an
     * enclosing response.
     */
    public static class ChangeRole implements Serializable{
        public String changeRoleIcon;//角色相关的图标。，如果返回值为空的时候，表示使用原来赢取资料一样的功能。
        public String gotoUrl;
    }
}
