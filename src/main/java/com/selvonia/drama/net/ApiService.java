package com.selvonia.drama.net;

import com.selvonia.drama.data.entity.Acquaintances;
import com.selvonia.drama.data.entity.AddFriendList;
import com.selvonia.drama.data.entity.ChatInfo;
import com.selvonia.drama.data.entity.DataPerfect;
import com.selvonia.drama.data.entity.CommentList;
import com.selvonia.drama.data.entity.DynContentList;
import com.selvonia.drama.data.entity.DynNoticeEntity;
import com.selvonia.drama.data.entity.DynamicDetail;
import com.selvonia.drama.data.entity.DynamicEntity;
import com.selvonia.drama.data.entity.FellowEntity;
import com.selvonia.drama.data.entity.FlirtPeopleList;
import com.selvonia.drama.data.entity.GroupHot;
import com.selvonia.drama.data.entity.GroupList;
import com.selvonia.drama.data.entity.GroupNotice;
import com.selvonia.drama.data.entity.GroupNoticeDetail;
import com.selvonia.drama.data.entity.GroupNoticeList;
import com.selvonia.drama.data.entity.LikeList;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.data.entity.MyGroup;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.NoResult2;
import com.selvonia.drama.data.entity.NoResult3;
import com.selvonia.drama.data.entity.RewardEntity;
import com.selvonia.drama.data.entity.SearchAllEntity;
import com.selvonia.drama.data.entity.SearchHotKey;
import com.selvonia.drama.data.entity.TopicEntity;
import com.selvonia.drama.data.entity.UserData;
import com.selvonia.drama.data.local.SkillList;
import com.selvonia.drama.data.remote.ActivityInfoData;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.data.remote.HomeRecommendData;
import com.selvonia.drama.data.remote.IndustryList;
import com.selvonia.drama.data.remote.InvitationPubDetailData;
import com.selvonia.drama.data.remote.NoticeDetailData;
import com.selvonia.drama.data.remote.NoticeList;
import com.selvonia.drama.data.remote.NoticeTypeList;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.data.remote.PsesonalCenterData;
import com.selvonia.drama.data.remote.RoleApplyData;
import com.selvonia.drama.data.remote.ScheduleData;
import com.selvonia.drama.data.remote.ScheduleTypeList;
import com.selvonia.drama.mvp.model.entity.CheckEnterprise;
import com.selvonia.drama.mvp.model.entity.MemberInfo;
import com.selvonia.drama.mvp.model.entity.MyRedDetail;
import com.selvonia.drama.mvp.model.entity.PracticalEntity;
import com.selvonia.drama.mvp.model.entity.RedCheck;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.mvp.model.entity.RewardMoney;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The server's paths as the older screens call them (RxJava 1, through
 * {@link com.selvonia.drama.net.retrofit.RetrofitRequest}). All are form POSTs. Where the program's
 * own interfaces (mvp/model/api) have the same operation, the same path and field names are used.
 */
public interface ApiService {

    /** 登录: phone number, its country code and the password. */
    @FormUrlEncoded
    @POST("login")
    Observable<UserData> login(@Field("mobile") String mobile, @Field("ext") String ext, @Field("pwd") String pwd);

    /** 七牛上传凭证, in NoResult.token. */
    @POST("uploadtoken")
    Observable<NoResult> getUploadToken();

    /** Stops push messages to this device (on logout). */
    @POST("cancelpush")
    Observable<NoResult> cancelPush();

    @FormUrlEncoded
    @POST("mitoken")
    Observable<NoResult> registerPushToken(@Field("devicetoken") String deviceToken);

    /** Every province with its cities. */
    @POST("citylist2")
    Observable<AllCityData> getAllCity();

