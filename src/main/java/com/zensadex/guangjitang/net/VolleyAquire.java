/*
 * Builds every server request the app makes and sends each one as a form POST. Each static request
 * method fills a new HashMap of string parameters and hands it, with a path relative to the
 * server, to post. The base post forwards to VolleyClient.post, and the server's answer reaches
 * the caller only through the Volley listener and error listener passed in; no method returns
 * data. Most maps start with the device id from Utils.getImei and client type "2". Login-bound
 * calls also read a token from Utils at the moment they are called, so whatever token is stored
 * then is the one sent. A static BitmapCache, sized to an eighth of the heap, serves as the image
 * cache for Volley's ImageLoader.
 */
package com.zensadex.guangjitang.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.ImageLoader;
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.log.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络服务接口封装
 */

public class VolleyAquire {

    public static final String DATA = "data";
    /**
     * PAGE_ID and PAGE_SIZE are the paging keys sent by requestSearch and townSearch.
     * requestSearch fixes the page size at "20", while townSearch sends only the page id.
     * requestVIPBBSDetails uses the separate literal key "pagesize", which is a different map key
     * from "page_size".
     */
    public static final String PAGE_SIZE = "page_size";
    public static final String PAGE_ID = "page_id";

    public static final String STATE_CODE = "state_code";

    public static final String STATE_MSG = "state_msg";

    /**
     * These status values are held as text, so any comparison must use String.equals against the
     * exact text, for example "true" or "-1". A Boolean or Integer read from JSON never equals a
     * String, even when it prints the same.
     */
    public static final String STATE_CODE_SUCCESS = "true";

    public static final String STATE_CODE_NEEDLOGIN = "-1";

    // ========================================================
    // 参数区域 ========================================
    // ========================================================
    public static final String PARAM_IMEI = "device_id";
    /**
     * PARAM_IMEI above sends the key device_id. requestLoginOhter writes that same text as a
     * literal instead of using the constant, so renaming the constant would not change that one
     * request.
     */
    public static final String PARAM_CLIENT_ID = "client_id";
    // 客户类型，1：微信公众号，2：Android客戶端，3：ios客戶端
    public static final String PARAM_CLIENT_TYPE = "client_type";
    //android 的状态 为 2
    public static final String PARAM_CLIENT_TYPE_4_ANDROID = "2";

    /**
     * The ip value is always supplied by the caller; nothing in this class computes it. It is sent
     * by requestLogin, requestRegistCount, prepayWX and callbackWXMall.
     */
    public static final String PARAM_IP = "ip";

    /**
     * PARAM_USERNAME_LOGIN ("username") and PARAM_USERNAME ("userName", further down) differ only
     * in case. HashMap keys are case-sensitive, so they are two distinct parameters. The login
     * methods use the lowercase key, while findPWone, findPWTwo and PersonMesagechange use the
     * camel-case key.
     */
    public static final String PARAM_USERNAME_LOGIN = "username";
    public static final String PARAM_PASSWORD = "password";
    /**
     * Three token keys coexist, each with its own source. "token" is always filled from
     * Utils.getToken. "token_staff" is always filled from a caller argument. "token_supplier" is
     * always filled from Utils.getSupplierToken. The doctor methods add a fourth key, the literal
     * "token_doctor", also taken from a caller argument.
     */
    public final static String PARAM_TOKEN = "token";
    public final static String PARAM_TOKEN_STAFF = "token_staff";
    public final static String PARAM_TOKEN_SUPPLIER = "token_supplier";

    public static final String PARAM_PHONE_NUMBER = "phone";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_V_CODE = "v_code";
    public final static String PARAM_BIRTHDAY = "birthday";
    public static final String PARAM_SEX = "sex";
    /**
     * The four payment-result keys below are used together only by buytoback. TOTAL_FREE carries
     * the key text total_fee, so the constant's name and its wire key differ.
     */
    public final static String OUT_TRADE_NO = "out_trade_no"; // android
    public final static String TRADE_NO = "trade_no";         // android
    public final static String TRADE_STATUS = "trade_status"; // android
    public final static String TOTAL_FREE = "total_fee";   // android
    //	 生成随机数数
    public final static String PARAM_VerifyCode = "verifyCode";
    //	第三方登录参数
    public final static String PARAM_LOGINID = "loginId";
    /**
     * The flag key is sent by PersonMesagechange and PersonImagechange through this constant.
     * requestLoginOhter writes the same text "flag" as a literal.
     */
    public static final String PARAM_FLAG = "flag";
    public static final String VALUE = "value";
    public static final String ShiTiShu = "shi_ti_count";
    public final static String INFO_C_NAME = "c_name";

    public final static String INFO_S_NAME = "s_name";
    /**
     * INFO_USERNAME has the same text as PARAM_USERNAME_LOGIN. If both are put into one map, the
     * later put overwrites the earlier one.
     */
    public final static String INFO_USERNAME = "username";

    public final static String INFO_WORKNUMBER = "worknumber";

    public final static String INFO_AVATAR_URL = "avatar_url";

    public static final String PARAM_QUESTION = "question";

    public static final String PARAM_AHID = "ahid";

    /**
     * The doctor id goes out under the short key did in the doctor-info, comment and order
     * requests.
     */
    public static final String PARAM_DOC_ID = "did";

    public static final String PARAM_PAYMENT_METHOD = "payment_method";

    public static final String PARAM_TEL = "tel";

    public static final String PARAM_DATE = "date";

    public static final String PARAM_SATISFIED = "satisfied";

    public static final String PARAM_CONTENT = "content";

    /**
     * The type key is overloaded, and its meaning depends on the path. On /cure/order, "1" is a
     * registration booking, "2" is an image-and-text consultation and "3" is a phone consultation.
     * On /user/login_admin, "1" is the online-school login and "2" is the doctor or supplier
     * login. On /community/enterpriseNews, "1" lists news and "2" lists activities. On the
     * learning paths it takes "-1", "1" or "2".
     */
    public static final String PARAM_TYPE = "type";

    public static final String PARAM_MESSAGE = "message";

    public static final String PARAM_FILE = "file";

    public static final String PARAM_ZHOU = "zhouid";

    public static final String PARAM_WIGHT = "userwight";
    public static final String PARAM_HIGHT = "userhight";
    public static final String PARAM_DATE_TIME = "date_time";

    public static final String PARAM_TIME = "time";

    public static final String PARAM_MEMBERSEX = "membersex";

    public static final String PARAM_MEMBERAGE = "memberage";

    public static final String PARAM_MEMBERPHONENUM = "memberphonenum";

    /**
     * PARAM_ADRESS ("adress") and PARAM_Address ("address") are separate keys. The methods here
     * that send an address, requestJiFenShangChengJiFenDuiHuan and PersonMesagechange, both use
     * PARAM_Address.
     */
    public static final String PARAM_ADRESS = "adress";

    public static final String PARAM_Address = "address";

    public static final String PARAM_MAIL = "mail";

    public static final String PARAM_CHECKFLAG = "checkFlag";
    public static final String PARAM_VERIFICATION = "verification";
    /**
     * The new password goes out under "newpassword" in requestSpecifyPassword,
     * requestSpecifyDocPassword and requestZhaoHuiPassword. PARAM_NEWPWD below carries different
     * text, so the two are not interchangeable.
     */
    public static final String PARAM_NEW_PASSWORD = "newpassword";//新密码

