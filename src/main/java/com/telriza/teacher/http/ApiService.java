/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit builds the implementation from the
 * annotations, and each method maps to one path relative to the configured base URL. Each method
 * returns an RxJava Observable of BaseBean, typed to the payload the caller expects. GET methods
 * send their arguments as query parameters, most POST methods send form-encoded fields, and two
 * methods upload multipart bodies. Methods that take an encoded {url} path let one signature serve
 * many endpoints, and the string constants at the end hold relative paths of that shape. No
 * request is sent until an Observable is subscribed, and each new subscription sends the request
 * again.
 */
package com.telriza.teacher.http;

import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.AccordingSecialTopicBean;
import com.telriza.teacher.bean.AccountBean;
import com.telriza.teacher.bean.AnswerBean;
import com.telriza.teacher.bean.ApplyBean;
import com.telriza.teacher.bean.BannerBean;
import com.telriza.teacher.bean.CommentBean;
import com.telriza.teacher.bean.ContactBean;
import com.telriza.teacher.bean.CreationDetiailBean;
import com.telriza.teacher.bean.CreationTypeBean;
import com.telriza.teacher.bean.DegreeBean;
import com.telriza.teacher.bean.DegreeInfoBean;
import com.telriza.teacher.bean.DegreeScoreBean;
import com.telriza.teacher.bean.FeedBackBean;
import com.telriza.teacher.bean.HistoryBean;
import com.telriza.teacher.bean.KnowledgeBean;
import com.telriza.teacher.bean.KnowledgeNoteListBean;
import com.telriza.teacher.bean.KnowledgeSpecialBean;
import com.telriza.teacher.bean.KnowledgeThoughtBean;
import com.telriza.teacher.bean.LoginBean;
import com.telriza.teacher.bean.MessageBean;
import com.telriza.teacher.bean.MySpecialNoteListBean;
import com.telriza.teacher.bean.OrderBean;
import com.telriza.teacher.bean.ProblemBean;
import com.telriza.teacher.bean.QuestionAnswerBean;
import com.telriza.teacher.bean.QuestionBean;
import com.telriza.teacher.bean.ReplyBean;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.bean.SerachBean;
import com.telriza.teacher.bean.SerachHistoryBean;
import com.telriza.teacher.bean.SpecialBean;
import com.telriza.teacher.bean.SpecialInfoBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.bean.SpecialNoteListBean;
import com.telriza.teacher.bean.SpecialThoughtBean;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.bean.UpDataBean;
import com.telriza.teacher.bean.UpdateVersionBean;
import com.telriza.teacher.bean.UserBean;
import com.telriza.teacher.bean.UserKnowledgeBean;
import com.telriza.teacher.bean.VipBean;
import com.telriza.teacher.bean.WeChatBean;
import com.telriza.teacher.bean.WebBean;
import com.telriza.teacher.bean.orderBean.Order0Item;
import com.telriza.teacher.bean.orderBean.Order1Item;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 获取网络数据的调用接口
 */

public interface ApiService {

    //获取系统启动时需要请求的数据
    /**获取启动图片**/
    @GET("api/User/GetStartUpImg")
    Observable<BaseBean<List<BannerBean>>> GetStartUpImg();

    /**帮助与反馈**/
    @GET("api/My/GetHelpfList")
    Observable<BaseBean<List<FeedBackBean>>> GetHelpfList(); //帮助与反馈
    /**
     * Retrofit appends id as a query parameter. A null id leaves the parameter out of the URL
     * instead of sending an empty value.
     */
    @GET("api/My/GetHelpfInfo")
    Observable<BaseBean<FeedBackBean>> getHelpfInfo(@Query("id")String id);//某条帮助信息，上个id有关
    /**
     * Takes no parameters, so the request is the bare path, and the response carries a single
     * ContactBean instead of a list.
     */
    @GET("api/My/GetHelpContactInfo")
    Observable<BaseBean<ContactBean>> getHelpContactInfo(); //获取联系方式


    /******************************************************************************************************/
    /**首页轮播图接口**/
    @GET("api/Institute/GetBannerAcademyInfo")
    Observable<BaseBean<List<BannerBean>>> getBannerAcademyInfo();

    /*搜索历史记录*/
    @GET("api/College/GetSearchHistoryData")
    Observable<BaseBean<SerachHistoryBean>> getSearchHistoryData();

    /*  搜索 */
    @GET("api/College/CollegeSearch")
    Observable<BaseBean<SerachBean>> collegeSearch(@Query("name") String name, @Query("page") String page,
                                                   @Query("type")String type);