    @FormUrlEncoded
    @POST("pwdiftrue")
    Observable<NoResult> checkPassword(@Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("grouptypelists")
    Observable<NoticeTypeList> getNoticeTypeList(@Field("type") String type);

    @FormUrlEncoded
    @POST("grouptypelists")
    Observable<IndustryList> getNoticeTypes(@Field("type") String type);

    @FormUrlEncoded
    @POST("grouptypelists")
    Observable<IndustryList> getIndustryList(@Field("type") String type);

    @FormUrlEncoded
    @POST("fankui")
    Observable<NoResult> submitFeedback(@Field("text") String text);

    @FormUrlEncoded
    @POST("setprivate")
    Observable<NoResult> setPrivacy(@Field("type") String type);

    @POST("savecv")
    Observable<NoResult> saveResume();

    @FormUrlEncoded
    @POST("bannerclick")
    Observable<NoResult> reportBannerClick(@Field("id") String id, @Field("type") String type);

    /** How complete the user's profile is. */
    @POST("dataperfect")
    Observable<DataPerfect> getDataPerfect();

    @POST("schedule")
    Observable<NoResult> getSchedule();

    @FormUrlEncoded
    @POST("scheduletypelist")
    Observable<ScheduleTypeList> getScheduleTypeList(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("otherinfo")
    Observable<PsesonalCenterData> getPersonalCenter(@Field("id") String id);

    @FormUrlEncoded
    @POST("changemobile")
    Observable<NoResult> exchangePhone(@Field("tid") String tid);

    @FormUrlEncoded
    @POST("changejl")
    Observable<NoResult> exchangeInformation(@Field("tid") String tid);

    // ---- search

    @FormUrlEncoded
    @POST("indexsearch")
    Observable<SearchAllEntity> searchAll(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("hotsearchkey")
    Observable<SearchHotKey> searchHotKey(@Field("type") int type, @Field("text") String text);

    // ---- dynamics

    /** The id a new dynamic will be published under, in NoResult.id. */
    @POST("topicid")
    Observable<NoResult> submitDynamic();

    @FormUrlEncoded
    @POST("createtopic")
    Observable<NoResult> publishDynamic(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("cancleself")
    Observable<NoResult> deleteDynamic(@Field("id") String id);

    @FormUrlEncoded
    @POST("share")
    Observable<NoResult> reportShare(@Field("type") String type, @Field("tid") String tid);

    @FormUrlEncoded
    @POST("mytopiclist")
    Observable<DynamicEntity> getUserDynamics(@Field("page") String page, @Field("flag") String flag,
                                              @Field("targetid") String targetId);

    @POST("friendtopiclist")
    Observable<DynContentList> getFriendsList();

    @FormUrlEncoded
    @POST("commentlist")
    Observable<CommentList> getCommentList(@Field("id") String id, @Field("type") int type, @Field("page") int page);

    @FormUrlEncoded
    @POST("canclecomment")
    Observable<NoResult> deleteComment(@Field("id") String id);

    @FormUrlEncoded
    @POST("approvallist")
    Observable<LikeList> getDynamicPraiseList(@Field("id") String id, @Field("page") int page);

    @FormUrlEncoded
    @POST("userapprovallist")
    Observable<LikeList> getUserPraiseList(@Field("targetid") String targetId, @Field("page") int page);

    /** Like or unlike (the server toggles); type "3" is a dynamic. */
    @FormUrlEncoded
    @POST("approval")
    Observable<NoResult> like(@Field("type") String type, @Field("tid") String tid);

    @FormUrlEncoded
    @POST("topicinfo")
    Observable<DynamicDetail> getDynamicDetail(@Field("id") String id);

    /** A comment on a dynamic: id (the dynamic), text, tid (its author). */
    @FormUrlEncoded
    @POST("commentopic")
    Observable<ReplyEntity> sendComment(@FieldMap Map<String, String> params);

    /** A reply to a comment: id (the comment), text, type "6", tuid (the comment's author). */
    @FormUrlEncoded
    @POST("replaycommen")
    Observable<ReplyEntity> replyComment(@FieldMap Map<String, String> params);

    /** Unread counts, in NoResult.num. */
    @FormUrlEncoded
    @POST("mymessagecount")
    Observable<NoResult> getMessageCount(@Field("type") String type);

    /** Another batch of people to meet, for a feed card. */
    @POST("flirtlist")
    Observable<FlirtPeopleList> getFlirtPeople();

    /** People to swipe through (limit, page, lat, lng, sex). */
    @FormUrlEncoded
    @POST("encounterlist")
    Observable<HomeRecommendData> getEncounters(@FieldMap Map<String, String> params);

    /** Like (type "1") or pass on (type "0") a person met by swiping. */
    @FormUrlEncoded
    @POST("encounterlike")
    Observable<NoResult> likeEncounter(@Field("tid") String uid, @Field("type") String type);

    /** A red packet for a dynamic, with its audience (type, num, money, text, utype, city, friend, source); answers the pay data. */
    @FormUrlEncoded
    @POST("topicredpacket")
    Observable<PayData> createRedPacket(@FieldMap Map<String, String> params);

    /** How many people the red packet's audience reaches, in NoResult.info.numformat. */
    @FormUrlEncoded
    @POST("topicredpacketnum")
    Observable<NoResult> countRecipients(@FieldMap Map<String, String> params);

    // ---- notices and invitations (an invitation is a notice of type 2)

    /** The public list of notices (type 1) or invitations (type 2), with filters, limit and page. */
    @FormUrlEncoded
    @POST("annunciatesearch")
    Observable<NoticeList> searchNotices(@FieldMap Map<String, String> params);

    /** Publishes a notice or an invitation with its fields. */
    @FormUrlEncoded
    @POST("addannoactor")
    Observable<NoResult> publishNotice(@FieldMap Map<String, String> params);

    /** A reward for applicants of a notice's role (aid, uids, money, num, style, sign, notes); answers the pay data. */
    @FormUrlEncoded
    @POST("actorreward")
    Observable<PayData> sendActorReward(@FieldMap Map<String, String> params);

    /** The applications to a role (id, aid, flag, limit, page). */
    @FormUrlEncoded
    @POST("annunactorapplylist")
    Observable<RoleApplyData> getRoleApplies(@FieldMap Map<String, String> params);

    /** Agrees to or refuses an application (id, aid, tid, flag). */
    @FormUrlEncoded
    @POST("annunactorupdateflag")
    Observable<NoResult> approveRoleApply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("anninciateinfo")
    Observable<NoticeDetailData> getNoticeDetail(@Field("id") String id);

    /** The publisher of an invitation: profile, and the invitations they posted. */
    @FormUrlEncoded
    @POST("annunciatepublisher")
    Observable<InvitationPubDetailData> getPublisherDetail(@Field("tid") String uid);

    @FormUrlEncoded
    @POST("cancleannunciate")
    Observable<NoResult> deleteInvitation(@Field("id") String id);

    /** Applies to the notice id for its role aid. */
    @FormUrlEncoded
    @POST("applyactors")
    Observable<NoResult> applyInvitation(@Field("id") String id, @Field("aid") String aid);

    // ---- the old home page

    /** Recommended people of one tab type, ranked, a page at a time. */
    @FormUrlEncoded
    @POST("userrecoment")
    Observable<HomeRecommendData> getRecommendUsers(@Field("type") String type, @Field("page") int page);

    @FormUrlEncoded
    @POST("activityinfo")
    Observable<ActivityInfoData> getActivityInfo(@Field("id") String id);

    @FormUrlEncoded
    @POST("topicnote")
    Observable<DynNoticeEntity> getDynNotices(@Field("page") String page);

    @FormUrlEncoded
    @POST("themlist")
    Observable<TopicEntity> searchTopic(@Field("text") String text);

    @POST("rewardmoney")
    Observable<RewardMoney> getRewardMoney();

    @FormUrlEncoded
    @POST("rewardinfo")
    Observable<RewardEntity> getRewardDetail(@Field("targetid") String targetId, @Field("subtype") String subtype);

    @FormUrlEncoded
    @POST("report")
    Observable<NoResult> report(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("poilist")
    Observable<LocationEntity> getLocationList(@Field("where") String where, @Field("city") String city,
                                               @Field("lat") String lat, @Field("lng") String lng,
                                               @Field("page") int page);

    @FormUrlEncoded
    @POST("searchpoi")
    Observable<LocationEntity> searchLocation(@Field("where") String where, @Field("city") String city,
                                              @Field("lat") String lat, @Field("lng") String lng);

    // ---- wallet, red packets, payment

    @POST("otherinfo2")
    Observable<PayData> getWalletInfo();

    @FormUrlEncoded
    @POST("recharge")
    Observable<PayData> createRechargeOrder(@Field("money") String money);

    @FormUrlEncoded
    @POST("pay")
    Observable<PayData> createCharge(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("cash2")
    Observable<PayData> withdraw(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("moneylist")
    Observable<MyRedDetail> getMyRedDetail(@Field("page") String page);

    @FormUrlEncoded
    @POST("refpacketlist")
    Observable<MyRedDetail> getRedDetailList(@Field("page") String page);

    @FormUrlEncoded
    @POST("redpacketinfo")
    Observable<RedCheck> getRedDetail(@Field("rid") String rid);

    @FormUrlEncoded
    @POST("checkredpacket")
    Observable<RedCheck> checkRed(@Field("rid") String rid, @Field("subtype") String subtype);

    @FormUrlEncoded
    @POST("redpacket3")
    Observable<PayData> sendSingleRed(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("redpacket4")
    Observable<PayData> sendGroupRed(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkqypacket")
    Observable<CheckEnterprise> getEnterpriseRedInfo(@Field("rid") String rid, @Field("subtype") String subtype);

    @FormUrlEncoded
    @POST("getqypacket")
    Observable<CheckEnterprise> receiveEnterpriseRed(@Field("rid") String rid, @Field("subtype") String subtype);

    @FormUrlEncoded
    @POST("payskillinfo")
    Observable<PracticalEntity> getPracticalDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("extendappointments")
    Observable<NoResult> extendReceipt(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("commentinfo")
    Observable<NoResult2> getOrderComment(@Field("targetid") String targetId);

    // ---- member (vip)

    @POST("uservip")
    Observable<MemberInfo> getMemberInfo();

    @FormUrlEncoded
    @POST("vipay")
    Observable<PayData> getMemberPayData(@Field("type") int type);

    @POST("vipinfo")
    Observable<PayData> getMemberUseInfo();

    @POST("userpayinfo")
    Observable<PayData> getMemberUseList();

    @FormUrlEncoded
    @POST("vipservice")
    Observable<NoResult> submitImage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("vipservice")
    Observable<NoResult3> submit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("myannouncements")
    Observable<NoticeList> getNoticeList(@Field("page") int page);

    @FormUrlEncoded
    @POST("annunactorlist")
    Observable<NoticeList> getSentNoticeList(@Field("id") String id, @Field("flag") String flag, @Field("page") int page);

    @FormUrlEncoded
    @POST("myannouncement")
    Observable<NoticeList> noticeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("skilllist")
    Observable<SkillList> skillList(@FieldMap Map<String, String> params);

    // ---- friends and contacts

    @FormUrlEncoded
    @POST("addfriends")
    Observable<NoResult> applyFriend(@Field("tid") String tid, @Field("text") String text);

    @POST("friendtags")
    Observable<AddFriendList> getFriendTags();

    @POST("addfriendlist")
    Observable<AddFriendList> getAddFriendList();

    @FormUrlEncoded
    @POST("searchfriends")
    Observable<AddFriendList> searchFriends(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("userinfo2")
    Observable<NoResult> checkFriend(@Field("id") String id);

    @FormUrlEncoded
    @POST("chatinfo")
    Observable<ChatInfo> getChatInfo(@Field("tid") String tid);

    @FormUrlEncoded
    @POST("reloglist")
    Observable<LikeList> getFriendList(@Field("where") String where, @Field("type") String type, @Field("page") int page);

    @POST("twodegreetypes")
    Observable<LikeList> getTwoDegreeTypes();

    @FormUrlEncoded
    @POST("contactlist")
    Observable<LikeList> getContactList(@Field("where") String where, @Field("type") String type, @Field("page") int page);

    @FormUrlEncoded
    @POST("contactsbytype")
    Observable<LikeList> getContactsByType(@Field("type") String type, @Field("page") int page);

    @FormUrlEncoded
    @POST("acquaintances")
    Observable<Acquaintances> getAcquaintances(@Field("type") String type, @Field("id") String id, @Field("page") int page);

    @FormUrlEncoded
    @POST("mymessagelist")
    Observable<FellowEntity> getMessageNotifications(@Field("page") int page);

    @FormUrlEncoded
    @POST("starinvit")
    Observable<NoResult3> inviteArtist(@FieldMap Map<String, String> params);

    // ---- groups

    @FormUrlEncoded
    @POST("hottype")
    Observable<GroupHot> getGroupHot(@Field("type") int type);

    @POST("recommendgroups")
    Observable<GroupList> getRecommendGroupList();

    @FormUrlEncoded
    @POST("searchgroups")
    Observable<GroupList> searchGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mygroups")
    Observable<MyGroup> getMyGroups(@Field("page") int page);

    @FormUrlEncoded
    @POST("applygroup")
    Observable<NoResult> applyGroup(@Field("gid") String gid);

    @FormUrlEncoded
    @POST("updategroupinfo")
    Observable<NoResult> updateGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("quitgroups")
    Observable<NoResult> exitGroup(@Field("gid") String gid, @Field("text") String text);

    @FormUrlEncoded
    @POST("groupmembers")
    Observable<LikeList> getGroupMembers(@Field("gid") String gid);

    @FormUrlEncoded
    @POST("transfergroup")
    Observable<NoResult> transferGroupOwner(@Field("gid") String gid, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("groupadmins")
    Observable<AddFriendList> getAdministrators(@Field("gid") String gid);

    @FormUrlEncoded
    @POST("groupmanagers")
    Observable<AddFriendList> getGroupManagers(@Field("gid") String gid);

    @FormUrlEncoded
    @POST("setgroupadmins")
    Observable<NoResult> setGroupAdministrators(@Field("ids") String uids, @Field("gid") String gid);

    @FormUrlEncoded
    @POST("delgroupadmin")
    Observable<NoResult> removeGroupManager(@Field("id") String id, @Field("gid") String gid);

    @FormUrlEncoded
    @POST("delgroupmembers")
    Observable<NoResult> updateGroupMembers(@Field("gid") String gid, @Field("ids") String uids);

    @FormUrlEncoded
    @POST("invitagroup")
    Observable<NoResult> inviteMembers(@Field("ids") String uids, @Field("gid") String gid);

    @FormUrlEncoded
    @POST("invitagroup2")
    Observable<NoResult> inviteMembersWithFlag(@Field("ids") String uids, @Field("gid") String gid);

    @FormUrlEncoded
    @POST("groupnoticelist")
    Observable<GroupNotice> getNoticeList(@Field("page") int page, @Field("gid") String gid);

    @FormUrlEncoded
    @POST("groupnoticeinfo")
    Observable<GroupNoticeDetail> getNoticeDetail(@Field("gid") String gid, @Field("flag") String flag, @Field("page") int page);

    @FormUrlEncoded
    @POST("groupnoticewait")
    Observable<GroupNoticeList> getPendingNotices(@Field("gid") String gid);

    @FormUrlEncoded
    @POST("groupnoticereply")
    Observable<NoResult> replyNotice(@Field("id") String id, @Field("flag") int flag);

    @FormUrlEncoded
    @POST("delgroupnotice")
    Observable<NoResult> deleteNotice(@Field("gid") String gid, @Field("id") String id);

    // ---- schedule

    @FormUrlEncoded
    @POST("schedulelist")
    Observable<ScheduleData> getScheduleList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("dayschedules")
    Observable<ScheduleData> getDaySchedules(@Field("date") String date);

    @FormUrlEncoded
    @POST("createschedule")
    Observable<NoResult> createSchedule(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updatescheduletype")
    Observable<NoResult> updateScheduleType(@Field("id") String id, @Field("title") String title);

    // ---- photo gallery

    @FormUrlEncoded
    @POST("opervideo")
    Observable<NoResult> uploadVideoContent(@FieldMap Map<String, String> params);

    @POST("choiselist2")
    Observable<com.selvonia.drama.data.remote.WorkPostData> getWorkPosts();

    @FormUrlEncoded
    @POST("updateuserinfo")
    Observable<NoResult> updateUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateusercontent")
    Observable<NoResult> updateUserContent(@FieldMap Map<String, String> params);

    /** One page of the company list, with the company the list belongs to. */
    @FormUrlEncoded
    @POST("companylist")
    Observable<com.selvonia.drama.data.remote.CompanyData> getCompanies(@Field("page") int page);

    /** Publishes a group announcement: gid, title, content, name and mobile of the contact, member (JSON list). */
    @FormUrlEncoded
    @POST("sendgroupnotice")
    Observable<NoResult> sendGroupNotice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("userpaypwd")
    Observable<NoResult> setPayPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkpaypwd")
    Observable<NoResult> checkPayPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("commentopic")
    Observable<NoResult> addUserComment(@Field("tid") String tid, @Field("text") String text);

    @FormUrlEncoded
    @POST("replaycommen")
    Observable<NoResult> replyComment(@Field("id") String id, @Field("text") String text, @Field("tuid") String uid);

    @FormUrlEncoded
    @POST("addtag")
    Observable<NoResult> addTag(@Field("tag") String tag, @Field("tid") String uid);

    @FormUrlEncoded
    @POST("deltag")
    Observable<NoResult> deleteTag(@Field("tag") String tag);

    /** The remark kept on another user: targetid, note (the name), text (the note), remarkid when one exists. */
    @FormUrlEncoded
    @POST("createremark")
    Observable<NoResult> saveRemark(@FieldMap Map<String, String> params);

    /** Sets a flag on the user targetid: type 2 blacklists him, 3 hides his dynamics, 4 hides mine from him. */
    @FormUrlEncoded
    @POST("createblack")
    Observable<NoResult> createBlack(@Field("targetid") String targetid, @Field("type") int type);

    /** Cancels that flag (the same types) on the users in targetid, a JSON list of ids. */
    @FormUrlEncoded
    @POST("cancleblack")
    Observable<NoResult> removeBlackList(@Field("targetid") String targetIds, @Field("type") int type);

    /** Ends the friendship with tid. */
    @FormUrlEncoded
    @POST("canclerelation")
    Observable<NoResult> cancelRelation(@Field("tid") String tid);

    /** One schedule entry: code, msg and the entry as info. */
    @FormUrlEncoded
    @POST("scheduleinfo")
    Observable<com.selvonia.drama.mvp.schedule.detail.DetailScheduleContract.ScheduleInfo> getScheduleDetail(@Field("id") String id);

    /** Saves changes to a schedule entry: the create fields plus id and flag ("2" after the server asked to confirm). */
    @FormUrlEncoded
    @POST("updateschedule")
    Observable<NoResult> updateSchedule(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("delschedule")
    Observable<NoResult> deleteSchedule(@Field("id") String id);

    /** A skill's details with its comments: targetid, and limit and page for a page of comments. */
    @FormUrlEncoded
    @POST("skillinfo")
    Observable<com.selvonia.drama.data.remote.SkillDetailData> getSkillDetail(@FieldMap Map<String, String> params);
}
