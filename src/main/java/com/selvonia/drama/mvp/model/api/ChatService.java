package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.CheckEnterprise;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.model.entity.Group;
import com.selvonia.drama.mvp.model.entity.GroupInfo;
import com.selvonia.drama.mvp.model.entity.MsgDyn;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.PracticalEntity;
import com.selvonia.drama.mvp.model.entity.RedCheck;
import com.selvonia.drama.mvp.model.entity.Type;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every call is a POST. fetchContacts alone sends no body; the rest are form-encoded, with keys
 * taken from the annotations. Several keys differ from the parameter names: fetchHotTypes sends
 * page as type, and fetchMessageCount sends ignore as type. grabRedPacket, grabEnterprisePacket
 * and checkEnterprisePacket send hide as subtype, and checkRedPacket sends s as subtype.
 * setGroupTop keys the group as groupid and sends flag as an int, while fetchGroupInfo, quitGroup
 * and inviteToGroup use gid. inviteToGroup carries all user ids in the single string field ids.
 * The red packet lookups (fetchTopicRedPacket, checkRedPacket, fetchRedPacketInfo, grabRedPacket)
 * all return RedCheck. The enterprise variants return CheckEnterprise, and the two send methods
 * return PayData. FieldMap methods pass each map entry as a field, and Retrofit rejects null keys
 * or values.
 */
public interface ChatService {

    /**
     * 获取通讯录
     *
     * @return
     */
    @POST("conanctlist")
    Observable<Friends> fetchContacts();

    /**
     * 获取通知消息历史列表
     *
     * @param page
     * @return
     */
    @POST("topicnote")
    @FormUrlEncoded
    Observable<MsgDyn> fetchTopicNotes(@Field("page") int page);

    /**
     * 搜索群
     *
     * @param page
     * @param limit
     * @return
     */
    @POST("searchgroups")
    @FormUrlEncoded
    Observable<Group> searchGroups(@Field("page") int page, @Field("limit") int limit);

    /**
     * 查看是否抢了贴子红包
     *
     * @param rid 红包id
     * @return
     */
    @POST("gettopicredpacket")
    @FormUrlEncoded
    Observable<RedCheck> fetchTopicRedPacket(@Field("rid") String rid);

    /**
     * 设置群消息置顶
     *
     * @param groupId
     * @param top
     * @return
     */
    @POST("grouptop")
    @FormUrlEncoded
    Observable<NoResult> setGroupTop(@Field("groupid") String groupId, @Field("flag") int top);

    /**
     * 查看是否抢了群聊红包
     *
     * @param rid 红包id
     * @param s
     * @return
     */
    @POST("checkredpacket")
    @FormUrlEncoded
    Observable<RedCheck> checkRedPacket(@Field("rid") String rid, @Field("subtype") String s);

    /**
     * 创建群聊
     *
     * @param params
     * @return
     */
    @POST("creategroup")
    @FormUrlEncoded
    Observable<NoResult> createGroup(@FieldMap Map<String, String> params);

    /**
     * 获取消息列表
     *
     * @param page
     * @return
     */
    @POST("mymessagelist")
    @FormUrlEncoded
    Observable<Friends> fetchMessageList(@Field("page") int page);

    /**
     * 查看红包详情
     *
     * @param id
     * @return
     */
    @POST("redpacketinfo")
    @FormUrlEncoded
    Observable<RedCheck> fetchRedPacketInfo(@Field("rid") String id);

    /**
     * 领取个人红包
     *
     * @param id
     * @param hide
     * @return
     */
    @POST("getredpacket")
    @FormUrlEncoded
    Observable<RedCheck> grabRedPacket(@Field("rid") String id, @Field("subtype") String hide);

    /**
     * 发送群聊红包
     *
     * @param params
     * @return
     */
    @POST("redpacket4")
    @FormUrlEncoded
    Observable<PayData> sendRedPacket4(@FieldMap Map<String, String> params);

    /**
     * 热门搜索词
     *
     * @param page
     * @return
     */
    @POST("hottype")
    @FormUrlEncoded
    Observable<Type> fetchHotTypes(@Field("type") int page);

    /**
     * 获取群信息
     *
     * @param id
     * @return
     */
    @POST("groupinfo")
    @FormUrlEncoded
    Observable<GroupInfo> fetchGroupInfo(@Field("gid") String id);

    /**
     * 领取企业群聊红包
     *
     * @param id
     * @param hide
     * @return
     */
    @POST("getqypacket")
    @FormUrlEncoded
    Observable<CheckEnterprise> grabEnterprisePacket(@Field("rid") String id, @Field("subtype") String hide);

    /**
     * 发送群聊红包
     *
     * @param params
     * @return
     */
    @POST("redpacket3")
    @FormUrlEncoded
    Observable<PayData> sendRedPacket3(@FieldMap Map<String, String> params);

    /**
     * 退群
     *
     * @param id
     * @return
     */
    @POST("quitgroups")
    @FormUrlEncoded
    Observable<NoResult> quitGroup(@Field("gid") String id);

    /**
     * 查看企业群聊红包
     *
     * @param id
     * @param hide
     * @return
     */
    @POST("checkqypacket")
    @FormUrlEncoded
    Observable<CheckEnterprise> checkEnterprisePacket(@Field("rid") String id, @Field("subtype") String hide);

    /**
     * 约拍实拍订单提供的技能信息
     *
     * @param params
     * @return
     */
    @POST("payskillinfo")
    @FormUrlEncoded
    Observable<PracticalEntity> paySkillInfo(@FieldMap Map<String, String> params);

    /**
     * 消息列表数目
     *
     * @return
     */
    @POST("mymessagecount")
    @FormUrlEncoded
    Observable<NoResult> fetchMessageCount(@Field("type") String ignore);

    /**
     * 邀请联系人到群
     *
     * @param id
     * @param uIds
     * @return
     */
    @POST("invitagroup")
    @FormUrlEncoded
    Observable<NoResult> inviteToGroup(@Field("gid") String id, @Field("ids") String uIds);

    /**
     * 上传群资料 地址
     *
     * @param params
     * @return
     */
    @POST("updategroupinfo")
    @FormUrlEncoded
    Observable<NoResult> updateGroupInfo(@FieldMap Map<String, String> params);

    /**
     * 更改技能实拍支付状态
     *
     * @param tid
     * @return
     */
    @POST("changejl")
    @FormUrlEncoded
    Observable<NoResult> changeJl(@Field("tid") String tid);

    /**
     * 同意消息，同意系统通知
     *
     * @param tid
     * @param type
     * @return
     */
    @POST("agree3")
    @FormUrlEncoded
    Observable<NoResult> agree(@Field("tid") String tid, @Field("type") String type);

    /**
     * 上传设备 token
     *
     * @return
     */
    @POST("mitoken")
    @FormUrlEncoded
    Observable<NoResult> uploadDeviceToken(@Field("devicetoken") String deviceToken);
}
