/*
 * Sends each of the app's server calls as a Volley POST. Every static method wraps the caller's
 * parameter map and listener in a PostObjectRequest aimed at one fixed endpoint, along with a Gson
 * TypeToken that names the bean the reply should become, and hands that request to the queue
 * returned by VolleyUtil. No method waits for the reply or returns anything, so results reach the
 * caller only through the ResponseListener after the queue has run the request. The class keeps no
 * state of its own; the only thing the calls share is that queue.
 */
package com.norsanor.dao;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.norsanor.bean.AudioBean;
import com.norsanor.bean.AudioLsitBean;
import com.norsanor.bean.Coment;
import com.norsanor.bean.DateBean;
import com.norsanor.bean.DcardBean;
import com.norsanor.bean.MatchBean;
import com.norsanor.bean.Match_WtiteBean;
import com.norsanor.bean.MatchsBean;
import com.norsanor.bean.PayTexBean;
import com.norsanor.bean.PaybaoBean;
import com.norsanor.bean.PeomBean;
import com.norsanor.bean.PeomShareBean;
import com.norsanor.bean.PeomersBean;
import com.norsanor.bean.PoemTxtBean;
import com.norsanor.bean.PoetBean;
import com.norsanor.bean.RegBean;
import com.norsanor.bean.RegisterCode;
import com.norsanor.bean.StudysBean;
import com.norsanor.bean.TpermBean;
import com.norsanor.bean.TpermListBean;
import com.norsanor.bean.TypeBean;
import com.norsanor.bean.UserBean;
import com.norsanor.bean.VersionsBean;
import com.norsanor.bean.WriteBean;
import com.norsanor.bean.WritepoemBean;
import com.norsanor.bean.ZiDianBean;
import com.norsanor.utils.PostObjectRequest;
import com.norsanor.utils.ResponseListener;
import com.norsanor.utils.VolleyUtil;

import java.util.Map;
import java.util.Objects;

/**
 * The methods are independent and may be called in any order. Any ordering between two requests
 * has to come from the caller, for example by issuing the second request from inside the first
 * one's listener callback.
 */
public class GXApi {

