/*
 * Declares the user-side endpoints: login and registration, profile and privacy, friends,
 * collections and blacklists, media lists, wallet, VIP and payments. Each method maps one server
 * path to an RxJava Observable that sends the request on subscribe and emits the reply parsed into
 * the named entity. Form calls either bind fixed arguments to named fields or forward a
 * caller-built map as the whole form. Several calls reuse paths declared elsewhere, such as
 * "pwdiftrue" in PayApi and "delcollection" in NoticeApi.
 */
package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.AlbumList;
import com.selvonia.drama.mvp.model.entity.AlbumListItem;
import com.selvonia.drama.mvp.model.entity.AuthorizedList;
import com.selvonia.drama.mvp.model.entity.DuiBi;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.model.entity.Login;
import com.selvonia.drama.mvp.model.entity.MemberInfo;
import com.selvonia.drama.mvp.model.entity.MemberUseInfo;
import com.selvonia.drama.mvp.model.entity.Money;
import com.selvonia.drama.mvp.model.entity.MyAttention;
import com.selvonia.drama.mvp.model.entity.MyRedDetail;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.Post;
import com.selvonia.drama.mvp.model.entity.SkillList;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.model.entity.UserInfo;
import com.selvonia.drama.mvp.model.entity.VideoList;
import com.selvonia.drama.mvp.model.entity.WorksList;
import com.selvonia.drama.mvp.model.entity.WorksMyList;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.selvonia.drama.mvp.model.entity.YaoList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * This POST has no form annotation and no parameters, so it carries an empty body.
     */
    @POST("choiselist2")
    Observable<Post> getChoiseList();
    /**
     * The int type is written as its decimal text, so 1 is sent as the form value "1".
     */
    @FormUrlEncoded
    @POST("vipay")
    Observable<PayData> payVip(@Field("type") int type);
    /**
     * 请求所有用户信息
     *
     * @param since   从哪个用户uid开始
     * @param perPage 每页条目
     * @return 用户信息集合
     */

    @Headers({
            "Accept: application/vnd.github.v3+json"
    })
    @POST("/users")
    Observable<List<User>> getUsers(@Query("since") int since, @Query("per_page") int perPage);

    /**
     * Posts "tid" alone. getVideoList sends the same single field to "photolists2" and parses its
     * reply as VideoList instead of AlbumList.
     */
    @FormUrlEncoded
    @POST("photolists")
    Observable<AlbumList> getPhotoList(@Field("tid") String tid);

    /**
     * The page goes out as decimal text beside "tid". No paging state is kept here, so callers
     * advance the page themselves.
     */
    @FormUrlEncoded
    @POST("caselist2")
    Observable<WorksMyList> getCaseList(@Field("tid") String tid, @Field("page") int page);

    /**
     * The first parameter fills "pwd" and the second fills "oldpwd", so passing the old password
     * first swaps the two values on the wire.
     */
    @FormUrlEncoded
    @POST("updatepwd")
    Observable<NoResult> updatePassword(@Field("pwd") String newPwd, @Field("oldpwd") String oldPwd);

    /**
     * The whole login form comes from the map. Retrofit rejects a null key or value before
     * sending.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<Login> login(@FieldMap Map<String, String> args);

    /**
     * This is an empty-body POST. Unlike getCaseList, it takes no user id or page.
     */
    @POST("caselist")
    Observable<WorksList> getWorksList();

    @FormUrlEncoded
    @POST("collectionlist")
    Observable<MyAttention> getCollectionList(@Field("page") int page);

    /**
     * Both "type" and "page" go out as decimal text, in that order.
     */
    @FormUrlEncoded
    @POST("reloglist")
    Observable<Friends> getReloginList(@Field("type") int type, @Field("page") int page);

    @FormUrlEncoded
    @POST("photolists2")
    Observable<VideoList> getVideoList(@Field("tid") String tid);

    /**
     * This is a paged list keyed by "targetid". SkillApi.getAllSkillList posts to a different path
     * and takes a map instead.
     */
    @FormUrlEncoded
    @POST("skilllist")
    Observable<SkillList> getSkillList(@Field("targetid") String targetid, @Field("page") int page);

    /**
     * Both "id" and "type" are strings here, so the caller must format any numeric value before
     * passing it.
     */
    @FormUrlEncoded
    @POST("otherinfo")
    Observable<UserInfo> getOtherUserInfo(@Field("id") String id, @Field("type") String type);
    /**
     * It returns the same Login entity as login, so both sign-in routes can share the same
     * response handling.
     */
    @FormUrlEncoded
    @POST("openplat")
    Observable<Login> loginByOpenPlat(@FieldMap Map<String, String> args);

    /**
     * This is an empty-body POST whose reply is parsed as Money.
     */
    @POST("otherinfo2")
    Observable<Money> getMoney();
    /**
     * The parameter named i fills the "page" field.
     */
    @FormUrlEncoded
    @POST("moneylist")
    Observable<MyRedDetail> getMoneyList(@Field("page") int i);
    /**
     * The second argument, named statu, fills the "type" form field.
     */
    @FormUrlEncoded
    @POST("refpacketlist")
    Observable<MyRedDetail> getRedPacketList(@Field("page") int page,@Field("type") int statu);

    @FormUrlEncoded
    @POST("picslist")
    Observable<AlbumListItem> getPicList(@Field("id") String id);
    /**
     * The int named star is sent under the key "type".
     */
    @FormUrlEncoded
    @POST("collectionstar")
    Observable<NoResult> starCollection(@Field("id") String id,@Field("type") int star);

    @FormUrlEncoded
    @POST("addfriends")
    Observable<NoResult> sendFriendRequest(@Field("tid") String tid, @Field("text") String text);
    /**
     * The caller's map is the entire form for the code request.
     */
    @FormUrlEncoded
    @POST("newsendcode")
    Observable<NoResult> sendCode(@FieldMap Map<String, String> params);

    @POST("uservip")
    Observable<MemberInfo> getMemberInfo();
    @FormUrlEncoded
    @POST("blacklist")
    public Observable<YaoList> getBlackList(@Field("type") int type);

    /**
     * The parameter named content is sent under "id". The reply is read as NoResult, so no user
     * data is parsed from it.
     */
    @FormUrlEncoded
    @POST("userinfo2")
    Observable<NoResult> getUserInfo(@Field("id")String content);

    @FormUrlEncoded
    @POST("cancleblack")
    Observable<NoResult> removeBlack(@Field("targetid") String targetid,@Field("type") int type);

    /**
     * "type" is the first parameter here, but it is the second in agreeRequest and acceptRelation.
     */
    @FormUrlEncoded
    @POST("addfriend")
    Observable<NoResult> addFriend(@Field("type")String type, @Field("tid") String tid);

    @FormUrlEncoded
    @POST("newbasicregist")
    Observable<Login> registerBasic(@FieldMap Map<String, String> args);
    @POST("vipinfo")
    Observable<MemberUseInfo> getVipInfo();

    @FormUrlEncoded
    @POST("fankui")
    Observable<NoResult> sendFeedback(@Field("text") String text);

    /**
     * Posts "tid" and "type" to "agree". acceptRelation sends the same pair to "agree2".
     */
    @FormUrlEncoded
    @POST("agree")
    Observable<NoResult> agreeRequest(@Field("tid") String tid,@Field("type") String type);

    @FormUrlEncoded
    @POST("createuserinfo")
    Observable<Login> createUserInfo(@FieldMap Map<String, String> args);

    @POST("userpayinfo")
    Observable<PayData> getPayInfo();

    @FormUrlEncoded
    @POST("setprivate")
    Observable<NoResult> setPrivate(@Field("type") String type);

    @FormUrlEncoded
    @POST("agree2")
    Observable<NoResult> acceptRelation(@Field("tid") String tid, @Field("type") String type);

    @FormUrlEncoded
    @POST("newforget")
    Observable<NoResult> resetPassword(@FieldMap Map<String, String> args);

    @POST("openplatlist")
    Observable<AuthorizedList> getAuthorizedList();

    /**
     * The amount goes out exactly as the caller's string, so any formatting such as decimal places
     * must be done before calling.
     */
    @FormUrlEncoded
    @POST("recharge")
    Observable<PayData> recharge(@Field("money") String pay);

    @FormUrlEncoded
    @POST("addimages")
    Observable<NoResult> addPhoto(@Field("title")String title,@Field("content") String content);

    @FormUrlEncoded
    @POST("createv")
    Observable<NoResult> createVerify(@FieldMap Map<String, String> param);

    /**
     * The reply is parsed as NoResult.
     */
    @FormUrlEncoded
    @POST("collectionusers")
    Observable<NoResult> getCollectionUsers(@Field("tid") String tid);

    /**
     * Fields are bound by parameter position: "title" first, then "id".
     */
    @FormUrlEncoded
    @POST("updatephotoname")
    Observable<NoResult> updatePhotoName(@Field("title")String title,@Field("id") String id);
    @FormUrlEncoded
    @POST("cash2")
    Observable<PayData> withdrawCash(@FieldMap Map<String, String> args);
    @FormUrlEncoded
    @POST("changeweix")
    public Observable<NoResult> changeWechat(@Field("tid") String tid);

    /**
     * Uses the same path and fields as NoticeApi.removeCollection.
     */
    @FormUrlEncoded
    @POST("delcollection")
    Observable<NoResult> removeCollectionItem(@Field("targetid") String targetid, @Field("type") String type);

    @FormUrlEncoded
    @POST("updateuserinfo")
    Observable<NoResult> updateUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("changemobile")
    Observable<NoResult> changeMobile(@Field("tid") String tid);
    @FormUrlEncoded
    @POST("createremark")
    Observable<NoResult> createRemark(@Field("targetid") String targetid, @Field("note") String note);

    @FormUrlEncoded
    @POST("modifymobile")
    Observable<NoResult> modifyMobile(@FieldMap Map<String, String> params);
    /**
     * Uses the same path and field as PayApi.verifyPayPassword.
     */
    @FormUrlEncoded
    @POST("pwdiftrue")
    Observable<NoResult> verifyPassword(@Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("createedu")
    Observable<NoResult> createEducation(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("canclework")
    Observable<NoResult> cancelWork(@Field("id") String id);
    @FormUrlEncoded
    @POST("updateedu")
    Observable<NoResult> updateEducation(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("deletephoto")
    Observable<NoResult> deletePhoto(@Field("id") String id);

    @FormUrlEncoded
    @POST("opervideo")
    Observable<NoResult> operateVideo(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("canclerelation")
    Observable<NoResult> cancelRelation(@Field("tid") String tid);

    @FormUrlEncoded
    @POST("createcase")
    Observable<NoResult> createCase(@FieldMap Map<String, String> params);
    /**
     * The parameter named tid fills the "targetid" field.
     */
    @FormUrlEncoded
    @POST("remarkinfo")
    Observable<NoResult> getRemarkInfo(@Field("targetid") String tid);
    @FormUrlEncoded
    @POST("updatecase")
    Observable<NoResult> updateCase(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("starsinfo")
    public Observable<YaoDetails> getStarInfo(@Field("id") String id);
    @FormUrlEncoded
    @POST("vipservice")
    Observable<NoResult> vipService(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("samestarlist")
    public Observable<YaoList> getSameStarList(@Field("id") String id);

    /**
     * Each value in this Object map is converted to form text, toString by default, so a Long 5 is
     * sent as "5".
     */
    @FormUrlEncoded
    @POST("openplatbyuid")
    public Observable<NoResult> bindOpenPlatByUid(@FieldMap Map<String, Object> args);

    @FormUrlEncoded
    @POST("starsinfo2")
    public Observable<DuiBi> getStarInfo2(@Field("id") String id);

    /**
     * Takes the same Object-valued map shape as bindOpenPlatByUid.
     */
    @FormUrlEncoded
    @POST("delopenplat")
    public Observable<NoResult> unbindOpenPlat(@FieldMap Map<String, Object> args);

    @FormUrlEncoded
    @POST("createblack")
    public Observable<NoResult> createBlack(@Field("targetid") String targetid);

    @FormUrlEncoded
    @POST("openflag")
    Observable<NoResult> openFlag(@FieldMap Map<String, Object> args);

    /**
     * Contacts go out as one string field, so the caller must serialize the whole list before
     * calling.
     */
    @FormUrlEncoded
    @POST("uploadcontacts")
    Observable<NoResult> uploadContacts(@Field("contacts") String contacts);

    @FormUrlEncoded
    @POST("updateusercontent")
    Observable<NoResult> updateUserContent(@FieldMap Map<String, Object> args);

    /**
     * Like openFlag and updateUserContent, this takes an Object-valued map. A null value fails the
     * call before anything is sent.
     */
    @FormUrlEncoded
    @POST("invitationstar")
    public Observable<NoResult> inviteStar(@FieldMap Map<String, Object> args);

}
