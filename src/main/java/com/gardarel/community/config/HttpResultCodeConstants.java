package com.gardarel.community.config;

public class HttpResultCodeConstants {

	/**
	 * 成功返回
	 */
	public static String SUCCESS = "2000";

	/**
	 * 无效请求参数,只要有一个参数为无效参数,返回4001
	 */
	public static String INVALID_PARAMETER = "4001";

	/**
	 * 用户登录错误
	 */
	/** * 返回值 4010, 账号为空 */
	public static String ACCOUNT_NULL = "4010";

	/** * 返回值 4011, 账号没开通 */
	public static String ACCOUNT_NO = "4011";

	/** * 返回值 4012, 账号被停用(禁止) */
	public static String ACCOUNT_FORBID = "4012";

	/** * 返回值 4013, 密码错误 */
	public static String PASSWORD_ERROR = "4013";

	/** * 返回值 4014, 用户账号信息无效 */
	public static String ACCOUNT_DATA_INVALID = "4014";

	/**
	 * http请求错误
	 */
	/** * 返回值 4015, http请求未带basic通过认证 */
	public static String WITHOUT_HTTP_BASE = "4015";

	/**
	 * 服务项相关返回码
	 */
	/** * 返回值 4016, http请求的Authorization信息无法解码 */
	public static String UNKONW_CHECK_INFO = "4016";

	/** * 返回值 4017, 券验证的签名错误 */
	public static String ACCOUNT_CHECK_ERROR = "4017";

	/** * 返回值 4018, 券验证缺失token */
	public static String ACCOUNT_CHECK_LACK_TOKEN = "4018";

	/** * 返回值 4019, 券验证的token验证失败 */
	public static String ACCOUNT_CHECK_TOKEN_FAIL = "4019";

	/** * 返回值 4020, 券验证失败 */
	public static String ACCOUNT_CHECK_FAIL = "4020";

	/**
	 * 异常
	 */
	/** * 返回值 5001, http请求异常 */
	public static String HTTP_REQUEST_EXCEPTION = "5001";

	/** * 参数类型禁止填值null */
	public static String PARAMETER_FORBIT_NULL = "1001";

	/** * 请求参数禁止为null */
	public static String REQUEST_FORBIT_NULL = "1002";

	/** * 服务器内部错误 */
	public static String UNDEFINIT_ERROR = "20000";
}
