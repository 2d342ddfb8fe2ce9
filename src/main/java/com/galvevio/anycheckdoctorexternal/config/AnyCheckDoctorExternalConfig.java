/*
 * Holds the fixed values the app reads: server endpoint URLs, device name strings, three command
 * strings and local storage paths. All are static final; the URLs and names are compile-time
 * String constants, which javac copies into each class that uses them, so changing one means
 * recompiling its users. Only the three path fields run code, when the class is initialized.
 */
package com.galvevio.anycheckdoctorexternal.config;

import android.os.Environment;

public class AnyCheckDoctorExternalConfig {
	
	/**
	 * BMIHISTORY and most other history entries below share one URL, so the URL alone does not
	 * tell which data type is being listed.
	 */
	public final static String BMIHISTORY = "http://health.example/mobile/doctor/data/index/"; // 历史数据BMI列表

	public final static String DANGUCUNHISTORY = "http://health.example/mobile/doctor/data/index/"; // 历史数据担固醇列表

	public final static String NIAOSUANHISTORY = "http://health.example/mobile/doctor/data/index/"; // 历史数据尿酸列表

	public final static String TICHENGFENHISTORY = "http://health.example/mobile/doctor/data/index/"; // 历史数据体成份列表

	public final static String TIWENHISTORY = "http://health.example/mobile/doctor/data/index/"; // 历史数据体温列表

	/**
	 * Points at summary/, whereas TIZHENGHISTORY_NEW uses the same index/ URL as the other history
	 * lists.
	 */
	public final static String TIZHENGHISTORY = "http://health.example/mobile/doctor/data/summary/"; // 历史数据体征列表
	
	public final static String TIZHENGHISTORY_NEW = "http://health.example/mobile/doctor/data/index/"; // 新历史数据体征列表

	public final static String XIAOGUOPINGGU = "http://health.example/mobile/doctor/patient/doc/Ceping/xiaoguo/";// 效果评估

	public final static String XINDIAN12HISTORY = "http://health.example/mobile/doctor/data/index/";// 历史数据心电12列表

	public final static String XINDIANHISTORY = "http://health.example/mobile/doctor/data/index/";// 历史数据心电列表

	public final static String XUETANGHISTORY = "http://health.example/mobile/doctor/data/index/";// 历史数据血糖列表

	public final static String XUEYAHISTORY = "http://health.example/mobile/doctor/data/index/";// 历史数据血压列表

	public final static String XUEYANGHISTORY = "http://health.example/mobile/doctor/data/index/";// 历史数据血氧列表
	
	public final static String CEPINGWENJUAN = "http://health.example/mobile/doctor/patient/doc/Ceping/zilinengli/";// 测评问卷
	
	public final static String MANBINGUANLI = "http://health.example/mobile/doctor/patient/doc/index/";// 慢病管理
	
	public final static String HUDONGZHONGXIN = "http://health.example/mobile/doctor/intervene/home/";// 互动中心
	
	public final static String JIANKANGYUJIN = "http://health.example/mobile/doctor/intervene/home/warns/byPatientId/";// 健康预警
	
	public final static String JIANKANGWENDA = "http://health.example/mobile/doctor/intervene/home/asks/byPatientId/";// 健康问答

	/**
	 * The rest/ endpoints from here on have no trailing slash, unlike the mobile/doctor/ pages
	 * above, so anything appended to them joins the last path segment directly.
	 */
	public final static String NEWSTRACE = "http://health.example/rest/app/interact/intervene";// 动态跟踪
	public final static String NEWSTRACEDETAIL = "http://health.example/rest/app/interact/findIntervene";// 动态跟踪详情
	public final static String NEWSNOTIFY = "http://health.example/rest/app/interact/notice";// 互动通知
	public final static String NEWSANDANSWER = "http://health.example/rest/question/page/by/patient";// 问题列表
	public final static String NEWSANDANSWERDEAIL = "http://health.example/rest/question/id";// 问题详情
	public final static String NEWSANDANSWERDEAIL_NEW = "http://health.example/rest/question/id/count";// 问题详情 新
	public final static String NEWSNOTIFYDETAIL = "http://health.example/rest/app/interact/findNotice";// 通知详情
	public final static String NEWSWARNING = "http://health.example/rest/alert/by/patient";// 预警通知列表
	
	
	public final static String MYPERSON = "http://health.example/rest/app/doctor/patient/page";// 我的患者列表
	public final static String DOCTORLIST = "http://health.example/rest/app/org/personal/doctor/page";// 医生列表
	
	
	public final static String ALARMNUM = "http://health.example/rest/alert/unread";// 预警未读数量
	public final static String TONGZHIUNREADNUM = "http://health.example/rest/app/interact/noticeNoReadCount";// 互动通知未读数量
	public final static String GANYUUNREADNUM = "http://health.example/rest/app/interact/interveneNoReadCount";// 动态跟踪未读数量
	public final static String UNANSWERNUM = "http://health.example/rest/question/unanswer/patient";// 健康问答未读数量
	

	
	public final static String GANYUFANKUI = "http://health.example/rest/app/interact/replyIntervene";// 干预跟踪 回复