    /** 获取搜索数据 **/
    @GET("api/Institute/GetSearchAcademyListInfo")
    Observable<BaseBean<List<StudyBean>>> getSearchAcademyListInfo(@Query("Search") String Search);

    /**获取相关提问数据**/
    @GET("api/Institute/GetRelatedIssuesInfo")
    Observable<BaseBean<List<StudyBean>>> getRelatedIssuesInfo(@Query("SubjectId")String SubjectId,
                                                               @Query("AcademyId")String AcademyId,
                                                               @Query("page") String page);
    /**学问点**/
    @GET("api/College/GetRecommendSpecialData")
    Observable<BaseBean<List<SchoolBean>>> getRecommendSpecialData(@QueryMap Map<String, String> options);


    /*解题研究*/
    @GET("api/College/GetSolutionResearch")
    Observable<BaseBean<List<SchoolBean>>> getSolutionResearch(@QueryMap Map<String, String> options);
    /*视屏*/
    @GET("api/My/GetVideoCollectionInfo")
    Observable<BaseBean<List<SchoolBean>>> getVideoCollectionInfo(@Query("page") String page);
    //精选
    @GET("api/College/GetCollegeBannerImg")
    Observable<BaseBean<List<BannerBean>>> getCollegeBannerImg();

    /**
     * Takes no filter and returns every entry. getTwoLevelClassInfo below uses the same bean type
     * but narrows the list by CategoriesId.
     */
    @GET("api/College/GetAllTwoLevelClassInfo")
    Observable<BaseBean<List<AccordingSecialTopicBean>>> getAllTwoLevelClassInfo();
    /**
     * CategoriesId is sent as a query parameter. A null value drops the parameter, so the request
     * then matches the unfiltered form of this path.
     */
    @GET("api/College/GetTwoLevelClassInfo")
    Observable<BaseBean<List<AccordingSecialTopicBean>>> getTwoLevelClassInfo(@Query("CategoriesId") String CategoriesId);

    /**专题**/
    @GET("api/College/GetSpecialInfo")
    Observable<BaseBean<SpecialInfoBean>> getSpecialInfo(@Query("CollegeId")String CollegeId);

    /**根据专题一级获取视屏列表**/
    @GET("api/College/VideoDetailsInfo")
    Observable<BaseBean<List<KnowledgeSpecialBean>>> videoDetailsInfo(@Query("CollegeId")String CollegeId);

    /**课题选择**/
    @GET("api/College/GetSubjectData")
    Observable<BaseBean<List<CreationTypeBean>>> getSubjectData();

    /**根据专题二级获取更多**/
    @GET("api/College/GetCollegeThinkInfo")
    Observable<BaseBean<SpecialBean>> getCollegeThinkInfo(@Query("collegeid")String collegeid,
                                                          @Query("Page")String page);

    /**根据二级获取详细信息**/
    @GET("api/College/GetCollegeThinkOneInfo")
    Observable<BaseBean<SpecialItemBean>> getCollegeThinkOneInfo(@Query("collegeid")String collegeid,
                                                                 @Query("thinkid")String thinkid);

    //用户笔记获取log
    @GET("api/College/GetUserCollegeNoteInfo")
    Observable<BaseBean<SpecialNoteListBean>> getUserCollegeNoteInfo(@Query("collegeid")String collegeid,
                                                                     @Query("page")String page);
    //用户笔记获取log详细信息
    @GET("api/College/GetUserCollegeNoteOneInfo")
    Observable<BaseBean<SpecialItemBean>> getUserCollegeNoteOneInfo(@Query("CollegeNoteId")String CollegeNoteId);


    /**
     * Paged list of entries for one loreid. It pairs with getCollegeLoreThinkOneInfo, which
     * fetches a single entry as a SpecialItemBean, the same pattern as getCollegeThinkInfo and
     * getCollegeThinkOneInfo.
     */
    @GET("api/College/GetCollegeLoreThinkInfo")//全部解析
    Observable<BaseBean<SpecialBean>> getCollegeLoreThinkInfo(@Query("loreid")String loreid,
                                                              @Query("page")String page);
    /**
     * Needs both loreid and id. Only the id picks the item, while loreid scopes it, so both query
     * parameters are sent on every call.
     */
    @GET("api/College/GetCollegeLoreThinkOneInfo")//某个解析详情
    Observable<BaseBean<SpecialItemBean>> getCollegeLoreThinkOneInfo(@Query("loreid")String loreid,
                                                                     @Query("id")String id);
    /**
     * Generic form POST. The caller supplies the whole relative path, and encoded = true keeps any
     * slashes in it unescaped. Retrofit rejects a null key or null value in the map with
     * IllegalArgumentException, so callers must drop empty entries first. The response payload is
     * untyped.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseBean> send(@Path(value = "url", encoded = true) String url,
                              @FieldMap Map<String,String> map);





    /**************************************************************************************************/

