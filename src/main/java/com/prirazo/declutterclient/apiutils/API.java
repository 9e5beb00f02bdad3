/*
 * Builds every HTTP request the client sends to its backend. Each public method joins the host
 * prefix API_SCHEME to a path constant declared beside it, appends any path segments or a
 * pageSize/pageNum query, fills a JsonMap payload, and hands it to NetworkInterface.ins() with the
 * caller's token and ResponseCallback. Callers reach these methods through the ins() singleton,
 * whose first call also picks API_SCHEME from RT.HOST, so request URLs are complete only after
 * ins() has run once. Every method is void, and results arrive only through the callback.
 * loadImgUrl is the only method that does local work: it shrinks and re-encodes an image into a
 * shared temp file before uploading it.
 */
package com.prirazo.declutterclient.apiutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.company.library.toolkit.imageutils.PicUtils;
import com.company.library.toolkit.log.DLOG;
import com.company.library.toolkit.utils.BitmapSize;
import com.company.library.toolkit.utils.JsonUtils;
import com.company.library.toolkit.utils.Validate;
import com.prirazo.declutterclient.apiutils.networkutil.NetworkInterface;
import com.prirazo.declutterclient.apiutils.networkutil.ResponseCallback;
import com.prirazo.declutterclient.apiutils.networkutil.SignRequestParams;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.JsonMap;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class API {
    /**
     * Marked volatile so that a thread reading a non-null value in the unlocked check of ins()
     * also sees a fully constructed instance.
     */
    private static volatile API api = null;
    /**
     * Lazy singleton using double-checked locking. The outer null test skips the lock once the
     * instance exists. The inner test stops two threads that both saw null from each creating an
     * instance. Host selection sits inside the creating branch, so API_SCHEME is assigned at most
     * once per process, on the first call only.
     */
    public static API ins() {
        if (api == null) {
            synchronized (API.class) {
                if (api == null) {
                    api = new API();
                    // 根据运行环境选择接口地址
                    switch (RT.HOST) {
                        // The case labels are unqualified, so RT.HOST is an enum value of
                        // NetworkHost, the type the H5 address fields compare against. DEBUG
                        // routes every request to DEBUG_URL and PUBLISH routes it to HOST_URL.
                        case DEBUG:
                            API_SCHEME = DEBUG_URL;
                            break;
                        case PUBLISH:
                            API_SCHEME = HOST_URL;
                            break;
                        // Any other host value leaves API_SCHEME at its current value, which is
                        // the empty string unless something else has assigned it. In that case
                        // every built URL is just the bare path, such as "/app/user/userInfo".
                        default:
                            break;

                    }

                }

            }

        }
        // Returns the same instance on every call after the first.
        return api;

    }
    /**
     * Private, so ins() is the only way to get an instance, and that path is also what sets
     * API_SCHEME.
     */
    private API() {
        // forbidden instantiation
    }

    /**
     * DEBUG_URL and HOST_URL are the API prefixes that ins() chooses between. The H5 pair prefixes
     * the web page addresses near the end of the class.
     */
    public static final String DEBUG_URL = "http://dev.app-host.example";
    public static final String H5DEBUG_URL = "http://dev.app-host.example:8088";
    public static final String H5HOST_URL = "https://manager.app-host.example";
    public static final String HOST_URL = "https://app-api.app-host.example";

    /**
     * Shared, mutable prefix for every request URL in this class. It is public and non-final, so
     * any code can reassign it, and later requests use whatever value is current when each method
     * runs.
     */
    public static String API_SCHEME = "";

    //图片访问地址
    public static String IMG_URL = "";
    public static final String Bucket = "BUCKET_NAME";//bucktename
    public static final String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";//地域

    public static final String exampledir = "img"; // bucket下的文件夹名称
    //图片访问地址
    public static final String rootUrl = "https://oss-img.app-host.example/img/";
    //文件服务器
    public static final String FILE_URL = "/file.php";
    public static final String USER_PHONE_LOGIN_URL = "/login";


    //Android AppUpdateUrl
    public static final String appUpdateLoad = "https://a.app.qq.com/o/simple.jsp?pkgname=com.prirazo.declutterclient";
    public static final String appUpdateLoadUrl = "http://manager.app-host.example/h5/androidapk/app.apk";


    /**
     * Dictionary and region lookup paths. area_list backs area_list(), dic_metal_type backs
     * getDicMetalType(), and list is only a path here.
     */
    public static final String list = "/app/dictDate/list";
    public static final String area_list = "/app/area/list";
    public static final String dic_metal_type = "/app/dictDate/list/dic_metal_type";


    /**
     * 上传文件获取url地址
     *
     * @param callback 返回  File
     */
    public void loadImgUrl(final String token, final String filePath, final ResponseCallback callback) {

        // The upload target is the file endpoint on the current host, for example DEBUG_URL
        // followed by "/file.php".
        String url = API_SCHEME + FILE_URL;

        // Decodes the full image first, only to read its real dimensions. A null result means the
        // path could not be decoded as an image.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        if (bitmap == null) {

            // Every failure in this method reports through the same callback shape: filePath
            // first, null, code -1, the failure message, then 0, false, false. Callers therefore
            // see one failure signal no matter which step failed.
            callback.onResponse(filePath, null, -1, "上传失败", 0, false, false);

            return;
        }

        int wight = bitmap.getWidth();

        int hight = bitmap.getHeight();

        // Only the width is tested. A 1080x1920 photo becomes a 750x750 target box, while 600x900
        // or even 500x3000 keeps its own size because the width is at most 750.
        if (wight > 750) {
            wight = 750;
            hight = 750;
        } else {
            wight = bitmap.getWidth();
            hight = bitmap.getHeight();
        }

        // Second decode at the chosen target size, done by the toolkit helper. The full-size
        // bitmap from the first decode is not the one that gets uploaded.
        Bitmap compressBitmap = PicUtils.decodeSampledBitmapFromFile(filePath, new BitmapSize(wight, hight), null);

        // A null from the sampled decode ends the upload the same way as an unreadable file.
        if (compressBitmap == null) {

            callback.onResponse(filePath, null, -1, "上传失败", 0, false, false);

            return;
        }

        ByteArrayOutputStream compressStream = new ByteArrayOutputStream();

        // Re-encodes as JPEG at quality 80 regardless of the source format, so even a PNG is
        // uploaded as JPEG bytes.
        compressBitmap.compress(Bitmap.CompressFormat.JPEG, 80, compressStream);

        // toByteArray copies the encoded data, which is what lets both bitmaps be recycled further
        // down while the bytes are still written.
        byte[] bytes = compressStream.toByteArray();

        try {
            compressStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every call uses the same file under RT.defaultImage. Any previous temp.jpg is deleted
        // and replaced, so each upload sends only the latest compressed image.
        File file = new File(RT.defaultImage + "temp.jpg");

        if (file.exists()) {
            file.delete();
        }

        // Both bitmaps are released here, after encoding and before the file write; neither is
        // touched again in this method.
        compressBitmap.recycle();

        bitmap.recycle();

        // Errors while creating or writing the file are only printed. The method does not return
        // here; the existence and length check below decides whether to upload.
        try {
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            fileOutputStream.write(bytes);
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // An empty or missing file means the write failed, which is reported as the same -1
        // failure instead of uploading zero bytes.
        if (file.exists() && file.length() > 0) {

            HttpParams params = new HttpParams();

            // The upload form carries two fields: action=upload and the file itself under the key
            // "file".
            params.put("action", "upload");
            params.put("file", file);

            // The upload call receives the caller's callback, so its result goes straight to the
            // caller with no further handling here.
            NetworkInterface.ins().upload(url, token, params, callback);

        } else {
            callback.onResponse(filePath, null, -1, "上传失败", 0, false, false);
        }
    }

    /**
     * 获取验证码
     */
    public static final String sendSmsCode = "/app/sendSmsCode";//获取验证码
    //注册/登录
    public static final String authSmsCode = "/app/authSmsCode";//登录
    public static final String bindingWeixin = "/app/user/bindingWeixin";//绑定
    public static final String unbindingWeixin = "/app/user/unbindingWeixin";//解绑

    /**
     * app请求登录
     *
     * @param token       token
     * @param phoneNum    手机号码
     * @param smsCode     验证码
     * @param callback    返回
     * @param loginType
     */
    public void loginInterface(String token, String phoneNum, String smsCode, String loginType, ResponseCallback callback) {

        // SMS login posts to the authSmsCode path, for example HOST_URL followed by
        // "/app/authSmsCode".
        String url = API_SCHEME + authSmsCode;

        JsonMap data = new JsonMap();

        data.put("loginType", loginType);
        data.put("phoneNum", phoneNum);
        data.put("smsCode", smsCode);
        // The union id is read from the stored user config rather than taken as a parameter, so
        // this call depends on UserConfig.getUser() returning a user object.
        data.put("weixinUnionid", UserConfig.getUser().getWeixinUnionid());

        DLOG.d("httplogin", loginType);
        // Like most POST methods here, the map is passed twice: as the map argument and as its
        // string form for the body argument.
        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);

        DLOG.e("-=-=-loginInterface", url);
    }

    /**
     * 阿里云登录
     * @param token
     * @param accessToken
     * @param callback
     */
    public  void loginALiInterface(String token,String accessToken,ResponseCallback callback){
        // Reuses the auth token path that is declared further down; a static final constant can be
        // referenced from a method before its declaration.
        String url = API_SCHEME + auth;

             JsonMap data = new JsonMap();

             data.put("token", accessToken);
             data.put("grant_type", "one_click");
             data.put("scope", "all");
             data.put("client_id", "CLIENT_ID");
             data.put("client_secret", "CLIENT_SECRET");


        // The body-string argument is empty here, unlike the SMS login, so the fields reach
        // NetworkInterface only through the map argument.
        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, "", CacheMode.DEFAULT, false, callback);

    }

    /**
     * 微信登录接口
     */
    public static final String wxLogin = "/app/wxLogin";

    /**
     * 微信登录接口
     * @param token
     * @param grant_type
     * @param callback
     */
    public  void getLoginWx(String token,String grant_type,ResponseCallback callback){
        // The grant type travels as a path segment. A grant_type of "x" yields the path
        // "/app/wxLogin/x", and the map sent with it is empty.
        String url = API_SCHEME + wxLogin +"/"+grant_type;

        JsonMap data = new JsonMap();

        NetworkInterface.ins().connected(HttpMethod.GET, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 获取token的中间层
     * @param token
     * @param grant_type
     * @param loginType
     * @param phoneNum
     * @param smsCode
     * @param weixinUnionid
     * @param code
     * @param callback
     */
    public  void authLogin(String token,String grant_type,String loginType,String phoneNum,String smsCode,String weixinUnionid,String code,ResponseCallback callback){
        // Token exchange shared by several login types. All fields are put into the map whether or
        // not they apply to the chosen grant_type, so unused ones go in as the caller passed them,
        // possibly null.
        String url = API_SCHEME + auth;

        JsonMap data = new JsonMap();

        data.put("scope", "all");
        data.put("client_id", "CLIENT_ID");
        data.put("grant_type", grant_type);
        data.put("client_secret", "CLIENT_SECRET");
        data.put("phoneNum", phoneNum);
        data.put("loginType", loginType);
        data.put("smsCode", smsCode);
        data.put("weixinUnionid", weixinUnionid);
        data.put("code", code);

        // As in loginALiInterface, the body string is empty and the payload travels only in the
        // map argument.
        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, "", CacheMode.DEFAULT, false, callback);
    }

    /**
     * 获取验证码
     * @param token
     * @param mobile
     * @param smsType
     */
    public void getSmsCode(String token,String mobile,String smsType,ResponseCallback callback){
        // Both values become path segments as given, with no encoding. A mobile M and smsType T
        // produce "/app/sendSmsCode/M/T".
        String url = API_SCHEME + sendSmsCode +"/"+mobile+"/"+smsType;

        JsonMap data = new JsonMap();

        NetworkInterface.ins().connected(HttpMethod.GET, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 获取token
     */
    public static final String auth = "/auth/oauth/token";

    /**
     * 获取微信token
     */
    public void getWeChatAccessToken(String token,String appid,String secret,String code,ResponseCallback callback){
        String url = API_SCHEME + "地址";

        JsonMap params = new JsonMap();

        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 绑定微信
     * @param code
     */
public void bindQiTa(String token,String code,ResponseCallback callback){
    // The code parameter is appended as the last path segment of the binding path, and the request
    // is a GET with an empty map.
    String url = API_SCHEME + bindingWeixin+"/"+code;

    JsonMap params = new JsonMap();

    NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
}

    /**
     * 解除绑定
     */
    public  void unBindQiTa(String token,ResponseCallback callback){
        // Unbinding sends no identifier; it relies only on the token to identify the user.
        String url = API_SCHEME + unbindingWeixin;

        JsonMap params = new JsonMap();

        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);

    }



    /**
     * 用户中心接口
     */
    public static final String userInfo = "/app/user/userInfo";
    public static final String updateUserInfo = "/app/user/updateUserInfo";
    public static final String focusList = "/app/user/focusList";
    public static final String fansList = "/app/user/fansList";


    //修改用户属性
    public void  getUpdateUserInfo(String token,String nickName,String userAvatar,int userGender,String introduce,String birthTime,String provinceId,String cityId,String countyId,ResponseCallback callback){
        // Profile update. Every field is put into the map, so values the caller passes as null are
        // still included.
        String url = API_SCHEME + updateUserInfo ;

        JsonMap data = new JsonMap();
        data.put("nickName", nickName);
        data.put("userAvatar", userAvatar);
        // userGender is an int, so it is serialized as a number rather than a string.
        data.put("userGender", userGender);
        data.put("introduce", introduce);
        data.put("birthTime", birthTime);
        data.put("provinceId", provinceId);
        data.put("cityId", cityId);
        data.put("countyId", countyId);

        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 我的关注
     * @param token
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public void getFocusList(String token,int pageNum,int pageSize,ResponseCallback callback){
        // Paging lives in the query string, with pageSize first. pageNum 2 and pageSize 10 give
        // "/app/user/focusList?pageSize=10&pageNum=2".
        String url = API_SCHEME+focusList+"?pageSize="+pageSize+"&pageNum="+pageNum;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 粉丝列表
     * @param token
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public void getFansList(String token,int pageNum,int pageSize,ResponseCallback callback){
        // Same paging scheme as getFocusList, applied to the fans list path.
        String url = API_SCHEME+fansList+"?pageSize="+pageSize+"&pageNum="+pageNum;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }
    /**
     * 获取用户信息
     * @param token
     * @param callback
     */
    public void getUserInfo(String token,ResponseCallback callback){
        // A GET with an empty map; the token alone identifies whose profile is returned.
        String url = API_SCHEME + userInfo;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }
    /**
     * 发现页接口
     */
    public static final String listRecommandArticle = "/app/articleinfo/listRecommandArticle";//列出推荐博文

    /**
     * 获取推荐文章列表
     * @param token
     * @param pageNum
     * @param pageSize
     * @param callback
     */

    public void getListRecommandArticle(String token,String title, List<String> tagIdList,int pageNum,int pageSize, ResponseCallback callback){
        // Paging is carried in the query string while the filters go in the POST body. A null
        // title or tagIdList is put into the map as passed.
        String url = API_SCHEME + listRecommandArticle+"?pageSize="+pageSize+"&pageNum="+pageNum;

        JsonMap params = new JsonMap();
        params.put("title",title);
        params.put("tagIdList",tagIdList);

        NetworkInterface.ins().connected(HttpMethod.POST, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }
    /**
     * 查询分类
     */
    public static final String listArticleByType = "/app/articleinfo/listArticleByType";

    /**
     * 查询分类/articleinfo/listArticleByType
     * @param token
     * @param typeId
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public void getListArticleByType(String token,String typeId,String title, List<String> tagIdList,int pageNum,int pageSize,ResponseCallback callback){
        // Same split as the recommended list: page in the query, and typeId, title and tags in the
        // body.
        String url = API_SCHEME + listArticleByType+"?pageSize="+pageSize+"&pageNum="+pageNum;

        JsonMap params = new JsonMap();
        params.put("typeId",typeId);
        params.put("title",title);
        params.put("tagIdList",tagIdList);

        NetworkInterface.ins().connected(HttpMethod.POST, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 更新文章点击量
     */

    public static final String updateHits = "/app/articleinfo/updateHits";
    /**
     * 更新文章浏览量
     * @param token
     * @param articleId
     * @param userId
     * @param hits
     */

    public void getUpdateHits(String token,String articleId,String userId,int hits,ResponseCallback callback){
        // The hit count goes in the map on a GET request, so the request carries the map as well
        // as the URL.
        String url = API_SCHEME + updateHits;

        JsonMap params = new JsonMap();
        params.put("articleId",articleId);
        params.put("userId",userId);
        // hits is an int, so it is stored as a number.
        params.put("hits",hits);

        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 根据文章id查询文章详情
     */
    public static final String selectArticleDetail = "/app/articleinfo/selectArticleDetail";
    /**
     * This path still holds the literal {articleId} template segment; nothing in this class
     * substitutes it.
     */
    public static final String articleDetail = "/app/user/articleDetail/{articleId}";
    public void getSelectArticleDetail(String token,String articleId,ResponseCallback callback){
        // The detail request appends the article id after a slash, for example
        // "/app/articleinfo/selectArticleDetail/42" for articleId "42".
        String url = API_SCHEME + selectArticleDetail+"/"+articleId;

        JsonMap params = new JsonMap();

        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 获取文章评论的列表
     */
    public static final String listCommentsByArticleId = "/app/listCommentsByArticleId";

    /**
     * 获取文章评论的列表
     * @param token
     * @param articleId
     * @param callback
     */
    public void getListCommentsByArticleId(String token,String articleId,int pageNum,int pageSize,ResponseCallback callback){
        // The article id goes into the path and paging into the query. Article "7", page 1, size
        // 20 gives "/app/listCommentsByArticleId/7?pageSize=20&pageNum=1".
        String url = API_SCHEME + listCommentsByArticleId+"/"+articleId+"?pageSize="+pageSize+"&pageNum="+pageNum;

        JsonMap params = new JsonMap();

        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 查询文章分类
     */
    public static final String dic_article_type = "/app/dictDate/list/dic_article_type";
    public void getDicArticleType(String token,ResponseCallback callback){
        // Fetches the article type dictionary with no parameters.
        String url = API_SCHEME + dic_article_type;

        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 点赞
     */
    public static final String addRelationLikes = "/app/user/addRelationLikes";

    /**
     * 点赞
     * @param token
     * @param articleId
     * @param
     * @param callback
     */
    public void addRelationLikes(String token,String articleId, ResponseCallback callback){
        // The method shares its name with the path constant; inside the method, addRelationLikes
        // refers to the String field, because a method name is not a variable.
        String url = API_SCHEME + addRelationLikes;

        JsonMap params = new JsonMap();
        // The like is identified by articleId alone; the token supplies the user.
        params.put("articleId",articleId);


        NetworkInterface.ins().connected(HttpMethod.POST, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }
    /**
     * 取消点赞
     */
    public static final String removeLike ="/app/user/removeLike";

    /**
     * 取消点赞
     * @param token
     * @param likeId
     * @param callback
     */
    public void removeLike(String token,String likeId, ResponseCallback callback){
        // Removal is keyed by the like's own id in the path, not by the article id.
        String url = API_SCHEME + removeLike+"/"+likeId;

        JsonMap params = new JsonMap();


        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /******************
     * 文章标签
     ********/
    public static final String dic_article_tag = "/app/dictDate/list/dic_article_tag";

    public void getDicarticletag(String token,ResponseCallback callback){
        // Fetches the article tag dictionary with no parameters.
        String url = API_SCHEME + dic_article_tag;

        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);

    }

    /**
     * 文章评论删除
     */
    public  static final String deleteComment = "/app/user/deleteComment";
    public void deleteComment(String token,String articleId,String commentId,ResponseCallback callback){
        // The article id comes before the comment id in the path:
        // "/app/user/deleteComment/{articleId}/{commentId}".
        String url = API_SCHEME + deleteComment+"/"+articleId+"/"+commentId;

        JsonMap data = new JsonMap();

        NetworkInterface.ins().connected(HttpMethod.GET, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);

    }

    /**
     * refreshToken主要用来换取新的token
     * @param tokenStr
     * @param refreshToken
     * @param callback
     */
    public static final String refreshTokenNew = "/app/refreshToken/";
    /**
     * Posts to the shared auth path, not to the refreshTokenNew path declared above it, with
     * grant_type refresh_token and the stored refresh token.
     */
    public void refreshTokenNew(String tokenStr,String refreshToken,ResponseCallback callback){
        String url = API_SCHEME + auth;

        JsonMap data = new JsonMap();
        data.put("client_id", "CLIENT_ID");
        data.put("grant_type", "refresh_token");
        data.put("client_secret", "CLIENT_SECRET");
        data.put("scope", "all");
        data.put("refresh_token", refreshToken);

        // This request alone goes through connectedFromPostTB, with the map first passed through
        // SignRequestParams.generationParams, rather than through the connected call that every
        // other method uses.
        NetworkInterface.ins().connectedFromPostTB(url, tokenStr, SignRequestParams.generationParams(data), CacheMode.DEFAULT, callback);
    }

    /**
     * 添加收藏
     */
    public static final String addSerMyFavorites = "/app/user/addSerMyFavorites";
    public  void addSerMyFavorites(String token,String favoriteId,String favtypeId,ResponseCallback callback){
        // The favourite is identified by the item id plus its favourite type.
        String url = API_SCHEME + addSerMyFavorites;
        JsonMap data = new JsonMap();

        data.put("favoriteId", favoriteId);
        data.put("favtypeId", favtypeId);

        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);


    }

    /**
     * 取消收藏
     */
    public static final String removeStore = "/app/user/removeStore";
    public void removeStore(String token,String favoriteId,String favtypeId,ResponseCallback callback){
        // Removing a favourite is a GET with both ids in the path, favoriteId first, then
        // favtypeId.
        String url = API_SCHEME + removeStore+"/"+favoriteId+"/"+favtypeId;

        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);

    }

    /**
     * 新增关注偶像
     */
    public static final String addAttention = "/app/user/addAttention";

    /**
     * 新增关注偶像
     * @param token
     * @param
     * @param callback
     */
    public void addAttention(String token,String toUid, ResponseCallback callback){
        // Follows a user by putting the target's id under toUid in the POST body.
        String url = API_SCHEME + addAttention;

        JsonMap params = new JsonMap();
        params.put("toUid",toUid);

        NetworkInterface.ins().connected(HttpMethod.POST, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }
    /**
     * 取消关注
     */
    public static final String removeAttention = "/app/user/removeAttention";
    public void removeAttention(String token,String toUid,ResponseCallback callback){
        // Unfollowing uses a GET with the target id in the path, unlike addAttention, which sends
        // it in the body.
        String url = API_SCHEME + removeAttention+"/"+toUid;

        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }


    /**
     * 我的消息
     */

    /**
     * 我的消息个数
     */
    public static final String myNewsCount = "/app/user/myNewsCount";
    public void myNewsCount(String token,ResponseCallback callback){
        // Unread message count, requested with no parameters.
        String url = API_SCHEME + myNewsCount;

        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);

    }
    /**
     * 文章评论接口
     */
    public static final String addComments = "/app/user/addComments";
    public void addComments(String token,String articleId,String content,ResponseCallback callback){
        // Posts a comment as articleId plus content in the body.
        String url = API_SCHEME + addComments;

        JsonMap data = new JsonMap();
        data.put("articleId", articleId);
        data.put("content", content);

        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 查看收藏文章
     */

    public static final String listMyFavorites = "/app/user/listMyFavorites/";
    public void listMyFavorites(String token,String favtypeId,int pageNo,int pageSize, ResponseCallback callback){
        // The path constant already ends in "/", so favtypeId is appended directly. Type "1", page
        // 1, size 20 gives "/app/user/listMyFavorites/1?pageSize=20&pageNum=1".
        String url = API_SCHEME + listMyFavorites + favtypeId+"?pageSize="+String.valueOf(pageSize)+"&pageNum="+String.valueOf(pageNo);
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }
    /**
     * 我的消息列表
     */
    public static final String myNewsList = "/app/user/myNewsList";
    public void myNewsList(String token,int pageNo,int pageSize, ResponseCallback callback){
        // The myNews list methods share the same pageSize-then-pageNum query, built with
        // String.valueOf.
        String url = API_SCHEME +myNewsList+"?pageSize="+String.valueOf(pageSize)+"&pageNum="+String.valueOf(pageNo);
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 收到的点赞
     */
    public static final String myNewsLikeList = "/app/user/myNewsLikeList";
    public void myNewsLikeList(String token,int pageNo,int pageSize, ResponseCallback callback){
        // Same paging as myNewsList, for likes received.
        String url = API_SCHEME +myNewsLikeList+"?pageSize="+String.valueOf(pageSize)+"&pageNum="+String.valueOf(pageNo);
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 收到的评论
     */
    public static final String myNewsCommentList = "/app/user/myNewsCommentList";
    public void myNewsCommentList(String token,int pageNo,int pageSize, ResponseCallback callback){
        // Same paging as myNewsList, for comments received.
        String url = API_SCHEME +myNewsCommentList+"?pageSize="+String.valueOf(pageSize)+"&pageNum="+String.valueOf(pageNo);
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }
    /**
     * 别人的用户信息接口
     */
    public static final String otherUser_userInfo = "/app/otherUser/userInfo";
    public void otherUser_userInfo(String token,String userId, ResponseCallback callback){
        // The other user's id is appended after a slash.
        String url = API_SCHEME +otherUser_userInfo+"/"+userId;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 别人的文章接口
     */
    public static final String otherUser_articleList = "/app/otherUser/articleList";
    public void otherUser_articleList(String token,String userId,int pageNo,int pageSize, ResponseCallback callback){
        // Combines a user id path segment with the paging query.
        String url = API_SCHEME +otherUser_articleList+"/"+userId+"?pageSize="+String.valueOf(pageSize)+"&pageNum="+String.valueOf(pageNo);
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 查询用户文章的列表
     */
    public static final String articleList = "/app/user/articleList";
    public void articleList(String token,int pageNo,int pageSize, ResponseCallback callback){
        // The current user's own articles, paged through the query string.
        String url = API_SCHEME +articleList+"?pageSize="+String.valueOf(pageSize)+"&pageNum="+String.valueOf(pageNo);
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }


    /**
     * 用户文章删除
     */

    public  static final String deleteArticle = "/app/user/deleteArticle/";
    /**
     * Deletion is a GET keyed only by the article id in the path.
     */
    public void deleteArticle(String token,String articleId,ResponseCallback callback){
        String url = API_SCHEME + deleteArticle+"/"+articleId;

        JsonMap data = new JsonMap();


        NetworkInterface.ins().connected(HttpMethod.GET, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 发布文章
     */
    public static final String saveArticle = "/app/user/saveArticle";
    public void saveArticle(String token,String content, String coverHtml, List<String> tags, String thumbnailUrl, String title, String typeId, ResponseCallback callback){
        // Shared payload shape for publishing; updateArticle builds the same fields plus
        // articleId.
        String url = API_SCHEME + saveArticle;

        JsonMap data = new JsonMap();

        data.put("content",content);

        // coverHtml is left out entirely when Validate.isEmpty considers it empty, so the server
        // receives no cover key rather than an empty value.
        if(!Validate.isEmpty(coverHtml)){
            data.put("coverHtml",coverHtml);
        }

        // The tag list is put as given, including null or an empty list, with no check.
        data.put("tags",tags);

        // thumbnailUrl follows the same omit-if-empty rule as coverHtml.
        if(!Validate.isEmpty(thumbnailUrl)){
            data.put("thumbnailUrl",thumbnailUrl);
        }

        data.put("title",title);
        data.put("typeId",typeId);

        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);

    }
    /**
     * 用户修改文章
     */

    public static final String updateArticle = "/app/user/updateArticle";
    /**
     * Same fields as saveArticle, posted to the update path.
     */
    public void updateArticle(String token, int articleId, String content, String coverHtml, List<String> tags, String thumbnailUrl, String title, String typeId, ResponseCallback callback){
        String url = API_SCHEME + updateArticle;

        JsonMap data = new JsonMap();

        // articleId is an int here, while most other methods take article ids as String.
        data.put("articleId",articleId);
        data.put("content",content);
        if(!Validate.isEmpty(coverHtml)){
            data.put("coverHtml",coverHtml);
        }
        data.put("tags",tags);
        if(!Validate.isEmpty(thumbnailUrl)){
            data.put("thumbnailUrl",thumbnailUrl);
        }
        data.put("title",title);
        data.put("typeId",typeId);

        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);

    }

    /**收货地址
     * 用户收货地址列表
     */
    public static  final String addressList = "/app/user/addressList";
    public void addressList(String token,int pageNo,int pageSize, ResponseCallback callback){
        // Paged list of the user's delivery addresses.
        String url = API_SCHEME +addressList+"?pageSize="+String.valueOf(pageSize)+"&pageNum="+String.valueOf(pageNo);
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 收货地址详情
     */
    public static  final String addressDetail = "/app/user/addressDetail/{addrId}/";

    /**
     * 设置默认收货地址
     */
    public static  final String updateAddrIsDefault = "/app/user/updateAddrIsDefault/{addrId}/{status}";

    /**
     * 删除收货地址
     */
    public static  final String deleteAddress = "/app/user/deleteAddress";
    public void deleteAddress(String token,String addrId,ResponseCallback callback){
        // Deletes one address with its id as the final path segment.
        String url = API_SCHEME +deleteAddress+"/"+addrId;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }
    /**
     * 地址管理  查询省市区
     */
    public void area_list(String token,ResponseCallback callback){
        // Fetches the region list, with no parameters, from the area_list path declared near the
        // top.
        String url = API_SCHEME +area_list;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 新增/编辑地址信息
     */
    public static  final String saveAddress = "/app/user/saveAddress";
    /**
     * One method handles both creating and editing an address.
     */
    public void saveAddress(String token, int addrId, String address, int city, String consignee, int district, String gender,int isDefault, String latitude, String longitude, String mobile, int province, ResponseCallback callback){
        String url = API_SCHEME +saveAddress;
        JsonMap data = new JsonMap();
        // An addrId of 0 marks a new address and is left out of the payload; any other value, such
        // as 15, is sent as addrId and targets that record for editing.
        if(addrId!=0){
            data.put("addrId",addrId);
        }
        data.put("address",address);
        data.put("city",city);
        data.put("consignee",consignee);
        data.put("district",district);
        data.put("gender",gender);
        // isDefault, city, district and province are ints and go out as numbers, while latitude
        // and longitude are passed as strings.
        data.put("isDefault",isDefault);
        data.put("latitude",latitude);
        data.put("longitude",longitude);
        data.put("mobile",mobile);
        data.put("province",province);
        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);
    }

    /*******
     * 获取阿里云高级鉴权认证
     ********/
    public static  final String getStsToken = "/file/oss/getStsToken";
    public void getStsToken(String token,ResponseCallback callback){
        // Requests temporary credentials for the object storage upload path; the response is
        // handed to the callback unchanged.
        String url = API_SCHEME +getStsToken;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /***********
     * 查询平台信息接口
     ****************/
    public static  final String platformData = "/app/dictDate/platformData";
    public void platformData(String token,ResponseCallback callback){
        // Platform info, requested with no parameters.
        String url = API_SCHEME + platformData;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /****
     * 轮播图
     *
     *****/
    public static final String listBanner = "/app/articleinfo/listBanner";
    public void listBanner(String token,ResponseCallback callback){
        // Banner list, requested with no parameters.
        String url = API_SCHEME +listBanner;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }
    /*********
     * 跳转小程序列表
     ******/
    public static final String listSerJumpSmallPro = "/app/listSerJumpSmallPro";
    public void listSerJumpSmallPro(String token,ResponseCallback callback){
        // Fetches the list of mini-program jump entries, with no parameters.
        String url = API_SCHEME +listSerJumpSmallPro;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }
    /**
     * H5页面地址
     */

    public static final String privacy = (RT.HOST.equals(NetworkHost.DEBUG)?H5DEBUG_URL: H5HOST_URL)+"/h5/privacy/privacy.html";
        /**
         * These page addresses are static finals evaluated when the class loads, straight from
         * RT.HOST, independent of ins(). Only DEBUG selects the debug H5 host; every other value,
         * including one that leaves API_SCHEME empty, selects the production H5 host.
         */
        public static final String agreement = (RT.HOST.equals(NetworkHost.DEBUG)?H5DEBUG_URL: H5HOST_URL)+"/h5/privacy/agreement.html";
        public static final String medalRules = (RT.HOST.equals(NetworkHost.DEBUG)?H5DEBUG_URL: H5HOST_URL)+"/h5/privacy/MedalRules.html";
    /**
     * Ends in "#/?", so callers are expected to append query parameters after the hash route.
     */
    public static final String shareUrl = (RT.HOST.equals(NetworkHost.DEBUG)?H5DEBUG_URL: H5HOST_URL)+"/h5/landing/index.html#/?";
    public static final String bind = (RT.HOST.equals(NetworkHost.DEBUG)?H5DEBUG_URL: H5HOST_URL)+"/h5//bind/index.html#/";

    /**
     * Hash-route base; callers append the route after "#/".
     */
    public static final String model = (RT.HOST.equals(NetworkHost.DEBUG)?H5DEBUG_URL: H5HOST_URL)+"/h5/model/index.html#/";


    /**
     * The badge list path takes a metal type segment in getListMyMetals.
     */
    public static final String listMyMetals = "/app/user/listMyMetals";// 登录人查询徽章
    public static final String getWearMetal = "/app/user/getWearMetal";// 获取佩戴的徽章


    /**
     * 消息通知
     */
    public static final String getNoticeList = "/app/user/getNoticeList";  //获取用户消息通知记录列表
    /**
     * Notice list and count paths, used by getListAppNotice and getCountWebNotice below.
     */
    public static final String getListAppNotice = "/app/user/listAppNotice";
    public static final String countWebNotice = "/app/user/countWebNotice";

    /**
     * The trailing slash lets getArticleStatus append the article id directly.
     */
    public static final String getArticleStatus = "/app/articleinfo/getArticleStatus/";

    public static final String getMobile = "/app/getMobile";

    /**
     * Used by selectAlertMetal, which sends no parameters.
     */
    public static final String selectAlertMetal = "/app/user/selectAlertMetal";

    /*************
     * 绑定用户
     *********/
    public static final String bindingArrangeUser = "/app/user/bindingArrangeUser";

    /*********************
     * 勋章接口
     ******************/
    public static final String otherUserListMetals  = "/app/otherUser/listMetals";
    /**
     * Paths ending in "/" take an id appended directly; the others get a "/" added by their method
     * where they take an id.
     */
    public static final String getOtherWearMetal    = "/app/otherUser/getOtherWearMetal"; //获取别人徽章
    public static final String listMetalLevel       = "/app/user/listMetalLevel/"; //徽章等级查询
    public static final String updateWear           = "/app/user/updateWear/"; //更换徽章
    public static final String listMyFavoritesArticle="/app/user/listMyFavoritesArticle"; //查询我的收藏博文
    public static final String medalShare           = "/app/user/share/insert";//分享回传接口

    /**
     * 获取用户消息通知记录列表
     */
    public void getNoticeList(String token,int pageNo,int pageSize, ResponseCallback callback){
        // Paged notice records, using the same query layout as the other list calls.
        String url = API_SCHEME +getNoticeList+"?pageSize="+String.valueOf(pageSize)+"&pageNum="+String.valueOf(pageNo);
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 获取app消息通知列表
     */
    public void getListAppNotice(String token,int pageNo,int pageSize, ResponseCallback callback){
        // Paged app notices, with the same query layout.
        String url = API_SCHEME +getListAppNotice+"?pageSize="+String.valueOf(pageSize)+"&pageNum="+String.valueOf(pageNo);
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 消息通知个数
     */
    public void getCountWebNotice(String token,ResponseCallback callback){
        // Notice count, requested with no parameters.
        String url = API_SCHEME +countWebNotice;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 获取文章状态
     */
    public void getArticleStatus(String token,String articleId,ResponseCallback callback){
        // The article id is appended without an extra slash because getArticleStatus already ends
        // in one, giving "/app/articleinfo/getArticleStatus/42".
        String url = API_SCHEME +getArticleStatus+articleId;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 获取佩戴的徽章
     */
    public void getWearMetal(String token,ResponseCallback callback){
        // The currently worn badge, requested with no parameters.
        String url = API_SCHEME +getWearMetal;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 登录人查询徽章
     */
    public void getListMyMetals(String token,String metalType,ResponseCallback callback){
        // The metal type is appended after a slash to the user's badge list path.
        String url = API_SCHEME +listMyMetals+"/"+metalType;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 获取别人徽章
     */
    public void getOtherWearMetal(String token,String userId,ResponseCallback callback){
        // The other user's id is appended after a slash.
        String url = API_SCHEME +getOtherWearMetal+"/"+userId;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 查询别人的徽章
     */
    public void getOtherUserListMetals(String token,String userId,String metalType,ResponseCallback callback){
        // Two path segments, userId then metalType.
        String url = API_SCHEME +otherUserListMetals+"/"+userId+"/"+metalType;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 徽章类型
     */
    public void getDicMetalType(String token,ResponseCallback callback){
        // Fetches the badge type dictionary, with no parameters.
        String url = API_SCHEME +dic_metal_type;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 徽章等级查询
     */
    public void getListMetalLevel(String token,int metalId,ResponseCallback callback){
        // The int metalId is appended directly after the trailing slash, so metalId 3 gives
        // "/app/user/listMetalLevel/3".
        String url = API_SCHEME +listMetalLevel+metalId;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 更换徽章
     */
    public void updateWear(String token,int metalId,ResponseCallback callback){
        // A POST whose only data is the id in the path; the body map is empty.
        String url = API_SCHEME +updateWear+metalId;
        JsonMap data = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 分享回传接口
     */
    public void medalShare(String token,String articleId,ResponseCallback callback){
        // Records a share by posting the article id.
        String url = API_SCHEME +medalShare;
        JsonMap data = new JsonMap();
        data.put("articleId", articleId);
        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 查询提醒的徽章
     */
    public void selectAlertMetal(String token,ResponseCallback callback){
        // Badges pending an alert, requested with no parameters.
        String url = API_SCHEME +selectAlertMetal;
        JsonMap params = new JsonMap();
        NetworkInterface.ins().connected(HttpMethod.GET, url, token, params, params.toString(), CacheMode.DEFAULT, false, callback);
    }

    /**
     * 绑定用户
     */
    public void bindingArrangeUser(String token,String realName,String phone,String code,ResponseCallback callback){
        // Posts realName, phone and code together in one body; nothing is checked before sending.
        String url = API_SCHEME +bindingArrangeUser;
        JsonMap data = new JsonMap();
        data.put("realName", realName);
        data.put("phone", phone);
        data.put("code", code);
        NetworkInterface.ins().connected(HttpMethod.POST, url, token, data, data.toString(), CacheMode.DEFAULT, false, callback);
    }
}
