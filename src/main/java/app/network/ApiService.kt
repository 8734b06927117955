/*
 * Declares the Retrofit suspend endpoints for app config and feedback, image classification,
 * access-token retrieval, picture transformation and pet listing. The config and feedback calls
 * and transformPicture return bodies wrapped in ApiResponse, while the other calls return their
 * result types directly. Each classify call and transformPicture takes the access token as an
 * access_token query value on every call, and requestAccessToken and requestToken are the token
 * endpoints. The classify calls send their params map as form fields, and transformPicture sends
 * its parts as a multipart body.
 */
package app.network

import com.bean.model.AnimalClassifyResult
import com.bean.model.ConfigInfo
import com.bean.model.ConfigItem
import com.bean.model.ConfigListRequest
import com.bean.model.FeedbackRequest
import com.bean.model.ImageTransResult
import com.bean.model.ClassifyResult
import com.bean.model.PetByClassResult
import com.bean.model.TokenResponse
import com.base.response.ApiResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Endpoints with a full URL ignore the Retrofit base URL. The rest resolve against it, so which
 * host they reach depends on the base URL chosen from apiBaseUrl.
 */
interface ApiService {

    /**
     * A path without a leading slash is appended to the base URL's path, so the base must end with
     * "/", as every apiBaseUrl host does.
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getConfig(): ApiResponse<List<ConfigItem>>

    /**
     * The FeedbackRequest is sent as the whole request body, encoded by whatever converter the
     * Retrofit instance was built with.
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun addFeedback(@Body body: FeedbackRequest): ApiResponse<String>

    /**
     * Like addFeedback, the request object forms the entire body, and the ConfigInfo result
     * arrives inside an ApiResponse wrapper.
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun configList(@Body body: ConfigListRequest): ApiResponse<ConfigInfo>

    /**
     * 食材识别
     */
    @POST( "https://aip.baidubce.com/rest/2.0/image-classify/v1/classify/ingredient")
    @FormUrlEncoded
    suspend fun classifyIngredient(
        @Query("access_token") accessToken: String,
        @FieldMap params: HashMap<String, String>
    ): ClassifyResult

    /**
     * 菜品识别
     */
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v2/dish")
    @FormUrlEncoded
    suspend fun classifyDish(
        @Query("access_token") accessToken: String,
        @FieldMap params: HashMap<String, String>
    ): ClassifyResult

    /**
     * 动物识别
     */
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/animal")
    @FormUrlEncoded
    suspend fun classifyAnimal(
        @Query("access_token") accessToken: String,
        @FieldMap params: HashMap<String, String>
    ): AnimalClassifyResult


    /**
     * 获取访问令牌
     */
    @POST("https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials")
    suspend fun requestAccessToken(
        @Query("client_id") client_id: String,
        @Query("client_secret") client_secret: String
    ): TokenResponse

    /**
     * 图片转换
     */
    @POST("file/2.0/mt/pictrans/v1")
    @Multipart
    suspend fun transformPicture(
        @Query("access_token") accessToken: String,
        @PartMap params: HashMap<String, RequestBody>,
        @Part fileBody: MultipartBody.Part
    ): ApiResponse<ImageTransResult>

    /**
     * 按分类获取宠物列表
     */
    @GET("pet/byclass")
    suspend fun petByClass(
        @Query("appkey") appkey: String,
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int
    ): PetByClassResult

    /**
     * The relative path reaches the OAuth token endpoint only when the base URL is the mode-5 host
     * from apiBaseUrl. Every map entry becomes a query parameter, with each value converted to a
     * string. With the result typed as Any, the caller gets whatever shape the converter produces.
     */
    @POST("oauth/2.0/token")
    suspend fun requestToken(
        @QueryMap params: Map<String, Any>
    ): Any
}
