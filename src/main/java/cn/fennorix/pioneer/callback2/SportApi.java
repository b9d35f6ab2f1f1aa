/*
 * Declares the Retrofit calls to one endpoint, interface/InterfaceSport.php, where the
 * interface_type form field picks the operation instead of the path. Each method posts a form made
 * of that field followed by the entries of dataMap, and returns an Observable of the parser type
 * the reply is decoded into. When these calls run on ApiClient's Retrofit, EncodeInterceptor lifts
 * interface_type into the type field and folds the other fields into the gzipped envelope.
 * JsonConverterFactory then fills the parser from the reply's body member.
 */
package cn.fennorix.pioneer.callback2;

import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.FansDetailParser;
import cn.fennorix.pioneer.parser.FansParser;
import cn.fennorix.pioneer.parser.FeedbackParser;
import cn.fennorix.pioneer.parser.HalfDetailParser;
import cn.fennorix.pioneer.parser.LiveInteractParser;
import cn.fennorix.pioneer.parser.LivePastParser;
import cn.fennorix.pioneer.parser.LivePlayParser;
import cn.fennorix.pioneer.parser.LivePushParser;
import cn.fennorix.pioneer.parser.MineMsgListParser;
import cn.fennorix.pioneer.parser.MultiHomeParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.SaleEvaluateParser;
import cn.fennorix.pioneer.parser.UserNameParser;
import cn.fennorix.pioneer.parser.VideoAndBuyParser;
import cn.fennorix.pioneer.parser.VideoCommentListParser;
import cn.fennorix.pioneer.parser.VideoCommentPraiseParser;
import cn.fennorix.pioneer.parser.VideoReplyListParser;
import cn.fennorix.pioneer.parser.VideoUploadSignParser;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface SportApi {

    /**
     * Retrofit adds the interface_type field first and the map entries after it, so a dataMap key
     * named interface_type comes later and, under EncodeInterceptor, replaces the type argument.
     */
    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<MultiHomeParser> fetchMultiHome(@Field("interface_type") String type,
                                                   @FieldMap HashMap<String, Object> dataMap);

    /**
     * Map values are sent as their string form. Retrofit throws IllegalArgumentException for a
     * null map, a null key or a null value, while a null type argument just leaves that field out.
     */
    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<LivePlayParser> fetchLivePlay(@Field("interface_type") String type,
                                                  @FieldMap HashMap<String, Object> dataMap);

    /**
     * If type is null, no interface_type field is sent and EncodeInterceptor falls back to an
     * empty type.
     */
    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<PayParser> submitPay(@Field("interface_type") String type,
                                    @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<LiveInteractParser> fetchLiveInteract(@Field("interface_type") String type,
                                                  @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<LivePastParser> fetchLivePast(@Field("interface_type") String type,
                                                 @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<LivePushParser> fetchLivePush(@Field("interface_type") String type,
                                                 @FieldMap HashMap<String, Object> dataMap);

    //视频评论 回复
    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<VideoCommentListParser> fetchVideoCommentList(@Field("interface_type") String type,
                                                                 @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<VideoReplyListParser> fetchVideoReplyList(@Field("interface_type") String type,
                                                                 @FieldMap HashMap<String, Object> dataMap);

    /**
     * Calls that need only the status return the bare BaseParser; under ErrorHandlingSubscriber
     * its responseCode decides whether onResult runs.
     */
    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<BaseParser> requestBaseI(@Field("interface_type") String type,
                                          @FieldMap HashMap<String, Object> dataMap);


    /**
     * 评论接口
     */
    @POST("interface/InterfaceSport.php")
    @FormUrlEncoded
    Observable<VideoCommentPraiseParser> fetchVideoCommentPraise(@Field("interface_type") String type,
                                                                     @FieldMap() HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<VideoAndBuyParser> fetchVideoAndBuy(@Field("interface_type") String type,
                                                        @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<VideoUploadSignParser> fetchVideoUploadSign(@Field("interface_type") String type,
                                                                      @FieldMap HashMap<String, Object> dataMap);

    /**
     * requestBaseM, requestBaseN and requestBaseO build and decode requests the same way, so only
     * the type passed decides which operation the server runs.
     */
    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<BaseParser> requestBaseM(@Field("interface_type") String type,
                                      @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<BaseParser> requestBaseN(@Field("interface_type") String type,
                                              @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<BaseParser> requestBaseO(@Field("interface_type") String type,
                                                @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<HalfDetailParser> fetchHalfDetail(@Field("interface_type") String type,
                                                           @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<SaleEvaluateParser> fetchSaleEvaluate(@Field("interface_type") String type,
                                                              @FieldMap HashMap<String, Object> dataMap);

    /**
     * The response type only picks the Gson adapter; the request form is built the same way as for
     * every other method here.
     */
    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<FansParser> fetchFans(@Field("interface_type") String type,
                                                         @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<FansDetailParser> fetchFansDetail(@Field("interface_type") String type,
                                                   @FieldMap HashMap<String, Object> dataMap);

    /**
     * requestBaseT, requestBaseU, requestBaseW and requestBaseY share one signature shape, so
     * swapping the type string is enough to reach another operation.
     */
    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<BaseParser> requestBaseT(@Field("interface_type") String type,
                                         @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<BaseParser> requestBaseU(@Field("interface_type") String type,
                                                @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<MineMsgListParser> fetchMineMsgList(@Field("interface_type") String type,
                                     @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<BaseParser> requestBaseW(@Field("interface_type") String type,
                                        @FieldMap HashMap<String, Object> dataMap);

    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<FeedbackParser> fetchFeedback(@Field("interface_type") String type,
                                     @FieldMap HashMap<String, Object> dataMap);
    /**
     * The form is the same as in fetchFeedback just above; only the decoding target differs.
     */
    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<BaseParser> requestBaseY(@Field("interface_type") String type,
                                        @FieldMap HashMap<String, Object> dataMap);

    /**
     * The decoded UserNameParser holds whatever the reply's body member contained, parsed by its
     * Gson adapter.
     */
    @FormUrlEncoded
    @POST("interface/InterfaceSport.php")
    Observable<UserNameParser> fetchUserName(@Field("interface_type") String type,
                                               @FieldMap HashMap<String, Object> dataMap);

}
