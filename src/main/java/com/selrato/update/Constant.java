/*
 * Holds the app's server endpoints as public static fields, plus a few fixed identifiers and
 * flags. Except for the final constants and the few fields with initializers, every URL field
 * starts null and is filled only by initApiHost, which builds all of them from one host string.
 * Code that reads a URL before that call gets null. Most endpoints hang off BASE_URL on port 8080,
 * a smaller group is built directly on port 8081, and one uses port 8011. Because the fields are
 * non-final, calling initApiHost again rewrites every derived URL in place, and any code may also
 * overwrite a single field.
 */
package com.selrato.update;

/**
 * 常量
 */
public class Constant {

	/**
	 * Starts at -1. Nothing in this class reads or changes it, so its meaning depends only on the
	 * code that assigns it.
	 */
	public static int DEVICE_FIRM = -1;

	public static String BASE_HOST;
	public static String BASE_URL;
	/* Bugly */
	public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
	/* 微信 */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * These are fixed public endpoints of the WeChat open API. Unlike the server URLs, they do not
	 * depend on initApiHost and can be used at any time.
	 */
	public static final String WX_APP_OAUTH2_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
	public static final String WX_APP_USERINFO_URL = "https://api.weixin.qq.com/sns/userinfo";
	/* 登录接口 */
	public final static String URL_LOGIN = "使用融云LOGIN";
	/**
	 * From here on, each non-final String field without an initializer stays null until
	 * initApiHost assigns it.
	 */
	public static String URL_REGISTER;
	public static String URL_USER_INFO ;
	public static String URL_THIRD_LOGIN ;
	public static String URL_SMS_SEND ;
	public static String URL_SMS_SEND_YP ;
	public static String URL_SMS_SEND_CHECK ;
	public static String URL_RESET_PASSWORD ;
	public static String URL_RESET_PAY_PASSWORD ;
	/* 通讯录 */
	public static String URL_FRIEND_DELETE ;
	public static String URL_RECORD_LOGIN ;
	public static String URL_INFO_UPDATE ;
	public static String URL_CHECK_TOKEN ;
	/**
	 * The agreement page links are final and fixed, so they stay the same whatever host
	 * initApiHost receives.
	 */
	public static final String XIEYI_USER = "https://agreements.example/st_user.html";
	public static final String XIEYI_SERVER = "https://agreements.example/st_service.html";
	public static String URL_MESSAGE_UPDATE ;
	/**
	 * initApiHost fills this from BASE_HOST with the port-8081 group portrait path, not from
	 * BASE_URL.
	 */
	public static String GroupURl ;
	public static String URL_VERSION ;
	public static String URL_CHECK_VERSION ;
	public static String URL_MESSAGE_SEARCH ;
	public static String URL_CONFIG ;


	public static String URL_GROUP_SILENT ;
	public static String URL_GROUP_SILENT_MEMBER ;
	public static String URL_GROUP_SILENT_LIST ;

	public static String URL_GROUP_MANAGER ;
	public static String URL_GROUP_NOTICE_LIST ;
	public static String URL_GROUP_NOTICE_DELETE ;
	public static String URL_GROUP_NOTICE_publish ;
	//红包
	public static String URL_BALANCE ;//我的余额
	public static String URL_RedPacket_SINGE ;//发单聊红包
	public static String URL_RedPacket_GROUP ;//发群组红包
	public static String URL_RedPacket_Receive ;//领红包
	public static String URL_RedPacket_Detail ;//单个红包领取情况
    public static String URL_bankcard_list ;
	public static String URL_bankcard_list2 ;//银行卡列表
	public static String URL_paypsw_set ;//设置二级密码
	//朋友圈
	public static String URL_trend_praise ;//点赞
	public static String URL_trend_praise_cancel ;//取消点赞
	public static String URL_trend_comment_delete ;//删除评论
	public static String URL_trend_comment ;//评论
	public static String URL_trend_delete ;//删除
	public static String URL_trend_detail ;//详情
	public static String URL_trend_publish ;//发布
	public static String URL_trend_list ;//朋友圈列表
	public static String URL_trend_isAdmin ;//管理员列表
	public static String URL_trend_background ;//设置背景
	public static String URL_trend_friend_list ;//朋友列表
	public static String URL_trend_friend_list_All ;//所有
	//充值接口
	public static String PAY_BY_WECHAT ;
	public static String PAY_BY_ALIPAY ;
	//广告
	public static String URL_ADWORDS_PUBLISH ;//发广告
	public static String URL_ADWORDS_GET ;//广告列表
	public static String URL_ADWORDS_RED ;//领广告红包
	//报表
	public static String URL_Chart_List ;//报表