    //登录注册找回密码
    @FormUrlEncoded
    @POST("api/User/SendSmsInfo")
    Observable<BaseBean> getSmsCode(@Field("type") String type,@Field("phoneNumbers")String phoneNumbers);

    /**
     * The form body carries only EquipmentId. The LoginBean it returns has the same type as the
     * other login calls.
     */
    @FormUrlEncoded
    @POST("api/User/GetTouristToken")
    Observable<BaseBean<LoginBean>> getTouristToken(@Field("EquipmentId")String EquipmentId);

    /**
     * Posts a token together with the same EquipmentId field name that getTouristToken sends.
     * Field names are case-sensitive, so they must match the server exactly.
     */
    @FormUrlEncoded
    @POST("api/User/TouristUsersLogin")
    Observable<BaseBean<LoginBean>> visitorLogin(@Field("token") String token, @Field("EquipmentId")String EquipmentId);

    /**
     * Logs in with phone and SmsCode in the form body. getSmsCode above sends its phone number
     * under a different field name, phoneNumbers, so the two calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/User/FastLogin")
    Observable<BaseBean<LoginBean>> fastLogin(@Field("phone") String phone,
                                              @Field("SmsCode")String SmsCode,
                                              @Field("EquipmentId")String EquipmentId);

    /**
     * Sends phone, password and EquipmentId as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("api/User/Login")
    Observable<BaseBean<LoginBean>> login(@Field("phone") String phone,
                                          @Field("password")String password,
                                          @Field("EquipmentId")String EquipmentId);

    /**
     * Registration fields come entirely from the map, and each key is sent verbatim as a form
     * field name. A null value in the map makes Retrofit throw before any request is made.
     */
    @FormUrlEncoded
    @POST("api/User/UserRegisterInfo")
    Observable<BaseBean<LoginBean>> regist(@FieldMap() Map<String,String> map);

    /**
     * Posts phone, the new password and SmsCode, and returns a LoginBean just like the login calls
     * do.
     */
    @FormUrlEncoded
    @POST("api/User/ForgetPasswdUp")
    Observable<BaseBean<LoginBean>> forgetPassword(@Field("phone") String phone, @Field("password") String password,
                                                   @Field("SmsCode")String SmsCode);
    //用户注册需求调查
    @FormUrlEncoded
    @POST("api/User/SaveSurveyData")
    Observable<BaseBean> saveSurveyData(@FieldMap() Map<String, String> map);

    //更新需求调查
    @FormUrlEncoded
    @POST("api/My/UpdateSurveyData")
    Observable<BaseBean> updateSurveyData(@FieldMap() Map<String, String> map);

    //生成题目的接口
    @GET("api/User/UserSurveyData")
    Observable<BaseBean<List<KnowledgeBean>>> userSurveyData();


    //生成所有题目的接口
    @GET("api/My/GetUserSurveyData")
    Observable<BaseBean<List<UserKnowledgeBean>>> getUserSurveyData();

    /***************************************************************************************************/
    /** 编辑个人资料 **/
    @FormUrlEncoded
    @POST("api/My/UpdateUserInfo")
    Observable<BaseBean> updateUserInfo(@FieldMap() Map<String, String> map);

    /** 用户详情信息 **/
    @GET("api/My/GetUsersData")
    Observable<BaseBean<UserBean>> getUsersData();

    /** 编辑绑定手机号 **/
    @FormUrlEncoded
    @POST("api/My/UpdataUserPhoneInfo")
    Observable<BaseBean> updataUserPhoneInfo(@Field("phone") String phone, @Field("Code") String Code);

    /**订单列表**/
    @GET("api/My/GetOrderListInfo")
    Observable<BaseBean<List<Order0Item>>> getOrderListInfo(@Query("orderstate")String orderstate);
    /**订单详情**/
    @GET("api/My/GetOrderOneInfo")
    Observable<BaseBean<Order0Item>> getOrderOneInfo(@Query("OrderId")String OrderId);

    /**取消订单**/
    @FormUrlEncoded
    @POST("api/My/CancelOrderInfo")
    Observable<BaseBean> cancelOrderInfo(@Field("OrderId")String OrderId);