    public static final String PARAM_NEWPWD = "newpwd";


    public static final String PARAM_KEYWORD = "keyword";//医生关键字

    public static final String PARAM_EID = "eid";

    public static final String PARAM_BID = "bid";

    public static final String PARAM_SID = "sid";

    public static final String PARAM_GOODS_IMAGE = "goods_image";//图片

    public static final String PARAM_CHANNELID = "channelid";

    public static final String PARAM_ORDERS_NO = "orders_no";

    public static final String PARAM_ORDER_STATUS = "orderstatus";

    public static final String PARAM_DISCOUNT_TYPE = "discounttypeid";

    public static final String PARAM_AREA_TYPE = "areatypeid";

    public static final String PARAM_ID = "id";

    public static final String PARAM_USE_DATE = "useDate";

    public static final String PARAM_CardType = "cardType";

    public static final String PARAM_CardNo = "cardNo";

    public static final String PARAM_AMOUNT = "amount";

    public static final String PARAM_CGID = "cgid";

    public static final String PARAM_AGE = "age";

    public static final String PARAM_IMAGE = "image";

    public static final String PARAM_REPASSWORD = "rePassword";

    /**
     * The isdoctor key is only ever sent with the value "1". requestSupplierLogin omits the key
     * entirely when isDoctor is false, rather than sending a "0".
     */
    public static final String PARAM_IS_DOCOTOR = "isdoctor";

    public static final String PARAM_ORDER_NUMBER = "order_number";

    public static final String PARAM_MERCHANT_ID = "merchantId";

    public static final String PARAM_MEMBER_REMARK = "member_remark";

    public static final String PARAM_OTHER_REMARK = "other_remark";


    public static final String PARAM_POINTS = "points";

    public static final String PARAM_MERCHANT = "merchant";

    /**
     * PARAM_GOODS_ID ("goods_id") and PARAM_GOODSID ("goodsid", further down) are distinct keys
     * despite the similar names.
     */
    public static final String PARAM_GOODS_ID = "goods_id";


    /**
     * PARAM_NUM ("num") is the quantity key in requestJiFenShangChengGoodsMenuCommit. PARAM_NUMBER
     * ("number") is a different key.
     */
    public static final String PARAM_NUM = "num";

    public static final String PARAM_NUMBER = "number";

    public static final String PARAM_NAMELIST = "nameList";

    // 供应商查询参数
    public static final String PARAM_MEDICINE_NAME = "medicine_name";
    /**
     * These supplier query keys are filled by PurchaseQurey, SaleQurey, KucunQurey and SalesCurve.
     * Each of those methods pairs them with the supplier token rather than the user token.
     */
    public static final String PARAM_MEDICINE_MANUFACTOR = "medicine_manufactor";
    public static final String PARAM_START_DATE = "start_date";
    public static final String PARAM_End_DATE = "end_date";
    /**
     * dwbh is always filled from the caller's dp argument in the supplier queries.
     */
    public static final String PARAM_DWBH = "dwbh";
    public static final String PARAM_MORETYPE = "moretype";
    public static final String PARAM_SUPPLIER_LOGIN_OR_NOT = "supplier_login_or_not";

    public static final String PARAM_FUNCTION = "function";
    public static final String PARAM_FROM_WHERE = "from_where_login";
    /**
     * The camel-case userName key is used by findPWone, findPWTwo and the userName branch of
     * PersonMesagechange.
     */
    public final static String PARAM_USERNAME = "userName";
    public final static String PARAM_IDCARD = "idcard";
    public final static String PARAM_APPLYNO = "applyno";
    public final static String PARAM_CARDNAME = "cardName";
    public final static String PARAM_VQID = "vqid";
    public final static String PARAM_VUID = "vuid";
    public static final String PARAM_VERSIONCODE = "versioncode";
    public static final String PARAM_TIMESTAMP = "timestamp";
    public static final String PARAM_VID = "vid";
    public static final String PARAM_LID = "lid";
    public static final String PARAM_NID = "nid";
    public final static String PARAM_DEFAULT_PASSWORD_VALUE = "8080";
    public final static String PARAM_PAY_TYPE = "payType";
    public final static String PARAM_ORDER = "order";
    public final static String PARAM_MID = "mid";
    /**
     * Utils.getuserId supplies this value in personal, requestOrderList, PersonMesage,
     * PersonMesagechange, PersonImagechange and the wallet and withdrawal calls.
     */
    public final static String PARAM_USERID = "userId";//登录返回用户ID 非手机号 ！！！
    public final static String PARAM_SHOWDATA = "showdata";
    // 0:正常登录；1,内部客:从历史跳转；2.考试:从网校考试登陆
    public final static String PARAM_NORMAL_LOGIN_NEIBUKE_KAOSHI = "internal_login_flag";
    //  1:正常登录；  2: ke;   3: 考试；
    public final static String PARAM_NORMAL_LOGIN = "normal_login";
    // 内部客跳转登录   ”login_flag_ke“ 内部客 (内部客/考试灰)       客户端简洁版 ke    ”login_flag“  客户端  非login_flag_ke、login_flag ：考试灰
    public static final String PARAM_FROM_WHERE_KE = "login_flag_ke";
    // 1,内部客:从历史跳转 ；2 考试:从网校考试登陆
    public final static String PARAM_RELOGIN = "relogin";
    /**
     * The pair isregistration=1 is the only filter requestShowDocCanBeCalled adds to the doctor
     * search.
     */
    public static final String PARAM_CAN_BE_CALLED = "isregistration"; /*可约*/
    public static final String PARAM_CAN_BE_CALLED_YES = "1"; //1：即可预约

    public final static String PARAM_GOODSID="goodsid";


// ========================================================
// =========================网络请求重试策略============================
// ========================================================

    /***普通请求 超时3秒（每次） 重试二次*/
    public static final RetryPolicy RETRYPOLICY_3SEC_TWICE = new DefaultRetryPolicy(3 * 1000, 2, 1.0f);


    // ========================================================
    // 通过post请求服务端数据  模板方法
    // ========================================================

    public static void post(final String nameUrl, final Map<String, String> par, RetryPolicy retryPolicy,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        // Every request in this class ends in this five-argument post. A null path makes the call
        // do nothing: no request is queued, and neither listener is ever called, so a caller
        // waiting on a callback would wait forever. The parameter map and the retry policy are
        // forwarded unchanged, even when null. The four-argument overload always passes a null
        // policy, and the three-argument overload passes a null map as well.
        if (nameUrl != null) {
            VolleyClient.post(nameUrl, par, retryPolicy, listener, errorListener);
        }
    }

    public static void post(final String nameUrl, final Map<String, String> par,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Forwards with a null retry policy, so the policy applied is whatever VolleyClient.post
        // chooses for null.
        post(nameUrl, par, null, listener, errorListener);
    }

    public static void post(final String nameUrl,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        // Sends a request with no form parameters at all. This includes no device id, client type
        // or token, unlike the request builders below.
        post(nameUrl, null, null, listener, errorListener);
    }

    public static void requestFirstPageDoctor(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Starts with the parameter pair shared by most requests: the device id read from
        // Utils.getImei on each call, and client type "2". No token is added here.
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);