	//任务
	public static String URL_FABUTASK ;//发布任务
	public static String URL_FABUTASKLIst ;//大厅列表
	public static String URL_TASKDETAIL ;//任务详情
	public static String URL_TASKREPORT ;//投诉
	public static String URL_MYTASKGETLIST ;//接的任务
	public static String URL_MYTASKSENDLIST ;//发布的任务
	//我的
	public static String URL_MY_INVITE ;//我的邀请
	public static String URL_JIFEN_DETAILS ;//积分详情
	public static String URL_JIFEN_DETAILS_LIST ;//积分详情
	public static String URL_JIFEN_GET ;//领取积分

	//认证
	public static String URL_REAL_VERTIF_STATUS ;//真实认证状态
	public static String URL_VALID_STATUS ;//全局认证状态
	public static String URL_VALID_TOKEN ;//获取认证token
	public static String URL_VALID_RESULT ;//认证结果查询
	public static String URL_REMARK ; //修改备注
	public static String URL_USER_REPORT ; //举报
	//通知
	public static String URL_NOTICE_COUNT ;//未读通知
	public static String URL_NOTICE_LIST ;//通知列表
	public static String URL_NOTICE_LIST_LAST ;
	public static String URL_NOTICE_VIEW ;//查看
	public static String URL_SIGN ;
	//邀请码
	public static String URL_INVITE_ME ;//我的邀请CODE
	public static String URL_INVITE_CODE_SET ;//邀请
	//提现
	public static String URL_WITHDRAW_CONFIG ;
	//提现
	public static String URL_withdraw_list ;//提现列表
	public static String URL_withdraw_apply ;//提现
	public static String URL_packet_receive_info ;//红包
	public static String URL_packet_receive_list ;//红包
	public static String URL_packet_send_info ;//红包
	public static String URL_packet_send_list ;//红包
	public static String URL_balance_list ;
	public static String URL_bank_card_add ;//银行
	public static String URL_bank_card_list ;
	public static String URL_bank_card_delete ;
	public static String URL_friend_apply_delete ;
	public static String URL_APPLY_UNREAD ;
	//客服
	public static String KeFuUrl = "http://support.example/index/index/home?visiter_id=&visiter_name=&avatar=&groupid=0&business_id=2";
	public static String URL_DISPLAY_LIST ;
	//短信
	public static boolean isSMS = true;
	//视频
	public static String URL_SENDVIDEO ;
	public static String URL_GETVIDEOLIST ;
	public static String URL_GETVIDEOLIST_DH ;
	public static String URL_VIDEOSHOWLIKE ;
	public static String URL_VIDEO_DELETE ;
	public static String URL_VIDEOSENDCOMMENT ;
	public static String URL_VIDEOCOMMENTLIST ;
	public static String URL_VIDEOREPLYLIST ;
	public static String URL_VIDEOLIST ;
	public static String URL_COMMENTSHOUWLIKE ;
	public static String URL_GETVIDEOAWARDDOCU ;
	public static String URL_PLAY_REPORT ;
    public static String URL_IP_REPORT ;
	public static String URL_VIDEO_REDPACKET_RECEIVE ;
	//广告
	public static String URL_advert_receive_info ;
	public static String URL_advert_receive_list ;
	public static String URL_advert_send_info ;
	public static String URL_advert_send_list ;
	public static String URL_advert_terminate ;
	public static String URL_advert_toggle ;
	public static String URL_advert_users ;
	//返利
	public static String URL_FANLI_HOME_TAOBAO ;
	public static String URL_FANLI_GET ;
	public static String URL_FANLI_LIST ;
	public static String URL_FANLI_APPLY ;
    public static String URL_FANLI_TKL ;
	public static String URL_FANLI_JD ;
	public static String URL_FANLI_MIXUAN ;
	public static String URL_FANLI_TRANSLINK ;
	public static String URL_FANLI_JINGXUAN ;
	public static String URL_FANLI_JINGXUAN_SET ;
	public static String URL_FANLI_GET_MIXUAN ;
	public static String URL_FANLI_MIXUAN_CREATE ;
	public static String URL_FANLI_MIXUAN_MY ;
	public static String PAY_BY_XS_PRE ;
	public static String PAY_BY_XS_CONFIRM ;
	public static String PAY_BY_XS_PRE2 ;
	public static String PAY_BY_XS_CONFIRM2 ;
	public static String PAY_BY_XS_BINDCARR_PRE ;
	public static String PAY_BY_XS_BINDCARR_PRE2 ;
	public static String PAY_BY_XS_BINDCARD_CONFIRM ;
	public static String PAY_BY_XS_BINDCARD_CONFIRM2 ;
	public static String PAY_BY_SADNPAY ;
	public static String PAY_BY_SADNPAY_H5 ;
	public static String PAY_BY_HUIFUPAY ;
	public static String PAY_BY_PAYTYPE ;