    /**删除订单**/
    @FormUrlEncoded
    @POST("api/My/DeleteOrderInfo")
    Observable<BaseBean> deleteOrderInfo(@Field("OrderId")String OrderId);

    /**提交订单**/
    @FormUrlEncoded
    @POST("api/College/AddOrderInfo")
    Observable<BaseBean<OrderBean>> addOrderInfo(@FieldMap Map<String, String> map);

    /**
     * Form POST to a caller-chosen path with a single thinkid field. Any endpoint passed here must
     * accept exactly that field name.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseBean> cancel(@Path(value = "url", encoded = true) String url,
                                @Field("thinkid")String thinkid);

    /**
     * Returns Order1Item entries for one OrderId. The list and detail calls above use Order0Item
     * instead, so the two item types are not interchangeable.
     */
    @GET("api/My/GetOrderGoodsInfo")
    Observable<BaseBean<List<Order1Item>>> getOrderGoodsInfo(@Query("OrderId")String OrderId);

    /**
     * The field name out_trade_no is fixed by this annotation. The Java parameter name has no
     * effect on the request.
     */
    @FormUrlEncoded
    @POST("api/College/PayCollegeInfo")
    Observable<BaseBean> payCollegeInfo(@Field("out_trade_no")String out_trade_no);

    /**
     * The payload type is a plain String, unlike wxPay, which returns a structured WeChatBean for
     * the same two query parameters.
     */
    @GET("api/My/AliPay")
    Observable<BaseBean<String>> aliPay(@Query("order_money")String order_money,
                                        @Query("equipment")String equipment);

    /**
     * Takes the same order_money and equipment parameters as aliPay. Both are Strings, so callers
     * do any number formatting before the call.
     */
    @GET("api/My/WxPay")
    Observable<BaseBean<WeChatBean>> wxPay(@Query("order_money")String order_money,
                                           @Query("equipment")String equipment);

    //收藏
    @GET("{url}")
    Observable<BaseBean<List<SpecialItemBean>>> getCollect(@Path(value = "url", encoded = true) String url,
                                                            @Query("page")String page);

    /**
     * GET to a caller-chosen path, with every map entry added as a query parameter. Retrofit
     * throws on a null key or null value in the map, so every entry must be filled.
     * GETMYACADEMYINFO below is a path of this shape.
     */
    @GET("{url}")
    Observable<BaseBean<List<StudyBean>>> getMyAcademyInfo(@Path(value = "url", encoded = true) String url,
                                                           @QueryMap Map<String,String> map);
    //删除我的收藏
    @FormUrlEncoded
    @POST("/api/My/DelCollegeKeepInfo")
    Observable<BaseBean> delCollegeKeepInfo(@Field("keepid") String keepid);

    /**
     * The leading slash makes this path resolve against the host root, discarding any path segment
     * in the base URL, unlike the relative "api/..." paths.
     */
    @FormUrlEncoded
    @POST("/api/My/DelCollegeLoreKeepInfo")
    Observable<BaseBean> delCollegeLoreKeepInfo(@Field("keepid") String keepid);


    /**
     * Overload of addCollegeLoreParse. Java tells the two apart by their parameters: this one
     * posts a whole map to any path, and the next one posts only thinkid to a fixed path.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseBean> addCollegeLoreParse(@Path(value = "url", encoded = true) String url,
                                             @FieldMap Map<String,String> map);

    /**
     * Fixed-path overload that sends only the thinkid field.
     */
    @FormUrlEncoded
    @POST("api/College/AddCollegeLoreParse")
    Observable<BaseBean> addCollegeLoreParse(@Field("thinkid")String thinkid);

    //待申请，已申请
    @GET("api/My/GetMineAplicationsListInfo")
    Observable<BaseBean<List<ApplyBean>>> getMineAplicationsListInfo(@QueryMap Map<String,String> map);
    //已购题目列表
    @GET("api/My/GetCollegeLoreRecordInfo")
    Observable<BaseBean<List<HistoryBean>>> getCollegeLoreRecordInfo(@Query("page")String page);

    //考试试题题目
    @GET("api/College/GetTestbankInfo")
    Observable<BaseBean<List<ProblemBean>>> getTestbankInfo(@Query("Loreid")String Loreid);

    //考试答题记录
    @GET("api/College/GetTestbankRecord")
    Observable<BaseBean<List<ProblemBean>>> getTestbankRecord(@Query("Loreid")String Loreid);