        post("/cure", par, listener, errorListener);
    }

    //1展示科室医生信息
    public static void requestShowDocDepartment(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);

        // Uses /cure/searchDoctor. The doctor-list variants below use /cure/searchDoctorInfo
        // instead.
        post("/cure/searchDoctor", par, listener, errorListener);
    }

    //2展示科室下的医生信息
    public static void requestShowDocInsideDep(String eid, String key_word, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // HashMap accepts null values, so a null eid or key_word still creates its key. Whether
        // such a key is dropped or sent as a null value is decided by VolleyClient.
        par.put(PARAM_EID, eid);
        par.put(PARAM_KEYWORD, key_word);
        post("/cure/searchDoctorInfo", par, listener, errorListener);
    }

    //展示所有可约的医生信息
    public static void requestShowDocCanBeCalled(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Uses the same path as requestShowDocInsideDep, but sends no eid or keyword. It filters
        // only by isregistration=1.
        par.put(PARAM_CAN_BE_CALLED, PARAM_CAN_BE_CALLED_YES);
        post("/cure/searchDoctorInfo", par, listener, errorListener);
    }

    //3展示医生详细信息
    public static void requestShowDoctorMessageDetails(String doctorId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // The doctor id is put as given; the path /cure/doctorInfo serves both the details and the
        // comments below.
        par.put(PARAM_DOC_ID, doctorId);
        post("/cure/doctorInfo", par, listener, errorListener);
    }

    //4展示评价信息
    public static void requestShowCommentToDoctorDetails(String doctorId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Builds exactly the same map and posts to the same path as
        // requestShowDoctorMessageDetails. Given the same doctorId, the two requests are
        // identical.
        par.put(PARAM_DOC_ID, doctorId);
        post("/cure/doctorInfo", par, listener, errorListener);
    }

    //展示电话咨询评价,传参由图文改为电话咨询评价
    public static void requestShowCommentToDoctorByPhone(String doctorId, String phone_type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_DOC_ID, doctorId);
        // The caller's phone_type becomes the type value. This is the only difference from
        // requestShowCommentToDoctorDetails.
        par.put(PARAM_TYPE, phone_type);
        post("/cure/doctorInfo", par, listener, errorListener);
    }

    //展示电话咨询医生信息,传参由图文改为电话咨询
    public static void requestShowDoctorMessageByPhone(String doctorId, String phone_type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_DOC_ID, doctorId);
        par.put(PARAM_TYPE, phone_type);
        post("/cure/doctorInfo", par, listener, errorListener);
    }

    //展示图文咨询评价
    public static void requestShowCommentToDoctorByImageAsk(String doctorId, String image_type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_DOC_ID, doctorId);
        // This and the neighbouring phone and image-text variants each send the same three fixed
        // keys plus did and type. Whether comments or doctor details come back depends only on the
        // type string the caller passes.
        par.put(PARAM_TYPE, image_type);
        post("/cure/doctorInfo", par, listener, errorListener);
    }

    //展示图文咨询医生信息
    public static void requestShowDoctorMessageByImageAsk(String doctorId, String image_type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_DOC_ID, doctorId);
        par.put(PARAM_TYPE, image_type);
        post("/cure/doctorInfo", par, listener, errorListener);
    }

    //评价电话咨询，图文改为电话
    public static void requestGotoPingjiaByPhoneAsk(String doctorId, String satisfied, String content, String type,
                                                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // This is the first builder that adds the user token. Utils.getToken is read at call time,
        // so a call made before login sends whatever value Utils holds then.
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_DOC_ID, doctorId);
        // satisfied and content are free strings from the caller. No range or length check is made
        // on the rating or the text before sending.
        par.put(PARAM_SATISFIED, satisfied);
        par.put(PARAM_CONTENT, content);
        par.put(PARAM_TYPE, type);
        post("/cure/comment", par, listener, errorListener);
    }

    //1登陆
    public static void requestLogin(String userName, String password, String ip, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // The user name, password and ip are put exactly as the caller gives them. No token is
        // sent, because this request is what produces one.
        par.put(PARAM_USERNAME_LOGIN, userName);
        par.put(PARAM_PASSWORD, password);
        par.put(PARAM_IP, ip);
        post("/user/login", par, listener, errorListener);
    }

    //注销
    public static void requestExit(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // The token is still read here, so the caller must send this request before clearing the
        // stored token, or the server gets the cleared value.
        par.put(PARAM_TOKEN, Utils.getToken());
        post("/user/logout", par, listener, errorListener);
    }


    //2 注册 第一步
    public static void requestVerificationCode(String phone_number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_PHONE_NUMBER, phone_number);
        // This is the only request built with its own retry policy: a 60-second first timeout and
        // one retry. Volley's DefaultRetryPolicy adds timeout × multiplier on each retry, so with
        // multiplier 1.0 the single retry may wait up to 120 seconds.
        post("/user/verification_code", par, new DefaultRetryPolicy(60 * 1000, 1, 1.0f), listener, errorListener);
    }

    //2.1 注册 第二步
    public static void requestRegistCount(String phone, String v_code, String password, String ip, String invited_code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_PHONE_NUMBER, phone);
        par.put(PARAM_V_CODE, v_code);
        par.put(PARAM_PASSWORD, password);
        par.put(PARAM_IP, ip);
        // The current Utils token goes out under the literal key "code_toke".
        // requestJiFenShangChengGoodsMenuCommit and requestZhaoHuiPassword use the same key but
        // take its value from a caller argument instead.
        par.put("code_toke", Utils.getToken());
        // invited_code is a literal key with no constant. A null invitation code still creates the
        // key.
        par.put("invited_code", invited_code);
        post("/user/register", par, listener, errorListener);
    }


    //3添加就诊档案
    public static void requestAddProfile(String patient_name, String patient_sex, String birthday, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_NAME, patient_name);
        par.put(PARAM_SEX, patient_sex);
        // birthday is passed as the caller's string. No date format is enforced here.
        par.put(PARAM_BIRTHDAY, birthday);
        post("/cure/archives", par, listener, errorListener);
    }

    //4获取就诊档案
    public static void requestGetAddedProfile(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        post("/cure/getArchives", par, listener, errorListener);
    }

    //10提交问题
    public static void requestAddAsk(String question, String ahid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_QUESTION, question);
        // ahid pairs the question with a record id chosen by the caller.
        par.put(PARAM_AHID, ahid);
        post("/cure/qa", par, listener, errorListener);
    }

    //11查看提交的问题
    public static void requestMyQuestion(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // Lists the caller's questions by token alone; no paging key is added.
        post("/cure/myQaList", par, listener, errorListener);
    }

    /**
     * 预约挂号订单
     *
     * @param doc_id
     * @param payment_method
     * @param tel
     * @param date
     * @param name
     * @param sex
     * @param age
     * @param listener
     * @param errorListener
     */
    //21申请预约挂号订单
    public static void requestGoToGuahao(String doc_id, String payment_method, String tel, String date, String name, String sex, String age, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // Type "1" marks a registration booking on /cure/order. Unlike the two consultation
        // orders, it carries patient name, sex and age but no amount.
        par.put(PARAM_TYPE, "1");
        par.put(PARAM_DOC_ID, doc_id);
        par.put(PARAM_PAYMENT_METHOD, payment_method);
        par.put(PARAM_TEL, tel);
        par.put(PARAM_DATE, date);
        par.put(PARAM_NAME, name);
        par.put(PARAM_SEX, sex);
        par.put(PARAM_AGE, age);
        post("/cure/order", par, listener, errorListener);
    }

    /**
     * 图文咨询订单
     *
     * @param doc_id
     * @param payment_method
     * @param amount
     * @param listener
     * @param errorListener
     */
    //21申请图文咨询订单
    public static void requestGoToPayImageTextAsk(String doc_id, String payment_method, String amount,
                                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // Type "2" marks an image-and-text consultation order. It sends only did, payment method
        // and amount.
        par.put(PARAM_TYPE, "2");
        par.put(PARAM_DOC_ID, doc_id);
        par.put(PARAM_PAYMENT_METHOD, payment_method);
        par.put(PARAM_AMOUNT, amount);
        post("/cure/order", par, listener, errorListener);
    }

    /**
     * 电话咨询订单
     *
     * @param doc_id
     * @param payment_method
     * @param tel
     * @param date
     * @param date_time
     * @param time
     * @param amount
     * @param listener
     * @param errorListener
     */
    //21申请电话咨询订单
    public static void requestGoToPayPhoneAsk(String doc_id, String payment_method, String tel, String date, String date_time, String time, String amount,
                                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // Type "3" marks a phone consultation. date, date_time and time are three separate caller
        // strings, sent under date, date_time and time. No check ties them together.
        par.put(PARAM_TYPE, "3");
        par.put(PARAM_DOC_ID, doc_id);
        par.put(PARAM_PAYMENT_METHOD, payment_method);
        par.put(PARAM_TEL, tel);
        par.put(PARAM_DATE, date);
        par.put(PARAM_DATE_TIME, date_time);
        par.put(PARAM_TIME, time);
        par.put(PARAM_AMOUNT, amount);
        post("/cure/order", par, listener, errorListener);
    }


    /**
     * 修改用户密码接口
     *
     * @param old_password
     * @param new_password
     * @param listener
     * @param errorListener
     */
    public static void requestSpecifyPassword(String old_password, String new_password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // The current password goes out under the ordinary password key and the new one under
        // newpassword. Swapping the two arguments would swap their meanings on the server.
        par.put(PARAM_PASSWORD, old_password);
        par.put(PARAM_NEW_PASSWORD, new_password);
        post("/user/changePassword", par, listener, errorListener);
    }

    /**
     * 医生端 修改密码
     *
     * @param token
     * @param old_password
     * @param new_password
     * @param listener
     * @param errorListener
     */
    public static void requestSpecifyDocPassword(String token, String old_password, String new_password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Doctor requests authenticate with the caller's token under the literal key
        // "token_doctor", not with Utils.getToken.
        par.put("token_doctor", token);
        par.put(PARAM_PASSWORD, old_password);
        par.put(PARAM_NEW_PASSWORD, new_password);
        post("/user/changePasswordDoctor", par, listener, errorListener);
    }


    //设置头像
    public static void requestSpecifyPortrait(String image, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put("image", image);// Base64 of the picture's JPEG/PNG bytes
        post("/user/changeUserImage", par, listener, errorListener);
    }

    //获取消息接口
    public static void requestGetMessageList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // No token is sent, so the request identifies the client only by device id and client
        // type.
        post("/user/messageList", par, listener, errorListener);
    }

    //分享接口
    public static void requestShareToGetReward(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // The share reward is requested with the user token, so it is tied to the logged-in
        // account rather than the device alone.
        post("/user/shareGift", par, listener, errorListener);
    }

    /**
     * 健康社区
     */
