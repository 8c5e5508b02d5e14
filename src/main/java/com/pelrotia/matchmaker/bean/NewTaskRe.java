/*
 * Task list reply: reward texts, sex, and a flag for whether the real-person task applies, plus
 * TaskItem rows.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class NewTaskRe {

    public String fillProfileCanGet; //填写资料可获得电池个数（完善个人资料可赚到5颗电池），图标固定
    public String fillApproveCanGet;//实人认证可获得电池个数（进行实人认证并通过，再赚5颗电池），图标固定
    public String sex;//1男 其他女
    public String registerReward;//（新手注册奖励：60个电池，你将免费获赠15次『缘分配对』机会），图标固定
    public ArrayList<TaskItem> infos;
    public String todayCanGet;//今日日常可领取
    public int type;//是否需要实人  0不需要, 1需要 男需要女不显示实人任务

    /**
     * One task row. reward is a double with its unit text kept separately, and type here is a
     * String, unlike the outer int type.
     */
    public static class TaskItem {
        public int id;//        0->完善资料；1->实人认证；3->兴趣风格类任务;
        public String title;
        public String desc;
        public double reward;
        public String unitShow;//后面跟的数量
        public String gotoUrl;
        public int status;//任务状态--> 0前往,1领取,2已完成,3审核中,4未通过
        public String type;
        public String buttonTxt;
    }
}