    //上传考试信息
    @FormUrlEncoded
    @POST("/api/College/UserAnswerInfo")
    Observable<BaseBean<AnswerBean>> userAnswerInfo(@Field("Id") String Id,
                                                    @Field("Answer")String Answer,
                                                    @Field("Loreid")String Loreid);

    /**
     * Sends both collegeid and loreid. cancelKeepCollegeLore below needs only loreid to undo it.
     */
    @FormUrlEncoded
    @POST("api/College/AddCollegeLoreKeep")
    Observable<BaseBean> addCollegeLoreKeep(@Field("collegeid")String collegeid,
                                            @Field("loreid")String loreid);

    /**
     * Takes a single loreid field, with no collegeid, unlike addCollegeLoreKeep above.
     */
    @FormUrlEncoded
    @POST("api/College/CancelKeepCollegeLore")
    Observable<BaseBean> cancelKeepCollegeLore(@Field("loreid")String loreid);

    @POST("/api/College/DelCollegeSearchHistory")
    Observable<BaseBean> delCollegeSearchHistory();

    //笔记
    @GET("api/My/GetMySpecialNoteListInfo")
    Observable<BaseBean<MySpecialNoteListBean>> getMySpecialNoteListInfo(@Query("page") String page);

    //云空间
    @GET("api/My/GetMyCollegeLoreNoteInfo")
    Observable<BaseBean<KnowledgeNoteListBean>> getMyCollegeLoreNoteInfo(@Query("page")String page);

    /**
     * Returns the same KnowledgeNoteListBean type as getMyCollegeLoreNoteInfo, but scoped by
     * collegeid and paged.
     */
    @GET("api/College/GetUserCollegeLoreNoteInfo")
    Observable<BaseBean<KnowledgeNoteListBean>> getUserCollegeLoreNoteInfo(@Query("collegeid")String collegeid,
                                                                           @Query("page")String page);
    /**
     * The leading slash makes this path resolve from the host root. LoreNoteId is the form field
     * name the server reads.
     */
    @FormUrlEncoded
    @POST("/api/College/DelCollegeLoreNote")
    Observable<BaseBean> delCollegeLoreNote(@Field("LoreNoteId") String LoreNoteId);

    /**
     * Removes by CollegeNoteId, the same key that getUserCollegeNoteOneInfo uses to fetch a single
     * note.
     */
    @FormUrlEncoded
    @POST("/api/College/DelCollegeNote")
    Observable<BaseBean> delCollegeNote(@Field("CollegeNoteId") String CollegeNoteId);

    /**
     * Paged by a String page number. The response is one KnowledgeThoughtBean wrapper rather than
     * a list.
     */
    @GET("api/My/GetMyCollegeLoreThinkInfo")
    Observable<BaseBean<KnowledgeThoughtBean>> getMyCollegeLoreThinkInfo(@Query("page")String page);

    /**
     * Non-Lore counterpart of the call above, with the same paging, returning a
     * SpecialThoughtBean.
     */
    @GET("api/My/GetMyCollegeThinkInfo")
    Observable<BaseBean<SpecialThoughtBean>> getMyCollegeThinkInfo(@Query("page")String page);

    /**
     * The payload type is the nested NoteDataBean inside KnowledgeNoteListBean, so a single note
     * has the same shape as the items in the note lists.
     */
    @GET("api/College/GetUserCollegeLoreNoteOneInfo")
    Observable<BaseBean<KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean>> getUserCollegeLoreNoteOneInfo(@Query("LoreNoteId") String LoreNoteId);



    /******************************************************************************************************/

    //设置、用户、帮助与反馈

    /**删除通知消息**/
    @FormUrlEncoded
    @POST("api/My/DelMineMessageInfo")
    Observable<BaseBean> delMineMessageInfo(@Field("MessageId") String MessageId);
    /**清空通知消息**/
    @GET("api/My/ClearMineMessageInfo")
    Observable<BaseBean> clearMineMessageInfo();
    /**获取通知消息详细内容**/
    @GET("api/My/GetMineMessageList")
    Observable<BaseBean<MessageBean>> getMessageDetail(@Query("MessageId") String MessageId);
    /**设置通知消息已读**/
    @FormUrlEncoded
    @POST("api/My/SetMineMessageRead")
    Observable<BaseBean> setMineMessageRead(@Field("MessageId") String MessageId);
    /**获取通知消息**/
    @GET("api/My/GetMineMessageList")
    Observable<BaseBean<List<MessageBean>>> getMineMessageList(@Query("page") String page);