	public final static String GANYUGENZONG = "http://health.example/mobile/doctor/intervene/home/intervenes/byPatientId/";// 干预跟踪
	
	public final static String ASKQUESTION = "http://health.example/rest/question/submit";// 提交问题
	public final static String ASKQUESTIONREPLY = "http://health.example/rest/question/reply/submit";// 提交问题回复
	public final static String ADVICE = "http://health.example/rest/suggestion/submit";// 提交意见

	public final static String LOGIN = "https://health.example/rest/app/login";// 用户登陆

	public final static String SUBMITDATA = "http://health.example/rest/data/record/collection";// 血糖等检测设备数据提交上传
	
	public final static String TIANJIASUIFANG = "http://health.example/mobile/doctor/patient/ganyu/followup/addFollowup";// 添加干预跟踪中的随访
	public final static String GETSMSCODE = "http://health.example/rest/app/doc/smscode";// 获取短信验证码
	/**
	 * The only URL on a different host than ip; moving the server leaves this one untouched.
	 */
	public final static String CHECKVERTION = "http://update.example/appscan/version/android/manbingdoc";// 检查版本升级
	public final static String GETADVICE = "http://health.example/rest/data/record/request/advice";// 健康建议
	public final static String IDCARDCHECK = "http://health.example/rest/app/org/personal/patient/idcard/check";//根据身份证号查询患者信息

	public final static String QUERYALL = "http://health.example/rest/data/record/request/summary";// 体征总览
	
	public final static String QUERYXINDIANDATA = "http://health.example/rest/data/record/request/app/xindianDetail";// 心电详情数据

	public final static String QUERYXUEYANGDATA = "http://health.example/rest/data/record/request/app/xueyang/detail";// 血氧详情数据

	public final static String QUERY = "http://health.example/rest/data/record/request"; // 参数类型

	
	public final static String MODIFYPWD = "https://health.example/rest/app/modifyPwd"; // 修改密码

	public final static String DOCTORINFO = "http://health.example/rest/app/org/personal/doctor/doctorInfo"; // 获取用户信息
	public final static String DOCTORINFO2 = "http://health.example/rest/app/org/personal/doctor/info"; // 获取用户信息

	/**
	 * The three cmd strings are stored verbatim and nothing in this class decodes or checks them.
	 */
	public final static String CMD_A3B1 = "zuv0tuINAkHfsksQGOGMtLH0sRC0tus3sRHQsRi6skp6s1pg"; // cmd相关

	public final static String CMD_A316 = "zuv0tuINAkHfsusQGOGMtLH0sRC0tus3sRHQsRi6skp6sRl1"; // cmd相关

	public final static String CMD_A75c = "zuwjzuHgzuU0zf=="; // cmd相关

	/**
	 * Device names are exact text, including case and spaces as in xueya4 and tichengfen; nothing
	 * here normalizes them.
	 */
	public final static String tiwen2 = "AET-R121"; // 耳温name

	public final static String tiwen4 = "Tv221u"; // 耳温name

	public final static String xindian2 = "PC80B"; // 心电name

	public final static String xueya2 = "BT-BPM"; // 血压name

	public final static String xueya4 = "SZLSD SPPLE Module"; // 血压name

	public final static String xuetang2 = "BT-BGM"; // 血糖name

	public final static String xuetang4 = "finltop"; // 血糖name

	public final static String xueyang2 = "PC-60NW-1"; // 血氧name

	public final static String tichengfen = "Electronic Scale"; // 体成份设备名

	public final static String dgn = "BeneCheck"; // 担固醇设备名

	/**
	 * Holds the base address, but the URLs above repeat it inline instead of being built from it,
	 * so changing ip alone does not redirect them.
	 */
	public final static String ip = "http://health.example";// 访问地址

	/**
	 * Not a compile-time constant: it calls Environment.getExternalStorageDirectory() once, when
	 * the class is first initialized, and keeps that path for the life of the process; reading
	 * only the inlined string constants above does not trigger that initialization.
	 */
	public static final String SDCARDPATH = Environment
			.getExternalStorageDirectory().getPath();// 获取SD卡的地址

	/**
	 * With external storage at /storage/emulated/0 this becomes
	 * /storage/emulated/0/anycheckclient_tempPhoto/temp, a subdirectory of SAVEPATHSTRING; nothing
	 * here creates either directory.
	 */
	public static final String TEMP_SAVEPATHSTRING = SDCARDPATH
			+ "/anycheckclient_tempPhoto/temp";// 先储存的临时目录

	/**
	 * Static initializers run in textual order, so SDCARDPATH must stay declared above both paths
	 * that use it; a simple-name forward reference would not compile.
	 */
	public static final String SAVEPATHSTRING = SDCARDPATH
			+ "/anycheckclient_tempPhoto";// 上传图片截取后的目录
}
