/*
 * Gathers in one class the server base address, the relative endpoint paths that requests to it
 * name, and a few fixed key strings, all as public static final String constants with no
 * behaviour.
 */
package com.norsanor.utils;

/**
 * 功能： 常量的类
 */


public class Constant {
	/**
	 * Ends with a slash while every path below starts without one, so plain concatenation of this
	 * base with any path yields exactly one separator, as in the base followed by "index" for
	 * getHome.
	 */
	public static final String BaseUrl = "https://api.classics-app.example/";
	//获取首页动态数据
	public static final String getHome ="index";
	//获取验证码
	public static final String getCode="return_code";
	//    手机号码登录或则注册
	public static final String Login="getLogincode";
	//    微信登录或者注册
	public static final String WXlogin="weixinlist";

	//    获取首页诗词,词
	public static final String Mate="poems";
	//	绑定手机号或者第三方接口
	public static final String UserInfo="userlist";
	//	修改用户的昵称
	public static final String setNmae="nickname";
	//	搜索的接口
	public static final String getPoem="search";
	/**
	 * Distinct from getPoem just above: that one is "search", this one "search_all", so choosing
	 * the wrong constant calls a different endpoint.
	 */
	public static final String Search="search_all";
	//	获取某一个诗词,词的详细内容
	public static final String getTxt="poetry";
	//	获取某一个诗人的相关的信息
	public static final String getPoet="poetbrief";
	//	获取某一个诗人的所有的信息
	public static final String getPoems="poetlist";
	//平台版本更新信息的接口
	public static final String Push="versions";
	//提交头像给后台
	public static final String updloat_photo="user_save2";
	//    打赏的接口
	public static final String Pay_url="pay/unifiedorder";
	//提交的结果
	public static final String SendPay = "pay/pay";
	//提交给后台支付的接口
	public static final String AliPay = "alipay/AlipayClient";
    /**
     * Shares the pay/ prefix with Pay_url and SendPay, while AliPay sits under alipay/.
     */
    public static final String WXYZ = "pay/notify_url";
	//	成功凭证的接口
	public static final String PayList="credit";
	//	钱包的接口
	public static final String Pay_bao = "wallet";
	//	诗词,词，曲的接口
	public static final String Match = "poetize_list_all";
	//	首页推荐接口
	public static final String Home = "recommend";

	//	获取用户名
	public static final String USER_NAME = "USER_NAME";
	//	获取用户手机号
	public static final String USER_PHONE = "USER_PHONE";
	//	获取用户ID
	public static final String USER_ID = "USER_ID";
	//	获取用户图片
	public static final String USER_PIC = "USER_PIC";

	//提交评论
	public static final String Comment = "comment";
	//评论列表
	public static final String Commentlist = "commentlist";
	//回复列表
	public static final String Commentlist_hui = "commentreply";


//	点赞的方法
	public static final String Zan = "praise/add";


//    赏析
	public static final String Notes = "appreciate";
	//提交点赞
	public static final String Plike = "praise/add";
	/**
	 * Pairs with Plike for removal; Plike and Zan above hold the same value "praise/add", so
	 * either name reaches the same endpoint.
	 */
	public static final String Plikedel = "praise/del";
	//  签到状态
	public static final String Dcardnum = "clock";
	//签到
	public static final String Dcard = "clock_add";

	//拓展主页接口
	public static final String T_home = "recitation";
	//添加背诵
	public static final String T_add = "recite/add";
	//背诵文字
	public static final String T_txt = "recite/poetry1";
	//	补充类型列表
	public static final String T_addlist = "recite/type";
	//	删除背诵
	public static final String T_del = "recite/del1";

	//    补充类型列表
	public static final String Blist = "recite/poetry_type";

	//	收藏
	public static final String Collect = "favorite/add";
	//	取消收藏
	public static final String Collectdel = "favorite/del";
	//	收藏列表
	public static final String Collectlist = "favorite";
	/**
	 * Audio-related paths, each a single segment with no slash, unlike the grouped favorite/ and
	 * recite/ paths above.
	 */
	public static final String AudioList = "audiolist";
	public static final String SetTime = "audiosize";
	public static final String Audio = "audio";

	//赏析
	public static final String Column = "column";
	//	名句栏目
	public static final String Ming_clumn = "mingjulist";
	//	名句章节
	public static final String Ming_content = "mingju";
	//	名句内容
	public static final String Ming_contentDatil = "mingjucontent";
	//	点赞
	public static final String LikeAdd = "enjoy/add";
	//	取消点赞
	public static final String LikeDel = "enjoy/del";
    //    字典
	public static final String Zidian = "dictionary";

	//	赛诗详情
	public static final String Match_detial = "match_index";
	//	我的赛诗
	public static final String Mymatchlist = "my_match";
	//	赛诗列表
	public static final String Match_list = "match_list";
	//	写诗文
	public static final String WriteMatch_Text = "match_poetry_index";
	//	提交赛诗
	public static final String Match_write = "match_poetry_add";
	//  作品列表
	public static final String Match_writelist ="match_poetry_list";
    //    投票
	public static final String Mymatchlistzhu = "match_zhu";

	//写诗
	public static final String Write_Type= "poetize_fenlei";
	//	保存
	public static final String Write_save= "poetize_save";
	//	读取列表
	public static final String Write_poemlist= "poetize_list";
	//	读取一篇
	public static final String Write_poem= "poetize";
	//	删除
	public static final String Write_delete= "poetize_del";

	//	投票
	public static final String Write_zhu= "poetize_zhu";
    //	修改
	public static final String Write_up= "poetize_update";
	/**
	 * Holds the same value as Write_save, "poetize_save", so it does not reach the
	 * "poetize_update" endpoint named by Write_up just above.
	 */
	public static final String Write_update= "poetize_save";
	/**
	 * Follows the *_index naming also used by WriteMatch_Text and Study_H5 for the match and study
	 * sections.
	 */
	public static final String Write_Text= "poetize_index";

	//试着学学国学
	public static final String Study_H5= "rhyme_index";
	/**
	 * List and search paths for the same rhyme section whose index is Study_H5; all three share
	 * the rhyme_ prefix.
	 */
	public static final String Study_list= "rhyme_list";
	public static final String Study_search= "rhyme_search";
}