	//公告
	public static String HOME_NOTICE ;
	//更新
	public static String VERSION_CHECK ;
	//邀请
	public static String TODAY_YQJE ;//今日邀请金额
	public static String TODAY_YQ_RS ;//今日邀请人数
	public static String TODAY_YQ_RW ;//今日邀请任务
	public static String TODAY_LQJL ;//今日领取奖励
	public static String YQJL ;//邀请记录
	public static String VERIFY_REAL_NAME ;//实名认证
	public static String GET_APP_PAGE_SHOW ;

	/**
	 * Must run before any server URL is read. Each call overwrites all derived fields, so
	 * switching servers means calling it again with the new host. A null argument throws
	 * NullPointerException at the first replace, before any field has changed.
	 */
	public static void initApiHost(String baseHost){
		BASE_HOST =baseHost.replace("http://","");
		BASE_URL ="https://"+BASE_HOST+":8080";
		URL_REGISTER ="https://"+ BASE_HOST+":8081/user/register";

		// BASE_HOST and BASE_URL are assigned above and every later line reads them, so they must
		// stay first. The remaining lines can be reordered freely, because no URL is built from
		// another endpoint field.
		URL_THIRD_LOGIN =BASE_URL+ "/api/login/third";
		URL_SMS_SEND = BASE_URL+ "/api/sms/send";
		URL_SMS_SEND_YP ="https://"+ BASE_HOST+":8081/user/send_code_yp";
		URL_SMS_SEND_CHECK = "https://"+BASE_HOST+":8081/user/verify_code_yp";
		URL_RESET_PAY_PASSWORD = "https://"+BASE_HOST+":8081/user/reset_pay_password";

		URL_USER_INFO = BASE_URL+"/api/user/info";
		URL_CHECK_VERSION = BASE_URL+ "/api/user/version";
		URL_RECORD_LOGIN = BASE_URL+"/api/login/recordUserLogin";
		URL_CONFIG = BASE_URL+"/api/config";
		URL_CHECK_TOKEN = BASE_URL+"/api/check/token";
		URL_INFO_UPDATE = BASE_URL+"/api/user/info/update";
		GroupURl ="https://"+ BASE_HOST+":8081/group/set_portrait_uri";
		URL_RESET_PASSWORD = "https://"+BASE_HOST+":8081/user/reset_password";

		URL_MESSAGE_UPDATE = BASE_URL+"/api/message/update";
		URL_MESSAGE_SEARCH = BASE_URL+"/api/message/search/list";
		URL_VERSION = BASE_URL+"/api/version";
		URL_GROUP_SILENT = BASE_URL+"/api/group/silent/set";
		URL_GROUP_SILENT_MEMBER = BASE_URL + "/api/group/member/silent/set";
		URL_GROUP_SILENT_LIST = BASE_URL + "/api/group/silent/list";
		URL_GROUP_MANAGER = BASE_URL+"/api/group/admin/set";
		URL_FRIEND_DELETE = BASE_URL+"/api/friend/delete";

		URL_BALANCE = BASE_URL+"/api/user/balance";//我的余额
		URL_RedPacket_SINGE = BASE_URL+"/api/packet/create/single";//发单聊红包
		URL_RedPacket_GROUP = BASE_URL+"/api/packet/create/group";//发群组红包
		URL_RedPacket_Receive = BASE_URL + "/api/packet/receive";//领红包
		URL_RedPacket_Detail = BASE_URL+"/api/packet/detail";//单个红包领取情况

		// Three fields end up with the same value: URL_bankcard_list, URL_bankcard_list2 and
		// URL_bank_card_list all hold ".../api/user/bank/card/list2". Editing the path of one
		// leaves the other two unchanged.
		URL_bankcard_list = BASE_URL+"/api/user/bank/card/list2";
		URL_bankcard_list2 = BASE_URL+"/api/user/bank/card/list2";//银行卡列表
		URL_paypsw_set = BASE_URL+"/api/user/pay/password/set";//设置二级密码
		URL_trend_praise = BASE_URL+"/api/trend/praise";//点赞
		URL_trend_praise_cancel = BASE_URL+"/api/trend/praise/cancle";//取消点赞
		URL_trend_comment_delete = BASE_URL+"/api/trend/comment/delete";//删除评论
		URL_trend_comment = BASE_URL+"/api/trend/comment";//评论
		URL_trend_delete = BASE_URL+"/api/trend/delete";
		URL_trend_detail = BASE_URL+"/api/trend/detail";//详情
		URL_trend_publish = BASE_URL+"/api/trend/publish";//发布
		URL_trend_list = BASE_URL+"/api/trend/list";
		URL_trend_isAdmin = BASE_URL+"/api/trend/admins";
		URL_trend_background = BASE_URL+"/api/trend/background/set";
		URL_trend_friend_list = BASE_URL+"/api/trend/friend/list";
		URL_trend_friend_list_All = BASE_URL+"/api/trend/list/all";

		// The WeChat and Alipay pre-order endpoints sit on BASE_URL under /api/pay. They are
		// unrelated to the fixed WeChat OAuth URLs above.
		PAY_BY_WECHAT = BASE_URL+"/api/pay/weixin/pre";
		PAY_BY_ALIPAY = BASE_URL+ "/api/pay/alipay/pre";
		URL_withdraw_list = BASE_URL + "/api/user/withdraw/list";//提现列表
		URL_packet_receive_info = BASE_URL + "/api/packet/receive/info";//红包
		URL_packet_receive_list = BASE_URL + "/api/packet/receive/list";//红包
		URL_packet_send_info = BASE_URL + "/api/packet/send/info";//红包
		URL_packet_send_list = BASE_URL + "/api/packet/send/list";//红包
		URL_balance_list = BASE_URL + "/api/user/balance/list";
		URL_bank_card_add = BASE_URL + "/api/user/bank/card/add";//银行
		URL_bank_card_list = BASE_URL + "/api/user/bank/card/list2";
		URL_bank_card_delete = BASE_URL + "/api/user/bank/card/delete2";
		// Withdrawal apply and bank card delete use the suffixed "apply2" and "delete2" paths,
		// while the withdrawal list and card add paths have no suffix. The strings here are
		// exactly what requests are sent to.
		URL_withdraw_apply = BASE_URL + "/api/user/withdraw/apply2";
		URL_SIGN = BASE_URL + "/api/user/sign";

		URL_GROUP_NOTICE_LIST = BASE_URL + "/api/group/notice/last";
		URL_GROUP_NOTICE_DELETE = BASE_URL + "/api/group/notice/delete";
		URL_GROUP_NOTICE_publish = BASE_URL + "/api/group/notice/publish";
		URL_REMARK = BASE_URL + "/api/friend/remark/set";
		URL_friend_apply_delete = BASE_URL + "/api/friend/apply/delete";
		URL_WITHDRAW_CONFIG = BASE_URL + "/api/user/withdraw/config";
		URL_APPLY_UNREAD = BASE_URL + "/api/friend/apply/unread";

		URL_DISPLAY_LIST = BASE_URL + "/api/packet/display/list";
		URL_ADWORDS_PUBLISH = BASE_URL+"/api/packet/create/sale";

		URL_Chart_List= BASE_URL+"/api/packet/sale/chart/list2";//报表
		URL_ADWORDS_GET = BASE_URL+"/api/packet/sale/list";//广告列表
		URL_ADWORDS_RED = BASE_URL+"/api/packet/sale/receive";//领广告红包
		URL_FABUTASK = BASE_URL+"/api/mission/publish";//发布任务
		URL_FABUTASKLIst = BASE_URL+"/api/mission/list";//大厅列表
		URL_TASKDETAIL = BASE_URL+"/api/mission/detail";//任务详情
		URL_TASKREPORT = BASE_URL+"/api/mission/complain";//投诉

		URL_MYTASKGETLIST = BASE_URL + "/api/mission/my/receive/list";//接的任务
		URL_MYTASKSENDLIST = BASE_URL + "/api/mission/my/list";//发布的任务
		URL_MY_INVITE = BASE_URL+"/api/user/recommend/list";//我的邀请
		URL_JIFEN_DETAILS = BASE_URL+"/api/user/integral/info";//积分详情
		URL_JIFEN_DETAILS_LIST = BASE_URL+"/api/user/integral/info/list";//积分详情列表
		URL_JIFEN_GET = BASE_URL+"/api/user/integral/get";//领取积分

		URL_USER_REPORT = BASE_URL+"/api/user/report";

		URL_VALID_TOKEN = BASE_URL+"/api/user/valid/token2";
		URL_VALID_STATUS = BASE_URL+"/api/user/valid/status";
		URL_VALID_RESULT = BASE_URL+"/api/user/valid/result2";
		URL_SENDVIDEO = BASE_URL+"/api/video/publish";
		URL_GETVIDEOLIST = BASE_URL+"/api/video/list";
		// This video-list field points under /api/fanli, not /api/video, even though it sits among
		// the video endpoints.
		URL_GETVIDEOLIST_DH = BASE_URL+"/api/fanli/dh/list";
		URL_VIDEOSHOWLIKE = BASE_URL+"/api/video/praise";
        URL_VIDEO_DELETE = BASE_URL+"/api/video/delete";
		URL_VIDEOSENDCOMMENT = BASE_URL+"/api/video/comment";//发表评论
		URL_VIDEOCOMMENTLIST = BASE_URL+"/api/video/comment/list";//评论列表
		URL_VIDEOREPLYLIST = BASE_URL+"/api/video/comment/reply/list";//回复列表
		URL_VIDEOLIST = BASE_URL+"/api/video/my/list";//用户视频列表
		URL_COMMENTSHOUWLIKE =  BASE_URL+"/api/video/comment/praise";
		URL_GETVIDEOAWARDDOCU =  BASE_URL+"/api/video/reward/memo";
		URL_PLAY_REPORT = BASE_URL+"/api/video/play";

		URL_NOTICE_COUNT = BASE_URL+"/api/notice/unview/count";
		URL_NOTICE_LIST = BASE_URL+"/api/notice/list";
		URL_NOTICE_LIST_LAST = BASE_URL+"/api/notice/list/last";
		URL_NOTICE_VIEW = BASE_URL+"/api/notice/view";

		URL_INVITE_ME = BASE_URL+"/api/user/recommend/get";
		URL_INVITE_CODE_SET = BASE_URL+"/api/user/recommend/add";
		URL_REAL_VERTIF_STATUS = BASE_URL+"/api/user/valid/status/real";

		URL_IP_REPORT = "https://"+BASE_HOST+":8011/api/ip/add";

		URL_advert_receive_info = BASE_URL+"/api/packet/sale/receive/info";
		URL_advert_receive_list = BASE_URL+"/api/packet/sale/receive/list";
		URL_advert_send_info = BASE_URL+"/api/packet/sale/send/info";
		URL_advert_send_list = BASE_URL+"/api/packet/sale/send/list";
		URL_advert_terminate = BASE_URL+"/api/packet/terminate/sale";
		URL_advert_toggle = BASE_URL+"/api/packet/toggle/sale";
		URL_advert_users = BASE_URL+"/api/packet/sale/receive/member/list";

		URL_VIDEO_REDPACKET_RECEIVE = BASE_URL+"/api/packet/vip/receive";
		URL_FANLI_HOME_TAOBAO = BASE_URL+"/api/fanli/tbk/list";
		URL_FANLI_GET = BASE_URL+"/api/fanli/receive";
		URL_FANLI_LIST = BASE_URL+"/api/fanli/receive/list";
		URL_FANLI_APPLY = BASE_URL+"/api/fanli/apply";
		URL_FANLI_TKL = BASE_URL+"/api/fanli/list";
		URL_FANLI_JD = BASE_URL+"/api/fanli/jdlm/list";
		// URL_FANLI_MIXUAN and URL_FANLI_MIXUAN_MY (further down) are both set to
		// ".../api/packet/mixuan/list". They remain independent fields holding equal strings.
		URL_FANLI_MIXUAN = BASE_URL+"/api/packet/mixuan/list";
		URL_FANLI_TRANSLINK = BASE_URL+"/api/fanli/jdlm/translink";
		URL_FANLI_JINGXUAN = BASE_URL+"/api/fanli/daily";
		URL_FANLI_JINGXUAN_SET = BASE_URL+"/api/fanli/daily/create";
		URL_FANLI_GET_MIXUAN = BASE_URL+"/api/packet/mixuan/receive";
		URL_FANLI_MIXUAN_CREATE = BASE_URL+"/api/packet/mixuan/create";
		URL_FANLI_MIXUAN_MY = BASE_URL+"/api/packet/mixuan/list";

		// Each PAY_BY_XS_* field here gets the same "...2" path as its PAY_BY_XS_*2 twin assigned
		// just below. The two sets are separate fields, so changing a path in one set does not
		// change the other.
		PAY_BY_XS_PRE = BASE_URL+"/api/pay/xspay/pre2";
		PAY_BY_XS_CONFIRM = BASE_URL+"/api/pay/xspay/confirm2";
		PAY_BY_XS_BINDCARR_PRE = BASE_URL+"/api/pay/xspay/bind-card/pre2";
		PAY_BY_XS_BINDCARD_CONFIRM = BASE_URL+"/api/pay/xspay/bind-card/confirm2";

		PAY_BY_XS_PRE2 = BASE_URL+"/api/pay/xspay/pre2";
		PAY_BY_XS_CONFIRM2 = BASE_URL+"/api/pay/xspay/confirm2";
		PAY_BY_XS_BINDCARR_PRE2 = BASE_URL+"/api/pay/xspay/bind-card/pre2";
		PAY_BY_XS_BINDCARD_CONFIRM2 = BASE_URL+"/api/pay/xspay/bind-card/confirm2";

		PAY_BY_SADNPAY = BASE_URL+"/api/pay/sandpay/pre";
		PAY_BY_SADNPAY_H5 = BASE_URL+"/api/pay/sandpay/h5";
		PAY_BY_HUIFUPAY = BASE_URL+"/api/pay/huifu/pre";
		PAY_BY_PAYTYPE = BASE_URL+"/api/pay/payconfig/pre";

		// The home notice, version check, app page show and invite fields all sit on BASE_URL,
		// like the rest. The invite fields use camel-case paths under /api/inviteMember and
		// /api/userCommon rather than the lower-case style used above.
		HOME_NOTICE = BASE_URL+"/api/web/api/getIndexNotice";

		// Unlike every other URL here, this one already carries a query string. Callers adding
		// parameters must join them with "&" rather than "?", and the type value of 10 is sent
		// exactly as written.
		VERSION_CHECK = BASE_URL+"/api/web/api/getLastVersion?type=10";
		TODAY_YQJE = BASE_URL+"/api/inviteMember/getTodayAward";//今日邀请金额
		TODAY_YQ_RS = BASE_URL+"/api/inviteMember/getToDayInviteCount";//今日邀请人数
		TODAY_YQ_RW = BASE_URL+"/api/inviteMember/getMemberInviteConfig";//今日邀请任务
		TODAY_LQJL = BASE_URL+"/api/inviteMember/gainAward";//今日领取奖励
		YQJL = BASE_URL+"/api/inviteMember/getInviteLogByMemberId";//邀请记录
		VERIFY_REAL_NAME = BASE_URL+"/api/userCommon/verifyRealName";//实名认证

		// This is the last assignment. Once the method returns, every non-final URL field declared
		// above holds a value built from the given host.
		GET_APP_PAGE_SHOW = BASE_URL+"/api/web/api/getAppPageShow";
	}


}