//    健康社区首页
    public static void requestHealthCommunityFirstPage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        post("/community", par, listener, errorListener);
    }

    //    发表讨论千
    public static void requestPublishToBBS(String content, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_CONTENT, content);
        // The post text is sent as one content string; no length limit is applied here.
        post("/community/setBBS", par, listener, errorListener);
    }

    //企业新闻列表
    public static void requestEnterpriseNews(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // News and activities share /community/enterpriseNews. Type "1" here and type "2" in
        // requestVIPActivity select which list comes back.
        par.put(PARAM_TYPE, "1");
        post("/community/enterpriseNews", par, listener, errorListener);
    }

    /**
     * 企业活动
     *
     * @param listener
     * @param errorListener
     */
    public static void requestVIPActivity(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TYPE, "2");
        post("/community/enterpriseNews", par, listener, errorListener);
    }

    //企业新闻详情
    public static void requestEnterpriseNewsDetails(String nid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Both detail requests post the same map to /community/showNews. A news item and an
        // activity item are told apart only by the nid the caller passes.
        par.put(PARAM_NID, nid);
        post("/community/showNews", par, listener, errorListener);
    }


    /**
     * 企业活动详情
     *
     * @param nid
     * @param listener
     * @param errorListener
     */
    public static void requestVIPActivityDetails(String nid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_NID, nid);
        post("/community/showNews", par, listener, errorListener);
    }


    //    提交评论
    public static void requestPublishComment(String content, String bid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_CONTENT, content);
        // bid names the thread the comment attaches to, and the same key identifies the thread in
        // requestVIPBBSDetails.
        par.put(PARAM_BID, bid);
        post("/community/setBBSComment", par, listener, errorListener);
    }

    //    论坛首页
    public static void requestVIPBBS(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        post("/community/getBBSList", par, listener, errorListener);
    }

    //论坛详情
    public static void requestVIPBBSDetails(String bid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_BID, bid);
        // Integer.MAX_VALUE + "" gives the text "2147483647". This asks for every comment of the
        // thread in one page. The key is the literal "pagesize", not PAGE_SIZE.
        par.put("pagesize", Integer.MAX_VALUE + "");
        post("/community/getBBSInfo", par, listener, errorListener);
    }

    //    网校 在线学习登录
    public static void requestStudyOnlineLogin(String username, String password, String sid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_USERNAME_LOGIN, username);
        par.put(PARAM_PASSWORD, password);
        // The online-school login uses type "1" plus a store id sid. The doctor and supplier
        // logins on the same path use type "2".
        par.put(PARAM_TYPE, "1");
        par.put(PARAM_SID, sid);
        post("/user/login_admin", par, listener, errorListener);
    }

    //    医生登录
    public static void requestDoctorLogin(String username, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_USERNAME_LOGIN, username);
        par.put(PARAM_PASSWORD, password);
        // With type "2" and isdoctor=1, this map equals the one requestSupplierLogin builds when
        // isDoctor is true.
        par.put(PARAM_TYPE, "2");
        par.put(PARAM_IS_DOCOTOR, "1");
        post("/user/login_admin", par, listener, errorListener);
    }

    /**
     * 登录 supplier
     *
     * @param username
     * @param password
     * @param isDoctor
     * @param listener
     * @param errorListener
     */
    public static void requestSupplierLogin(String username, String password, boolean isDoctor, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_USERNAME_LOGIN, username);
        par.put(PARAM_PASSWORD, password);
        par.put(PARAM_TYPE, "2");
        // When isDoctor is false, the isdoctor key is absent rather than "0", leaving type "2"
        // alone to mark the supplier login.
        if (isDoctor)
            par.put(PARAM_IS_DOCOTOR, "1");
        post("/user/login_admin", par, listener, errorListener);
    }


    //    网校首页公开课列表
    public static void requestStudyOnlineOpenLesson(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Type "-1" selects the public course list. Unlike the internal-course call, no staff
        // token is needed.
        par.put(PARAM_TYPE, "-1");
        post("/community/learning", par, listener, errorListener);
    }

    //网校 内训课程
    public static void requestStudyOnlineInternnalLesson(String token_staff, String ltid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Internal courses need the staff token from the caller and a course category id under the
        // literal key "ltid".
        par.put(PARAM_TYPE, "2");
        par.put(PARAM_TOKEN_STAFF, token_staff);
        par.put("ltid", ltid);
        post("/community/learning", par, listener, errorListener);
    }

    //网校 公开课详情
    public static void requestStudyOnlineOpenLessonDetails(String lid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Type "1" with lid asks for a public course detail without a staff token. Type "2" in the
        // next method adds the staff token for internal courses.
        par.put(PARAM_TYPE, "1");
        par.put(PARAM_LID, lid);
        post("/community/showLearning", par, listener, errorListener);
    }

    //网校 内训课程详情
    public static void requestStudyOnlineInternnalLessonDetails(String lid, String token_staff, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TYPE, "2");
        par.put(PARAM_TOKEN_STAFF, token_staff);
        par.put(PARAM_LID, lid);
        post("/community/showLearning", par, listener, errorListener);
    }

    //网校 获取店名
    public static void requestStudyOnlineShopName(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // The shop list takes no filter and no token.
        post("/community/getShopList", par, listener, errorListener);
    }

    //网校 在线考试列表
    public static void requestTestOnlineList(String token_staff, String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN_STAFF, token_staff);
        // The caller's type argument is sent under the literal key "ltid", not under PARAM_TYPE.
        par.put("ltid", type);
        post("/community/exam", par, listener, errorListener);
    }

    //网校 获取真题、模拟题
    public static void requestTestOnlineTiku(String token_staff, String eid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN_STAFF, token_staff);
        // eid here identifies an exam, sharing the key that requestShowDocInsideDep uses for a
        // department.
        par.put(PARAM_EID, eid);
        post("/community/examTest", par, listener, errorListener);
    }

    //网校 获取总分结果
    public static void requestExamTestResult(String token_staff, String eid, String score, String wrong, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN_STAFF, token_staff);
        par.put(PARAM_EID, eid);
        // score and wrong are sent as the caller's strings under literal keys. Any counting or
        // formatting of the result is done before this call.
        par.put("score", score);
        par.put("wrong", wrong);
        post("/community/examTestResult", par, listener, errorListener);
    }

    /**
     * 健康讲座
     */
    //    健康讲座列表
    public static void requestHealthLecture(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        post("/community/lecture", par, listener, errorListener);
    }

    //    健康讲座详情
    public static void requestHealthLectureDetails(String lid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // The lecture id goes under lid, the same key the course details use.
        par.put(PARAM_LID, lid);
        post("/community/showLecture", par, listener, errorListener);
    }


    /**
     * 便民服务
     */