    /**
     * The anonymous TypeToken subclass keeps the full type RegisterCode available at run time,
     * because Java erases generic arguments. getType() hands that Type to the request, while the
     * PostObjectRequest type argument itself is erased. When adding a method, keep the type
     * argument and the TypeToken naming the same class, as every method here does.
     */
    public static void postObjectMinongApi(Map<String, String> param, ResponseListener listener) {
        // Uses the https scheme, as do postObjectLoginApi and postWXLoginApi; every other method
        // in this class uses http.
        PostObjectRequest<RegisterCode> request = new PostObjectRequest<RegisterCode>("https://app.verse-api.example/return_code", param,
                new TypeToken<RegisterCode>() {
                }.getType(), listener);
        // add() schedules the request and returns at once, so returning from this method says
        // nothing about success. The outcome, whether a parsed reply or an error, arrives later
        // through listener.
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Replies are read as UserBean, the same bean that postWXLoginApi and postUserInfoApi use, so
     * all three calls deliver results of one shape.
     */
    public static void postObjectLoginApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<UserBean> request = new PostObjectRequest<UserBean>("https://app.verse-api.example/getLogincode", param,
                new TypeToken<UserBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * PeomBean is the reply type for eight methods here: this one, postSearchApi, postHomeApi,
     * postCollectlistApi, postTT_addlistApi, postTT_delApi, postBieListApi and postMingContentApi.
     * A change to that bean affects all eight listeners.
     */
    public static void postObjectPoetryApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PeomBean> request = new PostObjectRequest<PeomBean>("http://app.verse-api.example/search", param,
                new TypeToken<PeomBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * postMaterialApi also parses into PoetBean, so listeners for the two calls receive the same
     * structure even though the endpoints differ.
     */
    public static void postObjectAuthorApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PoetBean> request = new PostObjectRequest<PoetBean>("http://app.verse-api.example/poetlist", param,
                new TypeToken<PoetBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * PoemTxtBean is used by no other method here, so this endpoint alone defines that bean's
     * expected shape.
     */
    public static void postObjecTxtApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PoemTxtBean> request = new PostObjectRequest<PoemTxtBean>("http://app.verse-api.example/poetry", param,
                new TypeToken<PoemTxtBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * PeomShareBean is shared with postNotesApi; both replies must fit the same fields.
     */
    public static void postObjecPoemshareApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PeomShareBean> request = new PostObjectRequest<PeomShareBean>("http://app.verse-api.example/poetbrief", param,
                new TypeToken<PeomShareBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Like the others, this sends only what the caller put in param; no default keys are added in
     * this class.
     */
    public static void postObjecDateApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<DateBean> request = new PostObjectRequest<DateBean>("http://app.verse-api.example/index", param,
                new TypeToken<DateBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * TypeToken<Object> leaves the reply untyped. If the request parses with Gson against Object,
     * the listener receives Gson's generic maps, lists, strings, numbers or booleans instead of a
     * bean, which is enough for a caller that only needs to know whether the call went through.
     */
    public static void postObjecSetnameApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/nickname", param,
                new TypeToken<Object>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Prints a fixed message to standard output before queuing. postPayBaoApi and postSearchApi
     * print the same text, so that console output alone cannot tell these three calls apart.
     */
    public static void postPayApi(Map<String, String> param, ResponseListener listener) {
        System.out.println("吊起微信支付2");
        // Replies are read as RegBean, which no other method here uses.
        PostObjectRequest<RegBean> request = new PostObjectRequest<RegBean>("http://app.verse-api.example/pay/unifiedorder", param,
                new TypeToken<RegBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }
        /**
         * Same logging-then-queue pattern as postPayApi, but the reply is parsed into PaybaoBean
         * and the request goes to a different endpoint.
         */
        public static void postPayBaoApi(Map<String, String> param, ResponseListener listener) {
        System.out.println("吊起微信支付2");
        PostObjectRequest<PaybaoBean> request = new PostObjectRequest<PaybaoBean>("http://app.verse-api.example/wallet", param,
                new TypeToken<PaybaoBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Parses into PeomBean like postObjectPoetryApi but posts to another endpoint. Which results
     * come back depends only on the keys the caller places in param, because nothing is added
     * here.
     */
    public static void postSearchApi(Map<String, String> param, ResponseListener listener) {
        System.out.println("吊起微信支付2");
        PostObjectRequest<PeomBean> request = new PostObjectRequest<PeomBean>("http://app.verse-api.example/search_all", param,
                new TypeToken<PeomBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Returns the same PeomBean shape as the search calls, so a single list adapter can consume
     * either result.
     */
    public static void postHomeApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PeomBean> request = new PostObjectRequest<PeomBean>("http://app.verse-api.example/recommend", param,
                new TypeToken<PeomBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * TypeBean is the reply for three methods: this one, postMingListApi and postWrite_TypeApi.
     */
    public static void postColumnApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<TypeBean> request = new PostObjectRequest<TypeBean>("http://app.verse-api.example/column", param,
                new TypeToken<TypeBean>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Paired with postCollDeltApi, which posts to the matching delete endpoint with the same
     * untyped reply. postCollectlistApi reads the resulting list as PeomBean.
     */
    public static void postCollectApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/favorite/add", param,
                new TypeToken<Object>() {
                }.getType(), listener);
        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Unlike the add and delete calls beside it, this one expects a typed list reply.
     */
    public static void postCollectlistApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PeomBean> request = new PostObjectRequest<PeomBean>("http://app.verse-api.example/favorite", param,
                new TypeToken<PeomBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Counterpart of posLikeDeltApi; both parse into Object, so a listener can only inspect the
     * generic parsed form.
     */
    public static void postLikeaddApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/enjoy/add", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * PayTexBean is specific to this endpoint.
     */
    public static void postPaylistApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PayTexBean> request = new PostObjectRequest<PayTexBean>("http://app.verse-api.example/credit", param,
                new TypeToken<PayTexBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Shares RegisterCode with postObjectMinongApi, so the listener gets that bean's fields back.
     */
    public static void postSendPayApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<RegisterCode> request = new PostObjectRequest<RegisterCode>("http://app.verse-api.example/pay/pay", param,
                new TypeToken<RegisterCode>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Mirrors postLikeaddApi; two requests queued back to back are not ordered by this class, so
     * whichever finishes first triggers its listener first.
     */
    public static void posLikeDeltApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/enjoy/del", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Mirrors postCollectApi with an untyped reply.
     */
    public static void postCollDeltApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/favorite/del", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * VersionsBean is used only here.
     */
    public static void postPushApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<VersionsBean> request = new PostObjectRequest<VersionsBean>("http://app.verse-api.example/versions", param,
                new TypeToken<VersionsBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Sends a new comment and expects no bean back. Reading comments goes through
     * postCommenlistApi or postCommen_huilistApi instead.
     */
    public static void postCommentApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/comment", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * postCommen_huilistApi also parses into Coment, so both comment lists share one shape.
     */
    public static void postCommenlistApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Coment> request = new PostObjectRequest<Coment>("http://app.verse-api.example/commentlist", param,
                new TypeToken<Coment>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Same bean as postCommenlistApi, but the request goes to a separate endpoint.
     */
    public static void postCommen_huilistApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Coment> request = new PostObjectRequest<Coment>("http://app.verse-api.example/commentreply", param,
                new TypeToken<Coment>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Reuses PoetBean from postObjectAuthorApi.
     */
    public static void postMaterialApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PoetBean> request = new PostObjectRequest<PoetBean>("http://app.verse-api.example/poems", param,
                new TypeToken<PoetBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * postZanApi targets the same endpoint with the same Object type, so the two methods behave
     * identically.
     */
    public static void postPladdLikeApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/praise/add", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Counterpart of postPladdLikeApi.
     */
    public static void postPladdLikedelApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/praise/del", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Shares UserBean with postObjectLoginApi and uses https like it.
     */
    public static void postWXLoginApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<UserBean> request = new PostObjectRequest<UserBean>("https://app.verse-api.example/weixinlist", param,
                new TypeToken<UserBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Also parses into UserBean, so this call and the two login calls fill the same bean.
     */
    public static void postUserInfoApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<UserBean> request = new PostObjectRequest<UserBean>("http://app.verse-api.example/userlist", param,
                new TypeToken<UserBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * DcardBean is the reply for three methods: this one, postTT_dcardnumApi and postWXeApi.
     */
    public static void postTT_dcardApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<DcardBean> request = new PostObjectRequest<DcardBean>("http://app.verse-api.example/clock_add", param,
                new TypeToken<DcardBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Same bean as postTT_dcardApi, sent to a different endpoint.
     */
    public static void postTT_dcardnumApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<DcardBean> request = new PostObjectRequest<DcardBean>("http://app.verse-api.example/clock", param,
                new TypeToken<DcardBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * TpermBean is used only by this method.
     */
    public static void postTT_homemApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<TpermBean> request = new PostObjectRequest<TpermBean>("http://app.verse-api.example/recitation", param,
                new TypeToken<TpermBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * TpermListBean is used only by this method.
     */
    public static void postTT_txtApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<TpermListBean> request = new PostObjectRequest<TpermListBean>("http://app.verse-api.example/recite/poetry1", param,
                new TypeToken<TpermListBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Adds with an untyped reply. postTT_addlistApi then reads the list as PeomBean.
     */
    public static void postTT_addApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/recite/add", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Parses into PeomBean, the list shape shared with the search and favorite calls.
     */
    public static void postTT_addlistApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PeomBean> request = new PostObjectRequest<PeomBean>("http://app.verse-api.example/recite/type", param,
                new TypeToken<PeomBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Unlike the other delete calls here, this one expects a PeomBean reply rather than Object.
     */
    public static void postTT_delApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PeomBean> request = new PostObjectRequest<PeomBean>("http://app.verse-api.example/recite/del1", param,
                new TypeToken<PeomBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * ZiDianBean is used only here.
     */
    public static void postDictionaryApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<ZiDianBean> request = new PostObjectRequest<ZiDianBean>("http://app.verse-api.example/dictionary", param,
                new TypeToken<ZiDianBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * AudioBean is parsed for this endpoint alone; postAudioListApi uses the separate
     * AudioLsitBean.
     */
    public static void postaudioApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<AudioBean> request = new PostObjectRequest<AudioBean>("http://app.verse-api.example/audio", param,
                new TypeToken<AudioBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * The bean name is spelled AudioLsitBean and must be used as it stands in both the type
     * argument and the TypeToken.
     */
    public static void postAudioListApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<AudioLsitBean> request = new PostObjectRequest<AudioLsitBean>("http://app.verse-api.example/audiolist", param,
                new TypeToken<AudioLsitBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Shares PeomShareBean with postObjecPoemshareApi.
     */
    public static void postNotesApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PeomShareBean> request = new PostObjectRequest<PeomShareBean>("http://app.verse-api.example/appreciate", param,
                new TypeToken<PeomShareBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Untyped reply; only what the caller supplies in param reaches the server.
     */
    public static void postSettimeApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/audiosize", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Another PeomBean list endpoint.
     */
    public static void postBieListApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PeomBean> request = new PostObjectRequest<PeomBean>("http://app.verse-api.example/recite/poetry_type", param,
                new TypeToken<PeomBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Shares TypeBean with postColumnApi and postWrite_TypeApi.
     */
    public static void postMingListApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<TypeBean> request = new PostObjectRequest<TypeBean>("http://app.verse-api.example/mingjulist", param,
                new TypeToken<TypeBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Parses into PeomBean like the other list calls.
     */
    public static void postMingContentApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PeomBean> request = new PostObjectRequest<PeomBean>("http://app.verse-api.example/mingju", param,
                new TypeToken<PeomBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * PeomersBean is used only by this method.
     */
    public static void postMingContentDatilApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<PeomersBean> request = new PostObjectRequest<PeomersBean>("http://app.verse-api.example/mingjucontent", param,
                new TypeToken<PeomersBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Untyped reply; postWritepoemlistApi reads the stored items back as WritepoemBean.
     */
    public static void postWritepoemApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/poetize", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * WritepoemBean is shared with postMatchApi.
     */
    public static void postWritepoemlistApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<WritepoemBean> request = new PostObjectRequest<WritepoemBean>("http://app.verse-api.example/poetize_list", param,
                new TypeToken<WritepoemBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Untyped reply, like the other delete calls except postTT_delApi.
     */
    public static void postWrite_delApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/poetize_del", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Posts to the same endpoint as postWrite_saveApi with the same Object type, so the two
     * methods behave identically.
     */
    public static void postWrite_updateApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/poetize_save", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Untyped reply.
     */
    public static void postWrite_zhuApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/poetize_zhu", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * WriteBean is the reply for three methods: this one, postWriteMatch_TextApi and
     * postWrite_upApi.
     */
    public static void postWrite_TextApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<WriteBean> request = new PostObjectRequest<WriteBean>("http://app.verse-api.example/poetize_index", param,
                new TypeToken<WriteBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Same WriteBean shape as postWrite_TextApi, but a different endpoint.
     */
    public static void postWriteMatch_TextApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<WriteBean> request = new PostObjectRequest<WriteBean>("http://app.verse-api.example/match_poetry_index", param,
                new TypeToken<WriteBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Parses into TypeBean, shared with postColumnApi and postMingListApi.
     */
    public static void postWrite_TypeApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<TypeBean> request = new PostObjectRequest<TypeBean>("http://app.verse-api.example/poetize_fenlei", param,
                new TypeToken<TypeBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Unlike postWrite_updateApi, this one expects a WriteBean reply.
     */
    public static void postWrite_upApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<WriteBean> request = new PostObjectRequest<WriteBean>("http://app.verse-api.example/poetize_update", param,
                new TypeToken<WriteBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Identical in effect to postWrite_updateApi.
     */
    public static void postWrite_saveApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/poetize_save", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Identical in effect to postPladdLikeApi.
     */
    public static void postZanApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/praise/add", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Shares WritepoemBean with postWritepoemlistApi but posts to a separate list endpoint.
     */
    public static void postMatchApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<WritepoemBean> request = new PostObjectRequest<WritepoemBean>("http://app.verse-api.example/poetize_list_all", param,
                new TypeToken<WritepoemBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * MatchBean is used only here.
     */
    public static void postMatch_ListApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<MatchBean> request = new PostObjectRequest<MatchBean>("http://app.verse-api.example/match_list", param,
                new TypeToken<MatchBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * MatchsBean is the reply for three methods: this one, postStudy_H5Api and postMatch_writeApi.
     */
    public static void postMatch_daitlApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<MatchsBean> request = new PostObjectRequest<MatchsBean>("http://app.verse-api.example/match_index", param,
                new TypeToken<MatchsBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * StudysBean is shared with postStudy_searchApi.
     */
    public static void postStudylistApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<StudysBean> request = new PostObjectRequest<StudysBean>("http://app.verse-api.example/rhyme_list", param,
                new TypeToken<StudysBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Same bean as postStudylistApi, so a listener can treat list and search results alike.
     */
    public static void postStudy_searchApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<StudysBean> request = new PostObjectRequest<StudysBean>("http://app.verse-api.example/rhyme_search", param,
                new TypeToken<StudysBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Parses into MatchsBean rather than StudysBean.
     */
    public static void postStudy_H5Api(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<MatchsBean> request = new PostObjectRequest<MatchsBean>("http://app.verse-api.example/rhyme_index", param,
                new TypeToken<MatchsBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Match_WtiteBean is shared with postMymatchlisteApi, and its name must be used as it stands.
     */
    public static void postMatch_writelistApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Match_WtiteBean> request = new PostObjectRequest<Match_WtiteBean>("http://app.verse-api.example/match_poetry_list", param,
                new TypeToken<Match_WtiteBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
    /**
     * Expects a MatchsBean reply, the same shape as postMatch_daitlApi.
     */
    public static void postMatch_writeApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<MatchsBean> request = new PostObjectRequest<MatchsBean>("http://app.verse-api.example/match_poetry_add", param,
                new TypeToken<MatchsBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Parses into DcardBean, the bean shared with postTT_dcardApi and postTT_dcardnumApi.
     */
    public static void postWXeApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<DcardBean> request = new PostObjectRequest<DcardBean>("http://app.verse-api.example/pay/notify_url", param,
                new TypeToken<DcardBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Same bean as postMatch_writelistApi, sent to a different endpoint.
     */
    public static void postMymatchlisteApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Match_WtiteBean> request = new PostObjectRequest<Match_WtiteBean>("http://app.verse-api.example/my_match", param,
                new TypeToken<Match_WtiteBean>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Untyped reply, like the other calls that use TypeToken<Object>.
     */
    public static void postMymatchlistzhuApi(Map<String, String> param, ResponseListener listener) {
        PostObjectRequest<Object> request = new PostObjectRequest<Object>("http://app.verse-api.example/match_zhu", param,
                new TypeToken<Object>() {
                }.getType(), listener);

        VolleyUtil.getRequestQueue().add(request);
    }
}