    /**收藏问答**/
    @FormUrlEncoded
    @POST("api/Institute/AddKeepQuestion")
    Observable<BaseBean> addKeepQuestion(@Field("QuestionId") String QuestionId);
    /**取消收藏问答**/
    @FormUrlEncoded
    @POST("api/Institute/CancelAcademyKeep")
    Observable<BaseBean> cancelAcademyKeep(@Field("AcademyId") String AcademyId);
    /**我的收藏问答列表**/
    @GET("api/My/GetAcademyCollectionInfo")
    Observable<BaseBean<List<StudyBean>>> getAcademyCollectionInfo(@Query("page") String page);
    /**上传发布内容**/
    @FormUrlEncoded
    @POST("api/Institute/AddReleaseAcademyData")
    Observable<BaseBean> addReleaseAcademyData(@FieldMap Map<String, String> options);
    /**文件上传**/
    @Multipart
    @POST("api/My/FileUploadInfo")
    Observable<BaseBean<UpDataBean>> gileUploadInfo(@Part MultipartBody.Part file,
                                                @Part("UserId") RequestBody UserId,
                                                @Part("token") RequestBody token,
                                                @Part("statue") RequestBody Type);
    /**删除发布**/
    @FormUrlEncoded
    @POST("api/Institute/DelMyAcademy")
    Observable<BaseBean> delMyAcademy(@Field("AcademyId") String AcademyId);

    /**删除同求**/
    @FormUrlEncoded
    @POST("api/Institute/DelMyAcademySame")
    Observable<BaseBean> delMyAcademySame(@Field("AcademyId") String AcademyId);

    /**同求问题**/
    @FormUrlEncoded
    @POST("api/Institute/AddSameQuestion")
    Observable<BaseBean> addSameQuestion(@Field("QuestionId") String QuestionId);

    /**同求问题共问**/
    @FormUrlEncoded
    @POST("api/Institute/AddOrderTaking")
    Observable<BaseBean> addOrderTaking(@FieldMap Map<String, String> options);

    /**
     * All filters come from the map as query parameters. A null map value throws inside Retrofit
     * before any request is sent.
     */
    @GET("api/Institute/GetMyReceiptInfo")
    Observable<BaseBean<List<StudyBean>>> getMyReceiptInfo(@QueryMap Map<String, String> options);
    /**获取问题详情**/
    @GET("api/Institute/GetMyAcademyOneInfo")
    Observable<BaseBean<QuestionBean>> getMyAcademyOneInfo(@Query("AcademyId") String id);
    /**获取问题回答**/
    @GET("api/Institute/GetAcademyAnswerInfo")
    Observable<BaseBean<QuestionAnswerBean>> getAcademyAnswerInfo(@Query("AcademyId") String id,
                                                                  @Query("OrderField") String OrderField);

    /**
     * Same return type and the same map-driven query as getMyReceiptInfo, but sent to a different
     * path.
     */
    @GET("api/Institute/GetAcademyListInfo")
    Observable<BaseBean<List<StudyBean>>> getAcademyListInfo(@QueryMap Map<String, String> options);
    /***********************************************************************************************/
    /**信息反馈**/
    @FormUrlEncoded
    @POST("api/My/AddFeedbackInfo")
    Observable<BaseBean> addFeedbackInfo(@Field("type") String type,
                                         @Field("feedback_content") String feedback_content);

    /**网页内容**/
    @GET("{url}")
    Observable<BaseBean<WebBean>> web(@Path(value = "url", encoded = true) String url);

    /**
     * Returns a WebBean, the same payload type as web(), but uses a fixed path selected by the
     * type query parameter.
     */
    @GET("api/My/GetStaticFinanceInfo")
    Observable<BaseBean<WebBean>> getStaticFinanceInfo(@Query("type") String type);
    /**升级包**/
    @GET("api/My/UpdateVersion")
    Observable<BaseBean<UpdateVersionBean>> updateVersion();


    /**上传文件**/
    @Multipart
    @POST("api/My/BatchFileUploadInfo")
    Observable<BaseBean<List<UpDataBean>>> batchFileUploadInfo(@PartMap Map<String, RequestBody> options,
                                                       @Part("UserId") RequestBody UserId,
                                                       @Part("token") RequestBody token,
                                                       @Part("statue") RequestBody Type);


    /*个人中心*/
    /**账户余额**/
    @GET("api/My/GetAccountBalanceInfo")
    Observable<BaseBean<AccountBean>> getAccountBalanceInfo();
    /**常规VIP**/
    @GET("api/My/GetRegularBuymemberInfo")
    Observable<BaseBean<List<VipBean>>> getRegularBuymemberInfo();
    /**个人VIP**/
    @FormUrlEncoded
    @POST("api/User/PayUserVIP")
    Observable<BaseBean> payUserVIP(@Field("VipRegId") String VipRegId);