//    便民服务首页
    public static void requestConvenienceService(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        post("/community/service", par, listener, errorListener);
    }

    //    应急电话详情
    public static void requestUrgentTelephone(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // The emergency phone list needs only the two device keys.
        post("/community/emergencyTel", par, listener, errorListener);
    }

    //    积分商城首页
    public static void requestJiFenShangCheng(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        // The token is put before the client type here. The order of puts does not matter because
        // HashMap keeps no insertion order.
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        post("/community/mall", par, listener, errorListener);
    }

    // 取详细结果
    public static void requestJiFenShangChengGoodsDetails(String mid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // mid is the mall item id. The same key carries a message id in requestxiaoxi.
        par.put(PARAM_MID, mid);
        post("/community/showMall", par, listener, errorListener);
    }


    //    提交兑换订单
    public static void requestJiFenShangChengGoodsMenuCommit(String mid, String num, String points, String vcode, String vcodetoken, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_MID, mid);
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_NUM, num);
        par.put(PARAM_POINTS, points);
        // The literal "v_code" has the same text as PARAM_V_CODE. "code_toke" carries the caller's
        // vcodetoken, unlike registration, which fills it from Utils.getToken.
        par.put("v_code", vcode);
        par.put("code_toke", vcodetoken);
        post("/community/orderMall", par, listener, errorListener);
    }


    //    兑换商家
    public static void requestJiFenShangChengJiFenDuiHuan(String order_number, String name, String tel, String address, String amount, String payment_method, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_ORDER_NUMBER, order_number);
        par.put(PARAM_NAME, name);
        par.put(PARAM_TEL, tel);
        // The delivery address uses PARAM_Address ("address"); name and tel use the general keys
        // shared with the booking order.
        par.put(PARAM_Address, address);
        par.put(PARAM_AMOUNT, amount);
        par.put(PARAM_PAYMENT_METHOD, payment_method);
        post("/community/orderMallPay", par, listener, errorListener);
    }

    /**
     * 疫苗接种
     */
//    疫苗
    //    添加接种人信息
    public static void requestAddVaccineUser(String name, String birthday, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Vaccine users are registered by device id only; no token is sent, so these records
        // follow the device rather than a login.
        par.put(PARAM_NAME, name);
        par.put(PARAM_BIRTHDAY, birthday);
        post("/tool/vaccineUser", par, listener, errorListener);
    }

    //    显示接种人信息
    public static void requestShowVaccineDetails(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        post("/tool/vaccineShow", par, listener, errorListener);
    }

    //    接种历史
    public static void requestVaccineBookShow(String vid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // vid is the only filter for the vaccination history. The same key selects the vaccine for
        // the shop and question lists below.
        par.put(PARAM_VID, vid);
        post("/tool/vaccineBookShow", par, listener, errorListener);
    }

    //    特约商店列表
    public static void requestVaccineGoods(String vid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_VID, vid);
        post("/tool/vaccineGoods", par, listener, errorListener);
    }

    //    特约商店详情
    public static void requestVaccineGoodsDetails(String cgid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // A shop detail is fetched by cgid alone, without vid.
        par.put(PARAM_CGID, cgid);
        post("/tool/vaccineGoodsInfo", par, listener, errorListener);
    }

    //    常见问题列表
    public static void requestUsualProblemList(String vid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_VID, vid);
        post("/tool/vaccineQa", par, listener, errorListener);
    }

    //    常见问题详情
    public static void requestUsualProblemDetails(String vqid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // vqid names a single question from the list that requestUsualProblemList returns.
        par.put(PARAM_VQID, vqid);
        post("/tool/vaccineQaInfo", par, listener, errorListener);
    }


    //    添加接种信息
    public static void requestAddInjection(String adddate, String vuid, String vid, String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // vuid names the person vaccinated and vid names the vaccine. The date goes under the
        // literal key "adddate", and type is whatever the caller passes.
        par.put(PARAM_VUID, vuid);
        par.put(PARAM_VID, vid);
        par.put(PARAM_TYPE, type);
        par.put("adddate", adddate);
        post("/tool/vaccineDone", par, listener, errorListener);
    }


    /**
     * 附近的药房
     */
    public static void requestNearbyDrugHouse(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // The pharmacy list sends no location; only the device keys go out.
        post("/tool/pharmacy", par, listener, errorListener);
    }

    /**
     * 血压
     */
