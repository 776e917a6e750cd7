/*
 * Maps numeric business error codes to display text. The constants name the codes, and
 * code2ErrorMessage looks each code up in the ErrorMessage resource bundle by its decimal string
 * and wraps the result as "[code] message". Any failure during that lookup falls back to the
 * UNKNOWN_ERROR code and a fixed text, so callers always get a string back.
 */
package com.cyberia.exam.exception;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * 异常错误码定义 1. Integer 为错误码 2. String 为错误信息
 */
public class ExamExCode {

	/**
	 * Fallback code that code2ErrorMessage uses whenever a code cannot be resolved.
	 */
	public static final Integer UNKNOWN_ERROR = -9999;

	/**
	 * Each code needs a matching key such as "-1001" in the ErrorMessage bundle, or it renders as
	 * the unknown error.
	 */
	public static final Integer PARAMETER_NULL = -1001; // 参数为空
	public static final Integer PARAMETER_ERROR = -1002; // 参数错误
	public static final Integer PARSE_ERROR = -1003; // 参数解析错误
	public static final Integer OLD_DATA_NOT_FOUNT = -1004; // 数据未找到
	public static final Integer DATA_VERSION_ERROR = -1005; // 数据版本错误
	public static final Integer USERNAME_IS_NOT_FOUND = -1006; // 用户人员账号信息找不到
	public static final Integer DATA_NOT_ENABLE = -1007; // 数据已无效
	public static final Integer TOKEN_EXPIRE = -1008; // TOKEN过期
	public static final Integer TOKEN_NOT_FOUND = -1009; // TOKEN找不到
	public static final Integer DATA_DOMAIN_ASPECT_ERROR = -1010; // 数据领域验证失败
	public static final Integer API_ACCESS_FAIL = -1011; // API接口访问失败

	public static final Integer DATA_IS_EXISTS = -1012; // 数据已存在
	public static final Integer DATA_IS_NOT_ENABLE = -1013; // 数据无效
	public static final Integer DATA_IS_LOCKING = -1014; // 数据已锁定
	public static final Integer VERIFY_CODE_IS_NULL = -1015; // 认证码为空
	public static final Integer VERIFY_CODE_IS_ERROR = -1016; // 认证码为非法
	public static final Integer PASSPORT_IS_ERROR = -1017; // 证件号码为非法
	public static final Integer TEMPLATE_EXTENSION_NAME_ERROR = -1018; // 模板扩展名错误
	public static final Integer PERSON_INFO_IS_NOT_FOUND = -1019; // 人员基本信息找不到
	public static final Integer REPORT_PROJECT_IS_CLODSED = -1020; // 上报项目已关闭
	public static final Integer REPORT_CONFIG_IS_NOT_FOUND = -1021; // 上报配置找不到
	public static final Integer REPORT_RECORD_IS_EXISTS = -1022; // 上报记录已存在
	public static final Integer REPORT_IS_STARTED = -1023; // 上报流程已启动
	/**
	 * Lookup is by value, so this code's position between -1023 and -1024 has no effect; values
	 * must stay distinct to map to distinct messages.
	 */
	public static final Integer REPORT_TEMPLATE_IS_NOT_FOUND = -1029; // 上报模板找不到
	public static final Integer UNIT_INFO_IS_NOT_FOUND = -1024; // 单位基本信息找不到
	public static final Integer PASSPORT_IS_NOT_ENABLE = -1025; // 证件号码无效
	public static final Integer ATTACHMENT_TYPE_IS_NOT_ALLOW = -1026; // 附件类型不允许
	public static final Integer EXAM_PACKAGE_XML_ERROR = -1027; // 考试包配置错误
	public static final Integer EXAM_PACKAGE_IS_EMPTY = -1028; // 考试包不能为空

	// 专家扩展异常码
	public static final Integer ACCESS_CODE_IS_NULL = -600; // 访问代码为空
	public static final Integer ACCESS_CODE_IS_ERROR = -601; // 访问代码不匹配
	public static final Integer MEETING_IS_NOT_FOUND = -602; // 会议找不到
	public static final Integer MEETING_IS_NOT_RUNNING = -603; // 会议未生效
	public static final Integer MEETING_IS_STARTED = -604; // 会议已开始
	public static final Integer MEETING_IS_HAVED = -605; // 会议重复
	public static final Integer EXPERT_VERIFY_CODE_IS_NULL = -606; // 专家认证码为空
	public static final Integer EXPERT_VERIFY_CODE_IS_ERROR = -607; // 专家认证码错误
	public static final Integer EXPERT_IS_NOT_EXAMING = -608; // 专家未处于审核状态
	public static final Integer FINAL_SCORE_IS_PASSED = -609; // 终审通过状态

	/**
	 * Codes in the -700 range cover copying pre-review scores between source and target projects
	 * and meetings.
	 */
	public static final Integer COPY_PRESCORE_SOURCE_HAVE_NOT_PRE = -700; // 源头项目无上报预审分数，不可以继承
	public static final Integer COPY_PRESCORE_TARGET_SC_IS_NOT_FOUND = -701; // 在源头和目标项目中，一个评审标准找不到
	public static final Integer SOURCE_MEETING_IS_NOT_FOUND = -702; // 源头会议配置找不到
	public static final Integer TARGET_MEETING_IS_NOT_FOUND = -703; // 目标会议配置找不到

	/**
	 * Base name of the bundle, which ResourceBundle.getBundle resolves through the class path for
	 * the default locale.
	 */
	private final static String CONFIG_NAME = "ErrorMessage";
	private final static String UNKNOWN_ERROR_MESSAGE = "系统未知错误";
	/**
	 * Pattern that puts the code in {0} and the message in {1}; for example, code -1001 with
	 * message "X" gives "[-1001] X".
	 */
	private final static String ERROR_MESSAGE_TEMP = "[{0}] {1}";

	/**
	 * 错误码转换为错误信息
	 * 
	 * @param code 错误码
	 * @return 错误信息，找不到时返回系统未知错误信息
	 */
	public static String code2ErrorMessage(Integer code) {
		try {
			ResourceBundle resource = ResourceBundle.getBundle(CONFIG_NAME);
			// A null code throws here, and a key absent from the bundle throws
			// MissingResourceException; both end up in the catch below.
			String message = resource.getString(code.toString());
			// The code is passed as a string so MessageFormat applies no number grouping, which
			// would otherwise turn -1001 into "-1,001". The message is inserted as an argument, so
			// any {n} placeholders it holds remain in the result for later formatting.
			return MessageFormat.format(ERROR_MESSAGE_TEMP, code.toString(), message);
		} catch (Exception e) {
			// The error is only printed, and execution falls through to the fallback return.
			e.printStackTrace();
		}
		// Produces "[-9999] " followed by the fixed unknown-error text.
		return MessageFormat.format(ERROR_MESSAGE_TEMP, UNKNOWN_ERROR.toString(), UNKNOWN_ERROR_MESSAGE);
	}
}