    /**
     * 充值记录
     */
    @GET("api/My/GetMineRechargeInfo")
    Observable<BaseBean<List<AccountBean>>> getMineRechargeInfo(@QueryMap Map<String, String> options);
    //申请记录
    @GET("api/My/GetAccountDetails")
    Observable<BaseBean<List<AccountBean>>> getAccountDetails(@QueryMap Map<String, String> options);
    /**我申请的**/
    @FormUrlEncoded
    @POST("api/My/ApplyMineAplications")
    Observable<BaseBean> applyMineAplications(@FieldMap Map<String,String> map);
    //草稿
    @GET("api/My/GetMineAplications")
    Observable<BaseBean<CreationDetiailBean>> GetMineAplications(@Query("id")String id);
    //我的学位
    @GET("api/My/GetMineDegreeListInfo")
    Observable<BaseBean<List<DegreeInfoBean>>> getMineDegreeListInfo();
    /**
     * Returns a single DegreeInfoBean, whereas getMineDegreeListInfo above returns a list of the
     * same type.
     */
    @GET("api/My/GetMineDegreeInfo")
    Observable<BaseBean<DegreeInfoBean>> getMineDegreeInfo();
    /**
     * Paged by page, and the items are DegreeBean, not DegreeInfoBean.
     */
    @GET("api/My/GetMineDegreeScoreInfo")
    Observable<BaseBean<List<DegreeBean>>> GetMineDegreeScoreInfo(@Query("page")String page);
    /**
     * Takes no parameters and returns a list of DegreeScoreBean.
     */
    @GET("api/My/GetMonthMineDegreeScoreInfo")
    Observable<BaseBean<List<DegreeScoreBean>>> getMonthMineDegreeScoreInfo();
    //留言
    @GET("api/My/GetMyCommentInfo")
    Observable<BaseBean<List<CommentBean>>> GetMyCommentInfo(@Query("page")String page);
    /**
     * Same paging and CommentBean type as GetMyCommentInfo, but sent to a different path.
     */
    @GET("api/My/GetReceivedCommentInfo")
    Observable<BaseBean<List<CommentBean>>> GetReceivedCommentInfo(@Query("page")String page);

    /**
     * The form field is RecordId, taken from the annotation. The Java parameter name recordid does
     * not affect the request.
     */
    @FormUrlEncoded
    @POST("api/My/delCollegeLoreRecordInfo")
    Observable<BaseBean> delCollegeLoreRecordInfo(@Field("RecordId")String recordid);

    /********************************************************************************************************/
    //点赞收藏
    @FormUrlEncoded
    @POST("api/College/AddCollegeKeep")
    Observable<BaseBean> addCollegeKeep(@Field("thinkid") String thinkid);

    //解析，点赞
    @FormUrlEncoded
    @POST("api/College/AddCollegeLoreThinkParse")
    Observable<BaseBean> addCollegeLoreThinkParse(@Field("thinkid") String thinkid);

    /**
     * Posts the same single thinkid field as addCollegeLoreThinkParse above, but to a different
     * path.
     */
    @FormUrlEncoded
    @POST("api/College/AddCollegeLoreThinkKeep")
    Observable<BaseBean> addCollegeLoreThinkKeep(@Field("thinkid") String thinkid);

    //是否记录
    @FormUrlEncoded
    @POST("/api/College/AddScoreInfo")
    Observable<BaseBean> addScoreInfo(@Field("Loreid")String LoreId);


    /*****************************************************************************************************/
    /**查看留言
     * api/College/GetCollegeCommentInfo
     * id
     * page     分页页码
     */
    @GET("api/College/GetCollegeCommentInfo")
    Observable<BaseBean<List<ReplyBean>>> GetCollegeCommentInfo(@Query("id")String id,
                                                                @Query("page")String page);

    /**查看总结笔记
     * api/College/GetCollegeLoreCommentInfo
     * id       Loreid
     * page     分页页码
     */
    @GET("api/College/GetCollegeLoreCommentInfo")
    Observable<BaseBean<List<ReplyBean>>> GetCollegeLoreCommentInfo(@Query("id")String Loreid,
                                                                    @Query("page")String page);

    /**
     * The leading slash resolves this path from the host root. All form fields come from the map,
     * and a null value throws before sending.
     */
    @FormUrlEncoded
    @POST("/api/College/AddCollegeLoreFeedbackInfo")
    Observable<BaseBean> addCollegeLoreFeedbackInfo(@FieldMap Map<String,String> map);