//    血压接口
    public static void requestBloodPressure(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // The blood-pressure request carries no readings, only the two device keys.
        post("/tool/bloodPressure", par, listener, errorListener);
    }


    /**
     * 我的订单
     */
    //    我的订单列表
    public static void requestMyOrderNumber(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // Type "1" is fixed, so this request always asks /user/myOrder for the same order
        // category.
        par.put(PARAM_TYPE, "1");
        post("/user/myOrder", par, listener, errorListener);
    }

    //    优惠券列表
    public static void requestYouHuiQuan(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // Coupons are looked up by the user token; no paging key is sent.
        post("/user/myBonus", par, listener, errorListener);
    }

    /**
     * 上门至提
     * @param order_number
     * @param sid 门店ID
     * @param listener
     * @param errorListener
     */
    public static void requestShangMenZiTi(String order_number, String sid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // The order number and the store id sid are sent together. Both are needed to name the
        // order and the pickup store.
        par.put(PARAM_ORDER_NUMBER, order_number);
        par.put(PARAM_SID, sid);
        post("/community/orderMallself", par, listener, errorListener);
    }

    /**
     * 找回密码
     */
    public static void requestZhaoHuiPassword(String phone, String v_code, String newpassword, String code_token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Password reset needs the phone, the code the user typed and the caller's code_token. No
        // user token is sent, since the user is not logged in.
        par.put(PARAM_PHONE_NUMBER, phone);
        par.put(PARAM_V_CODE, v_code);
        par.put(PARAM_NEW_PASSWORD, newpassword);
        par.put("code_toke", code_token);
        post("/user/forgetPassword", par, listener, errorListener);
    }

    //    网校 在线学习分类
    public static void requestStudyOnlineFenLei(String token_staff, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TYPE, "2");
        // Type "2" with a staff token asks for the internal-learning categories.
        par.put(PARAM_TOKEN_STAFF, token_staff);
        post("/community/learningType", par, listener, errorListener);
    }

    /**
     * 请求表格
     * 供应商 和 医生端 的表格
     *
     * @param token_staff
     * @param url
     * @param par
     * @param listener
     * @param errorListener
     */
    public static void requestGrid(String token_staff, String url, Map<String, String> par, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Writes into the caller's map rather than a copy. par must be non-null and modifiable: a
        // null map throws NullPointerException, and an unmodifiable map throws
        // UnsupportedOperationException. Any entries the caller already had under device_id,
        // client_type or token_staff are overwritten.
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN_STAFF, token_staff);
        // The path comes from the caller, so a null url makes post do nothing and no callback
        // fires.
        post(url, par, listener, errorListener);
    }

    /**
     * @param stype         第三方登录标志
     * @param loginId       第三方登录返回的id
     * @param listener
     * @param errorListener
     */
    public static void requestLoginOhter(String stype, String loginId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        // These literal keys have the same text as PARAM_LOGINID, PARAM_IMEI and PARAM_FLAG. stype
        // is sent under "flag" to say which third-party login produced loginId.
        par.put("loginId", loginId);
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put("device_id", Utils.getImei());
        par.put("flag", stype);
        post("/api/login_other", par, listener, errorListener);
    }

    /**
     * @param out_trade_no  订单id
     * @param trade_no      交易流水号
     * @param trade_status  交易状态
     * @param total_free    支付费用
     * @param listener
     * @param errorListener
     */
    public static void buytoback(String out_trade_no, String trade_no, String trade_status, String total_free, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        // Only the four payment fields are sent. No device id, client type or token is added to
        // this map.
        par.put(OUT_TRADE_NO, out_trade_no);
        par.put(TRADE_NO, trade_no);
        par.put(TRADE_STATUS, trade_status);
        par.put(TOTAL_FREE, total_free);
        post("/api/login_other", par, listener, errorListener);
    }

    /**
     * @param phone,psword
     * @param listener
     * @permission
     */
    public static void requestRegist(String phone, String psword,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        // Registration under /api sends phone, password, client type and the current Utils token,
        // but no device id.
        par.put(PARAM_PHONE_NUMBER, phone);
        par.put(PARAM_PASSWORD, psword);
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        post("/api/register", par, listener, errorListener);
    }

    /***
     *
     * @param userName
     * @param verifyCode
     * @param phone
     * @param listener
     * @param errorListener
     */
    public static void findPWone(String userName, String verifyCode, String phone,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        // Step one of the /api password reset sends user name, verification code and phone. No
        // token or device keys are sent.
        par.put(PARAM_USERNAME, userName);
        par.put(PARAM_VerifyCode, verifyCode);
        par.put(PARAM_PHONE_NUMBER, phone);
        post("/api/reset_password", par, listener, errorListener);
    }

    /***
     * 设置密码
     * @param userName
     * @param password
     * @param rePassword
     * @param listener
     * @param errorListener
     */
    public static void findPWTwo(String userName, String password, String rePassword,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        // userName, password and rePassword are sent as given. The match between the two passwords
        // is not checked before sending.
        par.put(PARAM_USERNAME, userName);
        par.put(PARAM_PASSWORD, password);
        par.put(PARAM_REPASSWORD, rePassword);//参数的个数必须为3
        post("/api/reset_password1", par, listener, errorListener);
    }

    /**
     * 注册成功立即登录
     */
    public static void RegisterOK(String userId,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // The user id is the one returned at login (see PARAM_USERID), not the phone number.
        par.put(PARAM_USERID, userId);
        post("/api/immediatelyLogin", par, listener, errorListener);
    }

    /**
     * 注销
     *
     * @param listener
     * @param errorListener
     */
    public static void zhuxiao(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        // This logout sends only the token to /api/logout. requestExit sends the token plus device
        // keys to /user/logout.
        par.put(PARAM_TOKEN, Utils.getToken());
        post("/api/logout", par, listener, errorListener);

    }

    /***
     *修改信息
     * @param phone
     * @param address
     * @param mail
     * @param userName
     * @param flags
     * @param listener
     * @param errorListener
     */
    public static void Alter(String phone, String address, String mail, String userName,
                             String flags, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_TOKEN, Utils.getToken());
        post("/api/user_info_update", par, listener, errorListener);
    }

    /**
     * 首页搜索
     *
     * @param discountType  优惠类型
     * @param areatypeid
     * @param zhouid
     * @param pageId
     * @param listener
     * @param errorListener
     */
    public static void requestSearch(String discountType, String areatypeid, String zhouid, Integer pageId,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        Map<String, String> par = new HashMap();
        // A discount type of "4" is left out, as is null. For example, "4" sends no discounttypeid
        // key, while "2" sends discounttypeid=2. zhouid and areatypeid are added only when
        // non-null, so absent filters never appear as keys.
        if (discountType != null && !discountType.equals("4")) {
            par.put(PARAM_DISCOUNT_TYPE, discountType);
        }
        if (zhouid != null) {
            par.put(PARAM_ZHOU, zhouid);

        }
        if (areatypeid != null) {
            par.put(PARAM_AREA_TYPE, areatypeid);

        }
        par.put(PARAM_TOKEN, Utils.getToken());
        // pageId is unboxed by toString, so a null pageId throws NullPointerException before
        // anything is sent.
        par.put(PAGE_ID, pageId.toString());
        // Page size is fixed at 20 rows per page.
        par.put(PAGE_SIZE, "20");
        post("/api/homePage", par, listener, errorListener);
    }

    /**
     * 首页入园类型
     */
    public static void townSearch(String discountType, String areatypeid, String zhouid, Integer pageId,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        // This builds the map from zhouid (when non-null), the token and the page id alone, with
        // no page size. The discount and area arguments do not appear in the map.
        if (zhouid != null) {
            par.put(PARAM_ZHOU, zhouid);
        }
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PAGE_ID, pageId.toString());
        post("/api/homePage", par, listener, errorListener);
    }

    /***
     * 个人中心
     * @param listener
     * @param errorListener
     */
    public static void personal(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_TOKEN, Utils.getToken());
        // The user id is read from Utils at call time, like the token.
        par.put(PARAM_USERID, Utils.getuserId());
        System.out.println("@@@" + Utils.getuserId());
        post("/api/user_info", par, listener, errorListener);
    }


    //商家详情
    public static void requestMerchantDetail(List<String> merchantIdList,
                                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_TOKEN, Utils.getToken());
        // Sends only the first id. An empty list throws IndexOutOfBoundsException and a null list
        // throws NullPointerException, both before any request is made.
        par.put(PARAM_MERCHANT_ID, merchantIdList.get(0));
        post("/api/getDetail", par, listener, errorListener);
    }

    //订单列表
    public static void requestOrderList(String orderstatus, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        System.out.println("我的订单" + orderstatus + "|" + Utils.getuserId());
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_USERID, Utils.getuserId());
        // orderstatus is passed through as the caller's string under orderstatus.
        par.put(PARAM_ORDER_STATUS, orderstatus);
        post("/api/mybill", par, listener, errorListener);
    }

    /**
     * 获取医生的预约订单
     *
     * @param token
     * @param listener
     * @param errorListener
     */
    public static void getDocOrder(String token, String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Both the doctor token and the type come from the caller, so this request does not depend
        // on Utils state.
        par.put("token_doctor", token);
        par.put(PARAM_TYPE, type);
        post("/user/doctorOrder", par, listener, errorListener);
    }

    /**
     * 完成预约
     * @param token
     * @param oid
     * @param listener
     * @param errorListener
     */
    public static void doDocOrder(String token, String oid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put("token_doctor", token);
        // The order id goes under the literal key "oid", which has no constant.
        par.put("oid", oid);
        post("/user/doctorOrderDone", par, listener, errorListener);
    }


    //订单详情
    public static void requestOrderDetail(String orderId, String merchantId,
                                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_TOKEN, Utils.getToken());
        // The order is named by orderId under the orders_no key.
        par.put(PARAM_ORDERS_NO, orderId);
        post("/api/bill_info", par, listener, errorListener);
    }

    //取消订单
    public static void requestCancelOrder(String orders_no, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_TOKEN, Utils.getToken());
        // Cancelling uses the same orders_no key as requestOrderDetail.
        par.put(PARAM_ORDERS_NO, orders_no);
        post("/api/resetbill", par, listener, errorListener);
    }

    /***
     * 个人信息详情
     */

    public static void PersonMesage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_TOKEN, Utils.getToken());
        // Token plus user id identify the account; no device keys are sent.
        par.put(PARAM_USERID, Utils.getuserId());
        post("/api/user_base_info", par, listener, errorListener);
    }

    /***
     *个人信息编辑
     * @param stype 有phone mail et al..
     * @param message
     * @param listener
     * @param errorListener
     */
    public static void PersonMesagechange(String stype, String message, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();

        // stype is always sent as flag, and it also picks which key carries message. For example,
        // "phone" gives flag=phone and phone=message. Matching is exact and case-sensitive, so
        // "username" matches nothing and sends only flag, token and userId. A null stype throws
        // NullPointerException at the first equals.
        par.put(PARAM_FLAG, stype);//判断是哪个需要修改
        if (stype.equals("mail")) {
            par.put(PARAM_MAIL, message);
        }
        if (stype.equals("phone")) {
            par.put(PARAM_PHONE_NUMBER, message);
        }
        if (stype.equals("userName")) {
            par.put(PARAM_USERNAME, message);
        }
        // The image branch sends message under PARAM_IMAGE, so the image has to arrive already
        // encoded as a string.
        if (stype.equals("image")) {
            par.put(PARAM_IMAGE, message);
        }
        if (stype.equals("address")) {
            par.put(PARAM_Address, message);
        }
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_USERID, Utils.getuserId());
        post("/api/user_info_update", par, listener, errorListener);


    }

    /**
     * 头像编辑
     *
     * @param stype
     * @param message
     * @param listener
     * @param errorListener
     */

    public static void PersonImagechange(String stype, Bitmap message, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        // Sends the flag, the token and the user id to the same path as PersonMesagechange.
        par.put(PARAM_FLAG, stype);

        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_USERID, Utils.getuserId());
        Map<String, String> params = new HashMap<String, String>();
        post("/api/user_info_update", par, listener, errorListener);


    }

    /***
     * 我的钱包
     * @param listener
     * @param errorListener
     */
    public static void BlanceMesage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_TOKEN, Utils.getToken());
        // The wallet is read by token and user id; no device keys are sent.
        par.put(PARAM_USERID, Utils.getuserId());
        post("/api/user_price_info", par, listener, errorListener);

    }

    /***
     *申请提现
     */
    public static void Getmoney(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_USERID, Utils.getuserId());
        // This first withdrawal step carries no amount or card data, only the account identity.
        post("/api/tixian1", par, listener, errorListener);
    }

    /***
     * 输入银行信息提交
     * @param cardName
     * @param cardNo
     * @param listener
     * @param errorListener
     */
    public static void Getmoney2(String cardName, String cardNo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_USERID, Utils.getuserId());
        // The card holder name goes under "cardName" and the card number under "cardNo".
        par.put(PARAM_CARDNAME, cardName);
        par.put(PARAM_CardNo, cardNo);
        post("/api/tixian2", par, listener, errorListener);

    }

    /**
     * 验证码
     *
     * @param cardNo
     * @param number
     * @param listener
     * @param errorListener
     */
    public static void Getmoney3(String cardNo, String number, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_USERID, Utils.getuserId());
        par.put(PARAM_CardNo, cardNo);
        // The caller's number goes out under verifyCode, the same key findPWone uses for its code.
        par.put(PARAM_VerifyCode, number);
        post("/api/tixian3", par, listener, errorListener);
    }


    /*****
     * 提交姓名与身份证号
     *
     * @param listener
     * @param errorListener
     */
    public static void Information(String userName, String idNo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // The real name uses the general name key and the id number uses idcard.
        par.put(PARAM_NAME, userName);
        par.put(PARAM_IDCARD, idNo);
        post("/user/setUserIdcard", par, listener, errorListener);
    }
    /*****
     * 获取姓名与身份证号
     *
     * @param listener
     * @param errorListener
     */
    public static void getInformation( Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // Reads back the stored name and id number by token; the request carries no name or id.
        post("/user/getUserIdcard", par, listener, errorListener);
    }


    /****
     * 积分查询
     *
     * @param userName
     * @param idNo
     * @param listener
     * @param errorListener
     */
    public static void Integralquery( String userName, String idNo,
                                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // This request goes to a /supplier path, yet it authenticates with the user token, not the
        // supplier token.
        par.put(PARAM_NAME, userName);
        par.put(PARAM_IDCARD, idNo);
        post("/supplier/scoreQuery", par, listener, errorListener);


    }


    //  1采购查询
    public static void PurchaseQurey(String from_date, String to_date, String name, String factory,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // The supplier token comes from Utils.getSupplierToken at call time. The date range goes
        // under start_date and end_date as the caller's strings.
        par.put(PARAM_TOKEN_SUPPLIER, Utils.getSupplierToken());
        par.put(PARAM_MEDICINE_NAME, name);
        par.put(PARAM_MEDICINE_MANUFACTOR, factory);
        par.put(PARAM_START_DATE, from_date);
        par.put(PARAM_End_DATE, to_date);
        L.i("total json: ", "ddddddddddddddddddddddddddddddddddd");
        post("/supplier/buyingQuery", par, listener, errorListener);
    }

    //    4.获取店铺
    public static void getShops(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        // Shops are listed for the supplier token alone.
        par.put(PARAM_TOKEN_SUPPLIER, Utils.getSupplierToken());
        post("/supplier/getShops", par, listener, errorListener);
    }


    /**
     * 微信支付下单
     *
     * @param listener
     * @param errorListener
     */
    public static void prepayWX(String orderNumber, String ip, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_IP, ip);
        // The WeChat prepay request names the order by order_number and passes the caller's ip
        // with the user token.
        par.put(PARAM_ORDER_NUMBER, orderNumber);
        post("/cure/wx_payd", par, listener, errorListener);
    }

    /**
     * 支付成功，回调
     *
     * @param listener
     * @param errorListener
     */
    public static void callbackWX(String orderNumber, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // The success request sends the same order number as prepayWX, without the ip.
        par.put(PARAM_ORDER_NUMBER, orderNumber);
        post("/cure/wx_notify_success", par, listener, errorListener);
    }

    /**
     * 积分商城，生成订单
     *
     * @param listener
     * @param errorListener
     */
    public static void callbackWXMall(String orderNumber, String ip, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        // The mall order uses the same keys as prepayWX, but posts to /cure/wx_pay_mall.
        par.put(PARAM_IP, ip);
        par.put(PARAM_ORDER_NUMBER, orderNumber);
        post("/cure/wx_pay_mall", par, listener, errorListener);
    }

    /**
     * 免支付订单回调
     *
     * @param orderNumber
     * @param listener
     * @param errorListener
     */
    public static void callbackFree(String orderNumber, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN, Utils.getToken());
        par.put(PARAM_ORDER_NUMBER, orderNumber);
        // The literal order_type "1" is always sent for the free-order request.
        par.put("order_type", "1");
        post("/cure/pay_null_order", par, listener, errorListener);
    }

    /**
     * 2.销售查询
     *
     * @param from_date
     * @param to_date
     * @param name
     * @param factory
     * @param dp
     * @param listener
     * @param errorListener
     */
    public static void SaleQurey(String from_date, String to_date, String name, String factory, String dp,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN_SUPPLIER, Utils.getSupplierToken());
        par.put(PARAM_MEDICINE_NAME, name);
        par.put(PARAM_MEDICINE_MANUFACTOR, factory);
        par.put(PARAM_START_DATE, from_date);
        par.put(PARAM_End_DATE, to_date);
        // The sales query adds dwbh to the same keys PurchaseQurey sends.
        par.put(PARAM_DWBH, dp);
        L.i("total json: ", "ddddddddddddddddddddddddddddddddddd");
        post("/supplier/salesQuery", par, listener, errorListener);
    }

    /**
     * 3.库存查询
     *
     * @param name
     * @param factory
     * @param dp
     * @param listener
     * @param errorListener
     */
    public static void KucunQurey(String name, String factory, String dp,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN_SUPPLIER, Utils.getSupplierToken());
        par.put(PARAM_MEDICINE_NAME, name);
        par.put(PARAM_MEDICINE_MANUFACTOR, factory);
        // The stock query has no date range, only medicine name, manufacturer and dwbh.
        par.put(PARAM_DWBH, dp);
        L.i("total json: ", "ddddddddddddddddddddddddddddddddddd");
        post("/supplier/stockQuery", par, listener, errorListener);
    }


    /**
     * 5.销售曲线，查看销售曲线线
     *
     * @param name
     * @param factory
     * @param dp
     * @param moretype
     * @param type
     * @param from_date
     * @param to_date
     * @param listener
     * @param errorListener
     */
    public static void SalesCurve(String name, String factory, String dp
            , String moretype, String type, String from_date, String to_date,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> par = new HashMap();
        par.put(PARAM_IMEI, Utils.getImei());
        par.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        par.put(PARAM_TOKEN_SUPPLIER, Utils.getSupplierToken());
        par.put(PARAM_MORETYPE, moretype);
        par.put(PARAM_TYPE, type);
        par.put(PARAM_START_DATE, from_date);
        par.put(PARAM_End_DATE, to_date);


        // moretype must be non-null, or equals throws NullPointerException before the request is
        // sent. Only moretype "1" adds the medicine name. For example, "2" leaves medicine_name
        // out, while manufacturer and dwbh are always added.
        if (moretype.equals("1")) {
            par.put(PARAM_MEDICINE_NAME, name);
        }
        par.put(PARAM_MEDICINE_MANUFACTOR, factory);
        par.put(PARAM_DWBH, dp);


        L.i("total json factory: ", factory);
        L.i("total json: moretype", moretype);
        L.i("total json: dp", dp);
        L.i("total json: type", type);
        L.i("total json: from_date", from_date);
        L.i("total json: to_date", to_date);
        // name is the only logged value checked for null first; the other five are passed to L.i
        // as they are.
        if (name != null)
            L.i("total json: name", name);
        post("/supplier/salesCurve", par, listener, errorListener);
    }

    /*******************公告接口***************************/
    public static void requestGonggaodetail(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The notice request uses the map name params, but it builds the same two device keys as
        // the other requests.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_IMEI, Utils.getImei());
        params.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        post("/community/notice", params, listener, errorListener);

    }

    /*******************消息接口***************************/
    public static void requestxiaoxi(String mid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_IMEI, Utils.getImei());
        // mid here is a message id sent with the device keys; no token is added.
        params.put(PARAM_MID, mid);
        params.put(PARAM_CLIENT_TYPE, PARAM_CLIENT_TYPE_4_ANDROID);
        post("/user/message", params, listener, errorListener);

    }

    /**
     * Implements Volley's ImageLoader.ImageCache by storing decoded bitmaps in an LruCache keyed
     * by URL. The LruCache is sized in bytes, not in entries.
     */
    static class BitmapCache implements ImageLoader.ImageCache {
        private LruCache<String, Bitmap> mCache;

        public BitmapCache() {
            // The budget is in bytes, because sizeOf below reports bytes. For example, a 256 MiB
            // maxMemory of 268435456 gives 33554432, so about 32 MiB of pixels. Without the sizeOf
            // override, LruCache would count entries and allow that many bitmaps.
            int maxSize = (int) Runtime.getRuntime().maxMemory() / 8;
            mCache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // A bitmap's size is its bytes per row times its height. For example, a
                    // 100×100 ARGB_8888 bitmap has 400 bytes per row, so it counts 400 × 100 =
                    // 40000 toward the budget.
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            // LruCache.get returns null on a miss, which makes ImageLoader fetch the image. A hit
            // marks the entry most recently used, so it is evicted last.
            return mCache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            // put replaces any bitmap under the same URL, then evicts least recently used entries
            // until the total fits the budget. LruCache rejects a null key or bitmap with
            // NullPointerException.
            mCache.put(url, bitmap);

        }


    }

    /**
     * One instance is created when the class loads and shared by all users of this field. Every
     * image that uses it draws from the same byte budget.
     */
    public static BitmapCache bitmapCache = new BitmapCache();


}
