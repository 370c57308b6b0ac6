package com.pelvano.licai.http;

import com.pelvano.licai.entry.Advice;
import com.pelvano.licai.entry.Enterprise;
import com.pelvano.licai.entry.LoginInfo;
import com.pelvano.licai.entry.MutiOpen;
import com.pelvano.licai.entry.Post;
import com.pelvano.licai.entry.ResourceUrl;
import com.pelvano.licai.entry.TranOrder;
import com.pelvano.licai.entry.UserAd;
import com.pelvano.licai.entry.UserInfo;
import com.pelvano.licai.entry.WXPay;
import com.pelvano.ymhttp.entry.BaseResultEntity;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * API
 */
public interface HttpService {

    //================================================================== 登录模块 Begin
    /**
     * 注册验证码
     *
     * @param userName 手机号
     */
    @FormUrlEncoded
    @POST("api/Login_registCaptcha")
    Observable<BaseResultEntity> registCaptcha(
            @Field("userName") String userName);

    /**
     * 注册
     *
     * @param userName 手机号
     * @param passWord 密码
     * @param captcha  验证码
     * @return BaseResultEntity<>
     */
    @FormUrlEncoded
    @POST("api/Login_regist")
    Observable<BaseResultEntity> regist(
            @Field("userName") String userName,
            @Field("passWord") String passWord,
            @Field("captcha") String captcha);

    /**
     * 登录
     *
     * @param userName   用户名
     * @param passWord   密码
     * @param device     设备类型
     * @param appVersion 应用版本
     * @param deviceCode 设备ID
     * @param channelId  渠道id
     * @param usePl      推广渠道
     * @return BaseResultEntity<LoginInfo>
     */
    @FormUrlEncoded
    @POST("api/Login_login")
    Observable<BaseResultEntity<LoginInfo>> login(
            @Field("userName") String userName,
            @Field("passWord") String passWord,
            @Field("device") String device,
            @Field("appVersion") String appVersion,
            @Field("deviceCode") String deviceCode,
            @Field("channelId") String channelId,
            @Field("usePl") int usePl);

    /**
     * Requests the captcha for resetting a password, sent as the form field userName. The code it
     * delivers is what findPassWord takes as captcha, so this call comes first in the reset flow.
     * Like every method here, it returns a Retrofit Observable, so nothing is sent until it is
     * subscribed to. The untyped BaseResultEntity means callers only get the result status and no
     * data.
     */
    @FormUrlEncoded
    @POST("api/Login_findPassCaptcha")
    Observable<BaseResultEntity> findPassCaptcha(
            @Field("userName") String userName);

    /**
     * 找回密码
     *
     * @param userName 手机号
     * @param passWord 密码
     * @param captcha  验证码
     * @return BaseResultEntity<>
     */
    @FormUrlEncoded
    @POST("api/Login_findPassWord")
    Observable<BaseResultEntity> findPassWord(
            @Field("userName") String userName,
            @Field("passWord") String passWord,
            @Field("captcha") String captcha);
    //================================================================== 登录模块 end

    //================================================================== 会员页模块 Begin
    /**
     * 获取个人信息
     *
     * @param userId    用户ID
     * @param sessionId sessionId
     * @return BaseResultEntity<UserInfo>
     */
    @FormUrlEncoded
    @POST("api/User_myInfo")
    Observable<BaseResultEntity<UserInfo>> myInfo(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId);

    /**
     * 修改个人信息
     *
     * @param userId          用户ID
     * @param sessionId       sessionId
     * @param realName        姓名
     * @param positionalTitle 职称
     * @param phoneNum        手机号
     * @param image           头像
     * @return BaseResultEntity
     */
    @FormUrlEncoded
    @POST("api/User_modifyMemberInfo")
    Observable<BaseResultEntity> modifyMemberInfo(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("realName") String realName,
            @Field("positionalTitle") String positionalTitle,
            @Field("phoneNum") String phoneNum,
            @Field("image") String image);

    /**
     * 开通会员
     *
     * @param userId                用户ID
     * @param sessionId             sessionId
     * @param openningPeriodType    开通月数
     * @return BaseResultEntity<TranOrder>
     */
    @FormUrlEncoded
    @POST("api/Tran_openMember")
    Observable<BaseResultEntity<TranOrder>> openMember(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("openningPeriodType") int openningPeriodType);

    /**
     * 微信预支付
     *
     * @param userId                用户ID
     * @param sessionId             sessionId
     * @param tranOrderId           订单ID
     * @return BaseResultEntity<WXPay>
     */
    @FormUrlEncoded
    @POST("api/Pay_wxpayAppPayTran")
    Observable<BaseResultEntity<WXPay>> wxpayAppPayTran(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("tranOrderId") String tranOrderId);
    //================================================================== 会员页模块 End

    //================================================================== 文章模块 Begin
    /**
     * 获取我的文章列表
     *
     * @param userId     用户ID
     * @param sessionId  sessionId
     * @param pageNumber 当前page
     * @param pageSize   每页数量
     * @return BaseResultEntity<List<Post>>
     */
    @FormUrlEncoded
    @POST("api/Post_getMyPostList")
    Observable<BaseResultEntity<List<Post>>> getMyPostList(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize);