    /**
     * This path starts with a slash, so it also resolves from the host root. Every field comes
     * from the map.
     */
    @FormUrlEncoded
    @POST("/api/My/AddCollegeLoreRecordInfo")
    Observable<BaseBean> addCollegeLoreRecordInfo(@FieldMap Map<String,String> map);

    /**
     * Fields in an interface are implicitly public, static and final, so these are compile-time
     * constants. They carry no leading slash, so they resolve against the base URL when passed as
     * the encoded {url} argument.
     */
    public static final String GETMYACADEMYINFO="api/Institute/GetMyAcademyInfo";
    //对关于请求
    public static final String GETABOUTINFO="api/My/GetAboutInfo";
    /**
     * POST paths under api/My and api/College that can be passed to the {url} methods such as
     * send.
     */
    public static final String SAVESPECIALNOTEINFO ="api/My/SaveSpecialNoteInfo";//持续保存
    /**
     * This path is under api/My, while the getCollegeLoreThinkInfo method above calls a path under
     * api/College. They are different endpoints despite the similar names.
     */
    public static final String GETCOLLEGELORETHINKINFO="api/My/GetCollegeLoreThinkInfo";//获取解析列表
    /**
     * Comment path for the Lore variant. ADDCOLLEGETHINKCOMMENT below is the non-Lore counterpart
     * with the same path shape.
     */
    public static final String ADDCOLLEGELORETHINKCOMMENT="api/College/AddCollegeLoreThinkComment";
    /**
     * Lore counterpart of CANCELKEEPCOLLEGETHINK. Both are POST paths under api/College.
     */
    public static final String CANCELKEEPCOLLEGELORETHINK="api/College/CancelKeepCollegeLoreThink";//取消点赞收藏
    /**
     * Non-Lore comment path, paired with ADDCOLLEGELORETHINKCOMMENT.
     */
    public static final String ADDCOLLEGETHINKCOMMENT="api/College/AddCollegeThinkComment";
    /**
     * Non-Lore cancel path, paired with CANCELKEEPCOLLEGELORETHINK.
     */
    public static final String CANCELKEEPCOLLEGETHINK="api/College/CancelKeepCollegeThink";//取消点赞收藏
    /**
     * Release-comment path. RELEASECOLLEGELORECOMMENTINFO is its Lore counterpart.
     */
    public static final String RELEASECOLLEGECOMMENTINFO="api/College/ReleaseCollegeCommentInfo";//对立即评论
    /**
     * Lore counterpart of RELEASECOLLEGECOMMENTINFO.
     */
    public static final String RELEASECOLLEGELORECOMMENTINFO="api/College/ReleaseCollegeLoreCommentInfo";
    /**
     * Listing path under api/Institute, of the same shape as GETMYACADEMYINFO, so it fits
     * getMyAcademyInfo together with a query map.
     */
    public static final String GETMYACADEMYSAMEINFO="api/Institute/GetMyAcademySameInfo";//提问发布列表
    /**
     * Another api/Institute listing path alongside GETMYACADEMYSAMEINFO.
     */
    public static final String GETMYACADEMYSOLVEINFO="api/Institute/GetMyAcademySolveInfo";
    /**
     * Lore variant of RELEASECOLLEGENOTE.
     */
    public static final String RELEASECOLLEGELORENOTE="api/College/ReleaseCollegeLoreNote";
    /**
     * Non-Lore note release path under api/College.
     */
    public static final String RELEASECOLLEGENOTE="api/College/ReleaseCollegeNote";
    /**
     * Saves a Lore note. The separate release path for Lore notes is RELEASECOLLEGELORENOTE.
     */
    public static final String SAVECOLLEGELORENOTE="api/College/SaveCollegeLoreNote";
    /**
     * This path is under api/My, while the getCollegeThinkInfo method above uses api/College with
     * the same action name.
     */
    public static final String GETCOLLEGETHINKINFO="api/My/GetCollegeThinkInfo";
    /**
     * Report path for Lore comments. COLLEGETHINKCOMMENTREPORTS is its non-Lore counterpart.
     */
    public static final String COLLEGELORECOMMENTREPORTS="api/College/CollegeLoreCommentReports";
    /**
     * Non-Lore report path, paired with COLLEGELORECOMMENTREPORTS.
     */
    public static final String COLLEGETHINKCOMMENTREPORTS="api/College/CollegeThinkCommentReports";
}
