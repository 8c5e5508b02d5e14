package com.pelrotia.matchmaker.net.request;

import com.pelrotia.matchmaker.net.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Main API (ApiHelper's main host). Each call posts a form to marry/<method>; the answer is an
 * "ec"/"em"/"data" envelope (BaseResponse), or the raw body text where callers read it themselves.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("marry/addBlackList")
    Observable<String> addBlackList(@Field("action") String action, @Field("remoteUid") String remoteUid);

    @FormUrlEncoded
    @POST("marry/addFamily")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.AddFamilyBean>> addFamily(@Field("p0") String action, @Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/addNewPhoto")
    Observable<String> addNewPhoto(@Field("guid") String guid);

    @FormUrlEncoded
    @POST("marry/addRoomBlack")
    Observable<BaseResponse<Object>> addRoomBlack(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/addShortCutMsg")
    Observable<BaseResponse<Object>> addShortCutMsg(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/agreeChangeWx")
    Observable<BaseResponse<Object>> agreeChangeWxFields(@FieldMap HashMap<String, Object> params);

    default Observable<BaseResponse<Object>> agreeChangeWx(Map<String, ?> params) {
        return agreeChangeWxFields(params == null ? new HashMap<>() : new HashMap<String, Object>(params));
    }

    @FormUrlEncoded
    @POST("marry/agreeFriendApply")
    Observable<BaseResponse<Object>> agreeFriendApply(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/answerCall")
    Observable<BaseResponse<Object>> answerCallFields(@FieldMap HashMap<String, Object> params);

    default Observable<BaseResponse<Object>> answerCall(Map<String, ?> params) {
        return answerCallFields(params == null ? new HashMap<>() : new HashMap<String, Object>(params));
    }

    @FormUrlEncoded
    @POST("marry/applyLevelUp")
    Observable<BaseResponse<Object>> applyLevelUp(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/approveGuide")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ApproveInfo>> approveGuide(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/batchLikePeople")
    Observable<BaseResponse<Object>> batchLikePeople(@Field("action") String action, @Field("p1") String source, @Field("ids") String ids);

    @FormUrlEncoded
    @POST("marry/batchQueryTaskInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.NewTaskRe>> batchQueryTaskInfo(@Field("action") String action, @Field("p1") String p1, @Field("p2") int p2);

    @FormUrlEncoded
    @POST("marry/batchUserExtInfo")
    Observable<BaseResponse<Map<String, com.pelrotia.matchmaker.bean.UserExtInfoBean>>> batchUserExtInfo(@Field("action") String action, @Field("p1") String uids);

    @FormUrlEncoded
    @POST("marry/becomeAngel")
    Observable<BaseResponse<Object>> becomeAngel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/beforeCreateFamily")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FamilyPermisson>> beforeCreateFamily(@Field("action") String action);

    @POST("marry/beforeCreateFamilyV2")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FamilyPermisson>> beforeCreateFamilyV2();

    @FormUrlEncoded
    @POST("marry/beforeCreateRoom")
    Observable<BaseResponse<Map<String, Object>>> beforeCreateRoom(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/beforeEnterRoom")
    Observable<BaseResponse<Map<String, Object>>> beforeEnterRoom(@Field("action") String action, @Field("roomId2") String roomId2);

    @FormUrlEncoded
    @POST("marry/beforeEvaluationMatchmaker")
    Observable<BaseResponse<HashMap<String, Object>>> beforeEvaluationMatchmaker(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/beforeWithDrawCash")
    Observable<String> beforeWithDrawCash(@Field("remoteUid") String remoteUid);

    @FormUrlEncoded
    @POST("marry/bindLover")
    Observable<BaseResponse<Object>> bindLover(@Field("action") String action, @Field("uid") String uid, @Field("uid2") String uid2, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/bindMaster")
    Observable<BaseResponse<Object>> bindMaster(@Field("action") String action, @Field("to") String to, @Field("from") String from);

    @FormUrlEncoded
    @POST("marry/bindOpenInstall")
    Observable<BaseResponse<Object>> bindOpenInstall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/bindPhone")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.LoginBean>> bindPhone(@Field("phone") String phone, @Field("code") String code, @Field("extraData") String extraData, @Field("p3") boolean p3);

    @FormUrlEncoded
    @POST("marry/bindWechat")
    Observable<BaseResponse<Object>> bindWechat(@Field("code") String code);

    @FormUrlEncoded
    @POST("marry/bonusTaskNotify")
    Observable<BaseResponse<Object>> bonusTaskNotify(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/callInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.CallInfo>> callInfo(@Field("remoteUid") String remoteUid, @Field("p1") String p1, @Field("model") String model, @Field("appScene") int appScene);

    @FormUrlEncoded
    @POST("marry/cancelApplyUpSeat")
    Observable<BaseResponse<Object>> cancelApplyUpSeat(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/cancleMatching")
    Observable<BaseResponse<Object>> cancleMatching(@Field("p0") int matchType);

    @FormUrlEncoded
    @POST("marry/certifySuccess")
    Observable<String> certifySuccess(@Field("bizId") String bizId, @Field("innerSource") String innerSource);

    @FormUrlEncoded
    @POST("marry/changeOrder")
    Observable<String> changeOrder(@Field("p0") String guids);

    @POST("marry/chatRec")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.FamilyrecommedBean>> chatRec();

    @FormUrlEncoded
    @POST("marry/checkCallTimeGift")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.CheckCallGiftBean>> checkCallTimeGift(@Field("matchType") String matchType, @Field("callTraceId") String callTraceId, @Field("p2") int p2);

    @FormUrlEncoded
    @POST("marry/checkLookMe")
    Observable<String> checkLookMe(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/checkMatchMaker")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.MatchMakerResponse>> checkMatchMaker(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/checkSystemPop")
    Observable<BaseResponse<Map<String, Object>>> checkSystemPop(@Field("action") String action, @Field("p1") String p1);

    @FormUrlEncoded
    @POST("marry/checkUserCommitStatus")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.JubaoResponse>> checkUserCommitStatus(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/checkUserFeedStatus")
    Observable<BaseResponse<Object>> checkUserFeedStatus(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/clientGetABTestConfig")
    Observable<BaseResponse<Map<String, Object>>> clientGetABTestConfig(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/closePopYoungMode")
    Observable<BaseResponse<Object>> closePopYoungMode(@Field("code") String code, @Field("type") int type, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("marry/closeYoungMode")
    Observable<BaseResponse<Object>> closeYoungMode(@Field("code") String code, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("marry/commentThumbUp")
    Observable<BaseResponse<Object>> commentThumbUp(@Field("action") String action, @Field("feedId") String feedId, @Field("commentId") String commentId, @Field("like") int like);

    @FormUrlEncoded
    @POST("marry/commonTest")
    Observable<BaseResponse<Object>> commonTest(@Field("p0") String params);

    @FormUrlEncoded
    @POST("marry/compileUserName")
    Observable<String> compileUserName(@Field("remoteUid") String remoteUid, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("marry/confirmCall")
    Observable<String> confirmCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/confirmCallV2")
    Observable<String> confirmCallV2(@Field("remoteUid") String remoteUid, @Field("CallType") int CallType, @Field("callTraceId") String callTraceId);

    @FormUrlEncoded
    @POST("marry/creatRoom")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RoomResponse>> creatRoom(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/createFamily")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FamilyCreate>> createFamily(@FieldMap Map<String, Object> params);

    @POST("marry/dailyPicksRecommend")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.DailyRecommend>> dailyPicksRecommend();

    @FormUrlEncoded
    @POST("marry/delUserFriend")
    Observable<BaseResponse<Object>> delUserFriend(@Field("action") String action, @Field("str") String str);

    @FormUrlEncoded
    @POST("marry/deleteFeed")
    Observable<BaseResponse<Object>> deleteFeed(@Field("action") String action, @Field("feedId") String feedId);

    @FormUrlEncoded
    @POST("marry/deletePersonPhoto")
    Observable<String> deletePersonPhoto(@Field("guid") String guid);

    @FormUrlEncoded
    @POST("marry/deletePersonVideo")
    Observable<String> deletePersonVideo(@Field("videoId") String videoId);

    @FormUrlEncoded
    @POST("marry/deleteShortCutMsg")
    Observable<BaseResponse<Object>> deleteShortCutMsg(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/deleteUserAvatar")
    Observable<BaseResponse<String>> deleteUserAvatar(@Field("id") String id, @Field("headIcon") String headIcon);

    @FormUrlEncoded
    @POST("marry/dissloveFamily")
    Observable<BaseResponse<Object>> dissloveFamily(@Field("action") String action, @Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/dissmissGroup")
    Observable<BaseResponse<Object>> dissmissGroup(@Field("action") String action, @Field("groupId") String groupId);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @FormUrlEncoded
    @POST("marry/drawCash")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.LoveRoomDrawCashBean>> drawCash(@Field("remoteUid") String remoteUid, @Field("p1") String withdrawType);

    @FormUrlEncoded
    @POST("marry/drawRandomTaskReward")
    Observable<String> drawRandomTaskReward(@Field("remoteUid") String remoteUid);

    @FormUrlEncoded
    @POST("marry/enterRoom")
    Observable<BaseResponse<String>> enterRoom(@FieldMap Map<String, String> params);

    @POST("marry/entrance")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.Entrance>> entrance();

    @FormUrlEncoded
    @POST("marry/exitRoom")
    Observable<BaseResponse<Object>> exitRoom(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/exitRoomTasks")
    Observable<BaseResponse<Object>> exitRoomTasks(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/faceScoreCallInfo")
    Observable<String> faceScoreCallInfo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("marry/familyAction")
    Observable<BaseResponse<Object>> familyAction(@Field("p0") String action, @Field("familyId") String familyId, @Field("uid") String uid);

    @POST("marry/familyHistoryList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FamilyHistoryListBean>> getFamilyHistoryList();

    @FormUrlEncoded
    @POST("marry/getFamilyChatInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.FamilyInfoBean>> getFamilyChatInfo(@Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/getFamilyTopMembers")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.FamilyTopBean>> getFamilyTopMembers(@Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/getFamilyEnterInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.EnterRoomBean>> getFamilyEnterInfo(@Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/getFamilyChatFunctions")
    Observable<BaseResponse<java.util.List<com.pelrotia.matchmaker.hongniang.bean.SingleChatBottomBean>>> getFamilyChatFunctions(@Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/getFamilyDelayRedBags")
    Observable<BaseResponse<java.util.List<com.pelrotia.matchmaker.bean.FamilyDelayRedBagBean>>> getFamilyDelayRedBags(@Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/familyNearbyList")
    Observable<BaseResponse<java.util.List<com.pelrotia.matchmaker.bean.FamilyHotBean>>> getFamilyNearbyList(@Field("isLocation") boolean isLocation, @Field("provinceId") String provinceId, @Field("cityId") String cityId);

    @FormUrlEncoded
    @POST("marry/familyHotList")
    Observable<BaseResponse<java.util.List<com.pelrotia.matchmaker.bean.FamilyHotBean>>> getFamilyHotList(@Field("provinceId") String provinceId, @Field("cityId") String cityId);

    @POST("marry/familyFriendList")
    Observable<BaseResponse<java.util.List<com.pelrotia.matchmaker.bean.FamilyFriendInfo>>> getFamilyFriendList();

    @POST("marry/familyHomeInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FamilyHomeInfo>> getFamilyHomeInfo();

    @POST("marry/familyUpWindow")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.EntrancePopWindowBean>> familyUpWindow();

    @FormUrlEncoded
    @POST("marry/feeDisplay")
    Observable<String> feeDisplay(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/feedRecommend")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.DynamicDataBean>> feedRecommend(@Field("action") String action, @Field("index") int index, @Field("p2") int pageSize);

    @FormUrlEncoded
    @POST("marry/forbidUser")
    Observable<BaseResponse<Object>> forbidUser(@Field("uid") String uid, @Field("familyId") String familyId, @Field("time") int time);

    @FormUrlEncoded
    @POST("marry/generalApi")
    Observable<BaseResponse<Object>> generalApiFields(@FieldMap HashMap<String, Object> params);

    default Observable<BaseResponse<Object>> generalApi(Map<String, ?> params) {
        return generalApiFields(params == null ? new HashMap<>() : new HashMap<String, Object>(params));
    }

    @FormUrlEncoded
    @POST("marry/generalApi")
    Observable<BaseResponse<Object>> generalApi(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getABTestConfig")
    Observable<BaseResponse<Object>> getABTestConfig(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getAliToken")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.AliTokenResponse>> getAliToken(@Field("realName") String realName, @Field("realCode") String realCode);

    @FormUrlEncoded
    @POST("marry/getAllLabels")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.SelfTagBean>> getAllLabels(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getAllPriceConfigV2")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.AllPriceConfigBean>> getAllPriceConfigV2(@Field("p0") int p0);

    @FormUrlEncoded
    @POST("marry/getApprenticeReward")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RewardDataBean>> getApprenticeReward(@Field("action") String action, @Field("timeType") int timeType, @Field("sexType") int sexType, @Field("index") int index, @Field("p4") int pageSize);

    @FormUrlEncoded
    @POST("marry/getApprenticeTask")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RewardDataBean>> getApprenticeTask(@Field("action") String action, @Field("taskType") int taskType, @Field("makerLevel") int makerLevel, @Field("liveType") int liveType, @Field("index") int index, @Field("p5") int pageSize);

    @FormUrlEncoded
    @POST("marry/getAuctionConfig")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.AuctionConfig>> getAuctionConfig(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getAvatarTipConfig")
    Observable<BaseResponse<Object>> getAvatarTipConfig(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getBlackListInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.BlackInfo>> getBlackListInfo(@Field("action") String action, @Field("lastUid") String lastUid, @Field("p2") int pageSize);

    @FormUrlEncoded
    @POST("marry/getCallSwitch")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.activity.gift.CallGuideSwitchBean>> getCallSwitch(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("marry/getChangeWxInfo")
    Observable<BaseResponse<Map<String, Object>>> getChangeWxInfoFields(@FieldMap HashMap<String, Object> params);

    default Observable<BaseResponse<Map<String, Object>>> getChangeWxInfo(Map<String, ?> params) {
        return getChangeWxInfoFields(params == null ? new HashMap<>() : new HashMap<String, Object>(params));
    }

    @FormUrlEncoded
    @POST("marry/getChangeWxInfo")
    Observable<BaseResponse<Map<String, Object>>> getChangeWxInfo(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getChargeBannerInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ChargeBannerBean>> getChargeBannerInfo(@Field("position") int position);

    @FormUrlEncoded
    @POST("marry/getChatUserProfile")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.SpamBean>> getChatUserProfile(@Field("action") String action, @Field("p1") String uids, @Field("p2") String p2);

    @FormUrlEncoded
    @POST("marry/getCommentsByPage")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.FeedCommentBean>> getCommentsByPage(@Field("action") String action, @Field("feedId") String feedId, @Field("index") int index, @Field("p3") int pageSize, @Field("lastId") String lastId);

    @FormUrlEncoded
    @POST("marry/getConfig")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.PayConfigBean>> getConfig(@Field("sceneType") String sceneType, @Field("remoteUid") String remoteUid);

    @FormUrlEncoded
    @POST("marry/getDynamic")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.DynamicResponse>> getDynamic(@Field("datingDynamics") String datingDynamics, @Field("p1") int p1, @Field("p2") int p2, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("marry/getExtension")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ExtensionBean>> getExtension(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/getExtensionV2")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ExtensionBean>> getExtensionV2(@Field("p0") boolean p0, @Field("uid") String uid, @Field("p2") String p2);

    @FormUrlEncoded
    @POST("marry/getFamilyRank")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FamliyRankRes>> getFamilyRank(@Field("action") String action, @Field("type") int type);

    @FormUrlEncoded
    @POST("marry/getFamilyUserList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FamilyMember>> getFamilyMemberList(@Field("action") String action, @Field("familyId") String familyId, @Field("index") int index, @Field("type") int type);

    @FormUrlEncoded
    @POST("marry/getFamilyUserList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FamilyMember>> getFamilyUserList(@Field("p0") String action, @Field("index") int index, @Field("p2") int pageSize, @Field("p3") String familyId);

    @FormUrlEncoded
    @POST("marry/getFeedInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.FeedItemData>> getFeedInfo(@Field("action") String action, @Field("feedId") String feedId);

    @FormUrlEncoded
    @POST("marry/getFeedsByPage")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.DynamicDataBean>> getFeedsByPage(@Field("action") String action, @Field("remoteId") String remoteId, @Field("index") int index, @Field("p3") int pageSize, @Field("lastFeedId") String lastFeedId);

    @FormUrlEncoded
    @POST("marry/getFriendList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FriendListBean>> getFriendList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getGroupInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GroupTabReponse>> getGroupInfo(@Field("action") String action, @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("marry/getGroupMember")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GroupMembertResponse>> getGroupMember(@Field("action") String action, @Field("groupId") String groupId, @Field("p2") int index, @Field("p3") int pageSize);

    @FormUrlEncoded
    @POST("marry/getGroupNoDisturbSwitch")
    Observable<BaseResponse<Map<String, Object>>> getGroupNoDisturbSwitch(@Field("action") String action, @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("marry/getHeadLineConfig")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.HeadLineConfigBean>> getHeadLineConfig(@Field("p0") long uid);

    @POST("marry/getHomeConfig")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.HomeConfigBean>> getHomeConfig();

    @FormUrlEncoded
    @POST("marry/getHomeListV2")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.HomeUserResponse>> getHomeListV2(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getHotGif")
    Observable<BaseResponse<Object>> getHotGif(@Field("p0") String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getImChatType")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ImChatTypeBean>> getImChatType(@Field("userProfileId") String userProfileId, @Field("p1") String sourceId, @Field("p2") String typeCode, @Field("looksSquareFlag") String looksSquareFlag);

    @FormUrlEncoded
    @POST("marry/getImLogin")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ImTokenBean>> getImLogin(@Field("p0") boolean p0);

    @FormUrlEncoded
    @POST("marry/getIntimacyList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.IntimacyListBean>> getIntimacyList(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/getKeyWordGif")
    Observable<BaseResponse<Object>> getKeyWordGif(@Field("p0") String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getMasterReward")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.AwardMaterData>> getMasterReward(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getMatcherCenterPageInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.TaskBean>> getMatcherCenterPageInfo(@Field("p0") String action);

    @FormUrlEncoded
    @POST("marry/getMedalWallList")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.activity.gift.MedalWallBean>> getMedalWallList(@Field("remoteUid") String remoteUid);

    @FormUrlEncoded
    @POST("marry/getMirrorEffect")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.BeautyResponseBean>> getMirrorEffect(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getMoneyBoxInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.MoneyBoxInfo>> getMoneyBoxInfo(@Field("p0") String remoteUid);

    @FormUrlEncoded
    @POST("marry/getMyRoomList")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.CreateRoomBean>> getMyRoomList(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getNewsList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.HeadLineListBean>> getNewsList(@Field("type") int type);

    @FormUrlEncoded
    @POST("marry/getPlayerGuard")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GuardListResponse>> getPlayerGuard(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getPlayerGuardRank")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GuardListResponse>> getPlayerGuardRank(@FieldMap Map<String, Object> params);

    @POST("marry/getRankInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RankInfoBean>> getRankInfo();

    @FormUrlEncoded
    @POST("marry/getRechargeEntry")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.activity.gift.PayEntrySwitchBean>> getRechargeEntry(@Field("guildId") String guildId);

    @FormUrlEncoded
    @POST("marry/getRechargePanel")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RechargeBean>> getRechargePanel(@Field("categoryId") int categoryId);

    @FormUrlEncoded
    @POST("marry/getRobotInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RobotInfoBean>> getRobotInfo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("marry/getRoomCardInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RoomCardInfoBean>> getRoomCardInfoFields(@FieldMap HashMap<String, Object> params);

    default Observable<BaseResponse<com.pelrotia.matchmaker.bean.RoomCardInfoBean>> getRoomCardInfo(Map<String, ?> params) {
        return getRoomCardInfoFields(params == null ? new HashMap<>() : new HashMap<String, Object>(params));
    }

    @FormUrlEncoded
    @POST("marry/getRoomInfo")
    Observable<BaseResponse<HashMap<String, Object>>> getRoomInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getRoomInfoNew")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RoomInfoNew>> getRoomInfoNew(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getRoomList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RoomCenterResponse>> getRoomList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getRoomManagerList")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.RoomAdminManageBean>> getRoomManagerList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getRoomSeatInfo")
    Observable<String> getRoomSeatInfo(@Field("action") String action, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/getRouletteSwitch")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RouletteSwitchBean>> getRouletteSwitch(@Field("p0") String p0, @Field("remoteUid") String remoteUid, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/getSeatPlayerGiftRank")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GuardListResponse>> getSeatPlayerGiftRank(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getSeeMeList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.WhoSeeMeListBean>> getSeeMeList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getSettingVersion")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.UpDataVersionResponse.Upgrade>> getSettingVersion(@Field("p0") boolean p0);

    @FormUrlEncoded
    @POST("marry/getSignInInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.SignInInfo>> getSignInInfo(@Field("action") String action, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("marry/getSonCommentsByPage")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.FeedSonComment>> getSonCommentsByPage(@Field("action") String action, @Field("feedId") String feedId, @Field("commentId") String commentId, @Field("pageIndex") int pageIndex, @Field("p4") int pageSize, @Field("lastId") String lastId);

    @FormUrlEncoded
    @POST("marry/getTaskInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.VideoCallTaskBean>> getTaskInfo(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/getTasks")
    Call<String> getTasks(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/getUpdataVersion")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.UpDataVersionResponse>> getUpdataVersion(@Field("p0") boolean p0);

    @FormUrlEncoded
    @POST("marry/getUserApprove")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RenzhengBean>> getUserApprove(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getUserChatMiniCard")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ChatItemTagBean>> getUserChatMiniCard(@Field("action") String action, @Field("RemoteUid") String RemoteUid);

    @FormUrlEncoded
    @POST("marry/getUserFaceScoreList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.HomeUserResponse>> getUserFaceScoreList(@Field("index") int index, @Field("p1") int pageSize, @Field("p2") String p2);

    @FormUrlEncoded
    @POST("marry/getUserFriendApply")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ApplyForFriendListBean>> getUserFriendApply(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getUserLevelUpStatus")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.UserLevelInfo>> getUserLevelUpStatus(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getUserMatchMakerDate")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.MarchMakerDataBean>> getUserMatchMakerDate(@Field("p0") String action);

    @FormUrlEncoded
    @POST("marry/getUserOnlineTime")
    Observable<BaseResponse<HashMap<String, String>>> getUserOnlineTime(@Field("action") String action, @Field("p1") String ids);

    @FormUrlEncoded
    @POST("marry/getUserProfile")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.User>> getUserProfile(@Field("action") String action, @Field("userId") String userId, @Field("p2") String p2);

    @FormUrlEncoded
    @POST("marry/getUserRelationList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FriendListBean>> getUserRelationList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getUserRelationNum")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.UserRelationNum>> getUserRelationNum(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/getUserSwitchStatus")
    Observable<String> getUserSwitchStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/getVerfyCode")
    Observable<BaseResponse<Object>> getVerfyCode(@Field("phoneNumber") String phoneNumber, @Field("country") String country, @Field("p2") boolean p2);

    @FormUrlEncoded
    @POST("marry/getVideoDescList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.VideoDescListBean>> getVideoDescList(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/getWeekIntimacyVal")
    Observable<String> getWeekIntimacyVal(@Field("remoteUid") String remoteUid);

    @FormUrlEncoded
    @POST("marry/giftWallList")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallBaseInfoBean>> giftWallList(@Field("remoteUid") String remoteUid, @Field("roomId") String roomId, @Field("scene") String scene, @Field("p3") String tabType);

    @FormUrlEncoded
    @POST("marry/greetRecommend")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GreetReCommendResponse>> greetRecommend(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/gtApi1")
    Observable<BaseResponse<Map<String, Object>>> gtApi1(@Field("p0") boolean p0);

    @FormUrlEncoded
    @POST("marry/gtApi2")
    Observable<BaseResponse<Object>> gtApi2(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/guideSend")
    Observable<String> guideSend(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/guildInvite")
    Observable<BaseResponse<Object>> guildInvite(@Field("guildId") String guildId, @Field("targetUserId") String targetUserId);

    @FormUrlEncoded
    @POST("marry/homeEnterRoom")
    Observable<BaseResponse<Object>> homeEnterRoom(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/ignoreCall")
    Observable<BaseResponse<Object>> ignoreCallFields(@FieldMap HashMap<String, Object> params);

    default Observable<BaseResponse<Object>> ignoreCall(Map<String, ?> params) {
        return ignoreCallFields(params == null ? new HashMap<>() : new HashMap<String, Object>(params));
    }

    @FormUrlEncoded
    @POST("marry/imChatShortCutMsg")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ShortCutMsgListBean>> imChatShortCutMsg(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/inviteApprentice")
    Observable<BaseResponse<Object>> inviteApprentice(@Field("action") String action, @Field("p1") String p1);

    @FormUrlEncoded
    @POST("marry/inviteOffline")
    Observable<BaseResponse<Object>> inviteOffline(@Field("action") String action, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/inviteUpSeat")
    Observable<BaseResponse<Boolean>> inviteUpSeat(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/jubao")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.JubaoResponse>> jubao(@Field("userId") String userId, @Field("reportType") String reportType, @Field("p2") String reason, @Field("imageGuid") String imageGuid);

    @FormUrlEncoded
    @POST("marry/jubaoCallRoom")
    Observable<BaseResponse<Object>> jubaoCallRoom(@Field("p0") String callCategory, @Field("type") String type, @Field("remote_uid") String remote_uid, @Field("mRoomId") String mRoomId, @Field("mMessageList") String mMessageList);

    @FormUrlEncoded
    @POST("marry/jubaoFeed")
    Observable<BaseResponse<Object>> jubaoFeed(@Field("type") String type, @Field("remote_uid") String remote_uid, @Field("feedId") String feedId, @Field("p3") String images, @Field("p4") String texts);

    @FormUrlEncoded
    @POST("marry/jubaoFeedComment")
    Observable<BaseResponse<Object>> jubaoFeedComment(@Field("type") String type, @Field("remote_uid") String remote_uid, @Field("feedId") String feedId, @Field("commentId") String commentId, @Field("p4") String images, @Field("p5") String texts);

    @FormUrlEncoded
    @POST("marry/jubaoProfiler")
    Observable<BaseResponse<Object>> jubaoProfiler(@Field("type") String type, @Field("remote_uid") String remote_uid, @Field("avatar") String avatar, @Field("user_name") String user_name, @Field("declaration") String declaration);

    @FormUrlEncoded
    @POST("marry/jubaoRoom")
    Observable<BaseResponse<Object>> jubaoRoom(@Field("type") String type, @Field("remote_uid") String remote_uid, @Field("mRoomId") String mRoomId, @Field("mMessageList") String mMessageList);

    @FormUrlEncoded
    @POST("marry/jubaoRoomFriend")
    Observable<BaseResponse<Object>> jubaoRoomFriend(@Field("type") String type, @Field("remote_uid") String remote_uid, @Field("mRoomId") String mRoomId, @Field("mMessageList") String mMessageList);

    @FormUrlEncoded
    @POST("marry/judgeIsFriend")
    Observable<String> judgeIsFriend(@Field("action") String action, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("marry/judgePerfectProfile")
    Observable<BaseResponse<Map<String, Object>>> judgePerfectProfile(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/kickOutGroup")
    Observable<BaseResponse<Object>> kickOutGroup(@Field("action") String action, @Field("p1") String uids, @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("marry/leaveSeat")
    Observable<BaseResponse<Object>> leaveSeat(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/locationUpdate")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.LocationResponse>> locationUpdate(@Field("p0") int permitted);

    @FormUrlEncoded
    @POST("marry/logevent")
    Observable<BaseResponse<Object>> logevent(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/login")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.LoginBean>> login(@Field("phoneNumber") String phoneNumber, @Field("authenticationCode") String authenticationCode, @Field("sec_token") String sec_token, @Field("p3") boolean p3);

    @FormUrlEncoded
    @POST("marry/loginByWechat")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.LoginBean>> loginByWechat(@Field("code") String code, @Field("type") String type, @Field("p2") boolean p2);

    @FormUrlEncoded
    @POST("marry/logout")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.EmptyBean>> logout(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/lovePlanetChange")
    Observable<BaseResponse<Object>> lovePlanetChange(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/lovePlanetEnd")
    Observable<BaseResponse<Object>> lovePlanetEnd(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/lovePlanetOutTime")
    Observable<BaseResponse<Object>> lovePlanetOutTime(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/lovePlanetReset")
    Observable<BaseResponse<Object>> lovePlanetReset(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/loveRoomList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.LoveRoomListBean>> loveRoomList(@Field("index") int index, @Field("p1") int pageSize);

    @FormUrlEncoded
    @POST("marry/modifyRoomTitle")
    Observable<BaseResponse<Object>> modifyRoomTitle(@Field("action") String action, @Field("roomId") String roomId, @Field("p2") String title);

    @FormUrlEncoded
    @POST("marry/msgReadRecord")
    Observable<BaseResponse<Object>> msgReadRecord(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/muteMicrophone")
    Observable<BaseResponse<Object>> muteMicrophone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/nearbyUserRecV2")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.HomeUserResponse>> nearbyUserRecV2(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/officeBackgroundImClickRecord")
    Observable<BaseResponse<Object>> officeBackgroundImClickRecord(@Field("action") String action, @Field("backgroundCode") String backgroundCode);

    @FormUrlEncoded
    @POST("marry/officeBackgroundImReadRecord")
    Observable<BaseResponse<Object>> officeBackgroundImReadRecord(@Field("action") String action, @Field("backgroundCode") String backgroundCode);

    @FormUrlEncoded
    @POST("marry/openAngelRankList")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.PublishAngelListBean>> openAngelRankList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/openYoungMode")
    Observable<BaseResponse<Object>> openYoungMode(@Field("code") String code, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("marry/packageCheck")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.PackageCheckBean>> packageCheck(@Field("bid") String bid, @Field("categoryId") String categoryId);

    @FormUrlEncoded
    @POST("marry/pay")
    Observable<String> pay(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/payNotice")
    Observable<String> payNotice(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/pickupFree")
    Observable<String> pickupFree(@Field("p0") String p0, @Field("remoteUid") String remoteUid);

    @FormUrlEncoded
    @POST("marry/processFamilyApply")
    Observable<BaseResponse<Object>> processFamilyApply(@Field("action") String action, @Field("familyId") String familyId, @Field("uid") String uid, @Field("status") int status);

    @FormUrlEncoded
    @POST("marry/pushHeadLineSetting")
    Observable<BaseResponse<Object>> pushHeadLineSetting(@Field("result") String result);

    @FormUrlEncoded
    @POST("marry/queryCandidateQueueMember")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.GuardListResponse>> queryCandidateQueueMember(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/queryFamilyProfile")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FamilyReponse>> queryFamilyProfile(@Field("action") String action, @Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/queryFamilyUserProfile")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.FamliyCard>> queryFamilyUserProfile(@Field("action") String action, @Field("userId") String userId, @Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/queryFirstPickUpUser")
    Observable<BaseResponse<Object>> queryFirstPickUpUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/queryLight")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.QueryLightBean>> queryLight(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/queryOtherProfile")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ProflieCardResponse>> queryOtherProfile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/queryPickUpStatus")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.HeartBeatBean>> queryPickUpStatus(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("marry/queryRandomTaskInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RandomTaskInfoBean>> queryRandomTaskInfo(@Field("remoteUid") String remoteUid);

    @FormUrlEncoded
    @POST("marry/queryRemoteInfo")
    Observable<String> queryRemoteInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/queryRoomExtInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RoomResponse.ExtBean>> queryRoomExtInfo(@Field("action") String action, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/queryShortCutgetStatus")
    Observable<BaseResponse<Map<String, Object>>> queryShortCutgetStatus(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/queryUpLevel")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.LoveRoomDrawBean>> queryUpLevel(@Field("p0") String remoteUid);

    @FormUrlEncoded
    @POST("marry/queryUserSecret")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.QueryLevel>> queryUserSecret(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/quitFamily")
    Observable<BaseResponse<Object>> quitFamily(@Field("action") String action, @Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/quitGroup")
    Observable<BaseResponse<Object>> quitGroup(@Field("action") String action, @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("marry/ratingInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RatingListBean>> ratingInfo(@Field("mode") String mode);

    @FormUrlEncoded
    @POST("marry/ratingReport")
    Observable<String> ratingReport(@Field("p0") String p0, @Field("p1") String feedBackId, @Field("remoteUid") String remoteUid, @Field("mode") String mode, @Field("roomId") String roomId, @Field("p5") String startTime, @Field("p6") String endTime);

    @FormUrlEncoded
    @POST("marry/rechargeSetting")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RechargeSettingBean>> rechargeSetting(@Field("p0") int p0);

    @FormUrlEncoded
    @POST("marry/refreshChannelInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ChannelInfoBean>> refreshChannelInfo(@Field("action") String action, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/refreshChatUserInfo")
    Observable<BaseResponse<HashMap<String, com.pelrotia.matchmaker.bean.IntimacyAndOnlineBean>>> refreshChatUserInfo(@Field("action") String action, @Field("p1") String uids);

    @FormUrlEncoded
    @POST("marry/refreshRoomSeatInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RefreshSeatInfo>> refreshRoomSeatInfo(@Field("action") String action, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("marry/refuseCall")
    Observable<BaseResponse<Object>> refuseCallFields(@FieldMap HashMap<String, Object> params);

    default Observable<BaseResponse<Object>> refuseCall(Map<String, ?> params) {
        return refuseCallFields(params == null ? new HashMap<>() : new HashMap<String, Object>(params));
    }

    @FormUrlEncoded
    @POST("marry/register")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.LoginBean>> register(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/registerAdCall")
    Observable<BaseResponse<Object>> registerAdCall(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/rejectApplyUpSeat")
    Observable<BaseResponse<Object>> rejectApplyUpSeat(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/removeBlackListMember")
    Observable<BaseResponse<Object>> removeBlackListMember(@Field("action") String action, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("marry/reportChatFamily")
    Observable<BaseResponse<Object>> reportChatFamily(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/reportChatGroup")
    Observable<BaseResponse<Object>> reportChatGroup(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/reportChatSingle")
    Observable<BaseResponse<Object>> reportChatSingle(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/requestCommonGet")
    Call<String> requestCommonGet(@Field("taskName") String taskName, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/requestGetH5")
    Observable<String> requestGetH5(@Field("api") String api, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/requestPostH5")
    Observable<String> requestPostH5(@Field("api") String api, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/rttReport")
    Observable<BaseResponse<Object>> rttReport(@Field("rqtime") String rqtime, @Field("uri") String uri, @Field("action") String action, @Field("rqdetime") String rqdetime);

    @FormUrlEncoded
    @POST("marry/sameProvinceRec")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.HomeUserResponse>> sameProvinceRec(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/sendCall")
    Observable<String> sendCall(@Field("action") String action, @Field("remoteUid") String remoteUid, @Field("p2") String callType, @Field("p3") int p3);

    @FormUrlEncoded
    @POST("marry/sendCallV2")
    Observable<String> sendCallV2(@Field("remoteUid") String remoteUid, @Field("callType") String callType, @Field("CallType") int CallType, @Field("entranceType") int entranceType, @Field("innerSource") String innerSource);

    @FormUrlEncoded
    @POST("marry/sendComment")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.FeedCommentBean.FeedCommentItem>> sendComment(@Field("action") String action, @Field("feedId") String feedId, @Field("s") String s, @Field("commentId") String commentId);

    @FormUrlEncoded
    @POST("marry/sendFamilyRedBag")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.WxChatPayRespone>> sendFamilyRedBag(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/sendFeed")
    Observable<BaseResponse<com.pelrotia.matchmaker.hongniang.bean.FeedItemData>> sendFeed(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/sendRobotMsg")
    Observable<String> sendRobotMsg(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/setChangeWx")
    Observable<BaseResponse<Object>> setChangeWx(@Field("action") String action, @Field("p1") String wechat);

    @FormUrlEncoded
    @POST("marry/setShortCutStatus")
    Observable<BaseResponse<Map<String, Object>>> setShortCutStatus(@Field("p0") int type, @Field("status") String status);

    @FormUrlEncoded
    @POST("marry/setUserGiftNum")
    Observable<BaseResponse<Object>> setUserGiftNum(@Field("action") String action, @Field("key") int key);

    @FormUrlEncoded
    @POST("marry/setUserLabel")
    Observable<BaseResponse<Object>> setUserLabel(@Field("action") String action, @Field("p1") String tags, @Field("p2") String fateTags);

    @FormUrlEncoded
    @POST("marry/setUserSecret")
    Observable<BaseResponse<Object>> setUserSecret(@Field("type") String type, @Field("p1") int status);

    @FormUrlEncoded
    @POST("marry/setVideoTop")
    Observable<String> setVideoTop(@Field("videoId") String videoId, @Field("top") int top);

    @FormUrlEncoded
    @POST("marry/shareQr")
    Observable<BaseResponse<Map<String, Object>>> shareQr(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/shareToken")
    Observable<BaseResponse<Object>> shareToken(@Field("string") String string);

    @FormUrlEncoded
    @POST("marry/showBatchLikeButton")
    Observable<String> showBatchLikeButton(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/showEnter")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.ShowRecharge>> showEnter(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/sign")
    Observable<String> sign(@Field("familyId") String familyId);

    @FormUrlEncoded
    @POST("marry/signIn")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.SignRewardBean>> signIn(@Field("action") String action);

    @FormUrlEncoded
    @POST("marry/spamText")
    Observable<BaseResponse<Object>> spamText(@Field("p0") String p0, @Field("groupIntro") String groupIntro, @Field("p2") boolean p2);

    @FormUrlEncoded
    @POST("marry/squareDisplay")
    Observable<BaseResponse<Object>> squareDisplay(@Field("p0") String ids);

    @FormUrlEncoded
    @POST("marry/squareEntry")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.SquareEntryBean>> squareEntry(@Field("p0") String p0);

    @FormUrlEncoded
    @POST("marry/startEnterRoom")
    Observable<BaseResponse<Object>> startEnterRoom(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/stat")
    Observable<BaseResponse<Object>> stat(@Field("p0") boolean p0);

    @FormUrlEncoded
    @POST("marry/thumbUp")
    Observable<BaseResponse<Object>> thumbUp(@Field("action") String action, @Field("feedId") String feedId, @Field("type") int type);

    @FormUrlEncoded
    @POST("marry/triggerRandomTaskInfo")
    Observable<String> triggerRandomTaskInfo(@Field("remoteUid") String remoteUid);

    @FormUrlEncoded
    @POST("marry/triggerStartLivePush")
    Observable<String> triggerStartLivePush(@Field("action") String action, @Field("roomId") String roomId, @Field("p2") int p2);

    @FormUrlEncoded
    @POST("marry/twiceConfirmCall")
    Observable<BaseResponse<Object>> twiceConfirmCallFields(@FieldMap HashMap<String, Object> params);

    default Observable<BaseResponse<Object>> twiceConfirmCall(Map<String, ?> params) {
        return twiceConfirmCallFields(params == null ? new HashMap<>() : new HashMap<String, Object>(params));
    }

    @FormUrlEncoded
    @POST("marry/twiceConfirmCallV2")
    Observable<BaseResponse<Object>> twiceConfirmCallV2(@Field("remoteUid") String remoteUid, @Field("CallType") int CallType, @Field("callTraceId") String callTraceId);

    @FormUrlEncoded
    @POST("marry/unbindLover")
    Observable<BaseResponse<Object>> unbindLover(@Field("action") String action, @Field("loverUid") String loverUid);

    @Multipart
    @POST("marry/upLoadImg")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.UpLoadImg>> upLoadImg(@Part("UserAvatar") String UserAvatar, @Part("source") String source, @Part("token") String token, @Part("device_id") String device_id, @PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("marry/upLoadVoice")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.UpLoadImg>> upLoadVoice(@Part("p0") String p0, @Part("token") String token, @Part("device_id") String device_id, @PartMap Map<String, RequestBody> partMap);

    @FormUrlEncoded
    @POST("marry/updateCallPrice")
    Observable<BaseResponse<Object>> updateCallPrice(@Field("p0") String callType, @Field("key") int key);

    @FormUrlEncoded
    @POST("marry/updateCallSwitch")
    Observable<BaseResponse<Object>> updateCallSwitch(@Field("p0") int callType, @Field("p1") int status);

    @FormUrlEncoded
    @POST("marry/updateFamilyDisturbSwitch")
    Observable<BaseResponse<Object>> updateFamilyDisturbSwitch(@Field("action") String action, @Field("familyId") String familyId, @Field("p2") int status);

    @FormUrlEncoded
    @POST("marry/updateFamilyLeader")
    Observable<BaseResponse<Object>> updateFamilyLeader(@Field("action") String action, @Field("familyId") String familyId, @Field("uid") String uid, @Field("role") int role);

    @FormUrlEncoded
    @POST("marry/updateGroupInfo")
    Observable<BaseResponse<Object>> updateGroupInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/updateGroupNoDisturbSwitch")
    Observable<BaseResponse<Object>> updateGroupNoDisturbSwitch(@Field("action") String action, @Field("groupId") String groupId, @Field("p2") int status);

    @FormUrlEncoded
    @POST("marry/updateLoverShowStatus")
    Observable<String> updateLoverShowStatus(@Field("action") String action, @Field("loverShowStatus") String loverShowStatus);

    @FormUrlEncoded
    @POST("marry/updateMatchQualification")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.CoditionBean>> updateMatchQualification(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/updateMirrorEffect")
    Observable<BaseResponse<Object>> updateMirrorEffect(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/updateProfile")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.User>> updateProfile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/updateProfileFamily")
    Observable<BaseResponse<Object>> updateProfileFamily(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/updateSystemPop")
    Observable<BaseResponse<Object>> updateSystemPop(@Field("action") String action, @Field("popType") String popType);

    @FormUrlEncoded
    @POST("marry/updateUserCity")
    Observable<BaseResponse<Object>> updateUserCity(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marry/updateUserSwitchStatus")
    Observable<String> updateUserSwitchStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("marry/uploadCheck")
    Observable<String> uploadCheck(@Field("guid") String guid);

    @FormUrlEncoded
    @POST("marry/uploadLogInfo")
    Observable<BaseResponse<com.pelrotia.matchmaker.bean.RouletteSwitchBean>> uploadLogInfo(@Field("type") String type, @Field("msg") String msg);

    @FormUrlEncoded
    @POST("marry/uploadProfileVoice")
    Observable<BaseResponse<Object>> uploadProfileVoice(@Field("action") String action, @Field("guid") String guid, @Field("toInt") int toInt);

    @Multipart
    @POST("marry/uploadVideoTasks")
    Call<ResponseBody> uploadVideoTasks(@PartMap Map<String, String> params, @PartMap Map<String, RequestBody> partMap);

    @FormUrlEncoded
    @POST("marry/userRoomInfo")
    Observable<BaseResponse<Object>> userRoomInfoFields(@FieldMap HashMap<String, Object> params);

    default Observable<BaseResponse<Object>> userRoomInfo(Map<String, ?> params) {
        return userRoomInfoFields(params == null ? new HashMap<>() : new HashMap<String, Object>(params));
    }

}