    /**
     * 发表文章
     *
     * @param subject   标题
     * @param summary   摘要
     * @param content   内容
     * @param sessionId sessionId
     * @param userId    用户ID
     * @return BaseResultEntity
     */
    @FormUrlEncoded
    @POST("api/Post_pubPost")
    Observable<BaseResultEntity> pubPost(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("subject") String subject,
            @Field("summary") String summary,
            @Field("content") String content);

    /**
     * 编辑文章
     *
     * @param subject   标题
     * @param summary   摘要
     * @param content   内容
     * @param sessionId sessionId
     * @param userId    用户ID
     * @param postId    文章ID
     * @return BaseResultEntity
     */
    @FormUrlEncoded
    @POST("api/Post_editPost")
    Observable<BaseResultEntity> editPost(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("subject") String subject,
            @Field("summary") String summary,
            @Field("content") String content,
            @Field("postId") long postId);

    /**
     * 删除文章
     *
     * @param sessionId sessionId
     * @param userId    用户ID
     * @param postId    文章ID
     * @return BaseResultEntity
     */
    @FormUrlEncoded
    @POST("api/Post_deletePost")
    Observable<BaseResultEntity> deletePost(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("postId") long postId);
    //================================================================== 文章模块 End

    //================================================================== 公司页面模块 Begin
    /**
     * 获取公司
     *
     * @param userId    用户ID
     * @param sessionId sessionId
     * @return BaseResultEntity
     */
    @FormUrlEncoded
    @POST("api/Advice_getAdvice")
    Observable<BaseResultEntity<Enterprise>> getAdvice(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId);

    /**
     * 获取公司信息
     *
     * @param userId     用户ID
     * @param sessionId  sessionId
     * @param pageNumber 当前page
     * @param pageSize   每页数量
     */
    @FormUrlEncoded
    @POST("api/Advice_getAdviceList")
    Observable<BaseResultEntity<List<Advice>>> getAdviceList(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize);

    /**
     * 创建企业
     *
     * @param userId               用户ID
     * @param sessionId            sessionId
     * @param adviceItems          adviceItems
     * @param companyProfile       企业档案
     * @param onlineProductsImages 在线产品
     */
    @FormUrlEncoded
    @POST("api/Advice_setAdvice")
    Observable<BaseResultEntity> setAdvice(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("adviceItems") String adviceItems,
            @Field("companyProfile") String companyProfile,
            @Field("onlineProductsImages") String onlineProductsImages);

    /**
     * 上传文件
     */
    @Multipart
    @POST("YmUpload_image")
    Observable<BaseResultEntity<ResourceUrl>> uploadImages(
            @Part("isCompre") RequestBody isCompre,
            @Part("isCutImage") RequestBody isCutImage,
            @Part("fileFileName") RequestBody fileFileName,
            @Part MultipartBody.Part file);
    //================================================================== 公司页面模块 END

    //================================================================== 首页模块 start
    /**
     * 广告列表
     *
     * @param userId    用户ID
     * @param sessionId sessionId
     * @return BaseResultEntity<List < UserAd>>
     */
    @FormUrlEncoded
    @POST("api/UserAd_getUserAd")
    Observable<BaseResultEntity<List<UserAd>>> getUserAd(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId);

    /**
     * 消息通知
     *
     * @param recordId  消息ID
     * @param sessionId sessionId
     * @param userId    用户ID
     * @return BaseResultEntity
     */
    @FormUrlEncoded
    @POST("api/Advice_setToRead")
    Observable<BaseResultEntity> setToRead(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("recordId") long recordId);

    /**
     * 未读消息数量
     *
     * @param userId    用户ID
     * @param sessionId sessionId
     * @return BaseResultEntity<Integer>
     */
    @FormUrlEncoded
    @POST("api/Advice_noReadNum")
    Observable<BaseResultEntity<Integer>> noReadNum(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId);
    //================================================================== 首页模块 End

    //================================================================== 广告模块
    /**
     * 添加广告
     *
     * @param userId    用户ID
     * @param sessionId sessionId
     * @return BaseResultEntity
     */
    @FormUrlEncoded
    @POST("api/UserAd_addUserAd")
    Observable<BaseResultEntity> addUserAd(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId,
            @Field("image") String image,
            @Field("type") int type,
            @Field("outLink") String outLink);
    //================================================================== 广告模块 end

    //================================================================== 管理员模块
    /**
     * 获取多源表单列表
     *
     * @param userId    用户ID
     * @param sessionId sessionId
     * @return BaseResultEntity
     */
    @FormUrlEncoded
    @POST("api/Tran_getMutiOpenList")
    Observable<BaseResultEntity<List<MutiOpen>>> getMutiOpenList(
            @Field("userId") long userId,
            @Field("sessionId") String sessionId);
    //================================================================== 管理员模块
}
