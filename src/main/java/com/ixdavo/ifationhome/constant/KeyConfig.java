/*
 * Defines the byte codes, tags and key strings used when exchanging messages with devices and
 * passing data between screens. The first block holds protocol bytes: version, group numbers,
 * frame sync, system and end codes, switch and air-conditioner command values and JNI event
 * numbers that go into or are matched against device messages. Log tags, broadcast action names, a
 * reply timeout, house and room type names, a length limit and two paths follow. From the
 * intent-data section on come keys for extras, control result strings, error numbers and request
 * and result codes. Every field before that section is final, and every field from it on is plain
 * static.
 */
package com.ixdavo.ifationhome.constant;

public class KeyConfig {
	/**
	 * Protocol version byte.
	 */
	public static final byte VERSION = 2; // 协议版本

	/**
	 * GROUP_01 to GROUP_06 run 1 to 6. GROUP_CTRL is 8 and ADJUST_SINGLE is 7, so the
	 * group-control and single-control curtain codes do not collide with the six group numbers.
	 */
	public static final byte GROUP_01 = 1; // 分组01
	public static final byte GROUP_02 = 2; // 分组02
	public static final byte GROUP_03 = 3; // 分组03
	public static final byte GROUP_04 = 4; // 分组04
	public static final byte GROUP_05 = 5; // 分组05
	public static final byte GROUP_06 = 6; // 分组06
	public static final byte GROUP_CTRL = 8; // 窗帘 分组控制

	/**
	 * Lamp adjust commands run 1 to 3: increase, decrease and stop.
	 */
	public static final byte LAMP_ADJUST_ADD = 1; // 灯光 增量调节
	public static final byte LAMP_ADJUST_SUBTRACT = 2; // 灯光 减量调节
	public static final byte LAMP_ADJUST_STOP = 3; // 灯光 停止调节

	public static final byte ADJUST_SINGLE = 7; // 窗帘 单项控制
	
	/**
	 * Fixed bytes that frame a message. The (byte) cast is required for values above 127:
	 * SYSTEM_CODE_H is 0x43 = 67 and fits, but SYSTEM_CODE_L is 0x96 = 150, which is stored as
	 * -106. Comparing it with a byte read as an int therefore needs & 0xFF on both sides, for
	 * example (b & 0xFF) == (SYSTEM_CODE_L & 0xFF).
	 */
	public static final byte SYNC_CODE = (byte) 0x53;			//同步码
	public static final byte SYSTEM_CODE_H = (byte) 0x43;	//系统码高
	public static final byte SYSTEM_CODE_L = (byte) 0x96;		//系统码低	
	public static final byte END_CODE = (byte) 0x55;			//结束码	

	/**********下面定义wifi设备功能********/
	public static final byte UNIT_STAUTS_MASK = (byte) 0x03;// 单元状态掩码
	public static final byte UNIT_STAUTS_ABNORMAL = 0; // 单元状态异常
	public static final byte UNIT_STAUTS_OPEN = 1; // 单元状态状态开
	public static final byte UNIT_STAUTS_CLOSE = 2; // 单元状态 关
	public static final byte UNIT_STAUTS_LOCK = 3; // 单元状态 锁定
	/**
	 * Functional status codes are 0, 3 and 6. They share 0 and 3 with the unit states, so which
	 * set applies depends on the field being read.
	 */
	public static final byte FUNCTIONAL_STAUTS_ABNORMAL = 0; // 功能状态异常
	public static final byte FUNCTIONAL_STAUTS_LOCK = 3; // 功能状态 锁定
	public static final byte FUNCTIONAL_STAUTS_NORMAL = 6; // 功能状态更新
	/**
	 * Single-control commands use 1 to 3 and all-control commands use 4 to 6. Within each set the
	 * read command is the last value, 3 and 6.
	 */
	public static final byte SWITCH_SINGLE_OPEN = 1;	//开关单控打开
	public static final byte SWITCH_SINGLE_CLOSE = 2;	//开关单控关闭
	public static final byte SWITCH_SINGLE_READ  = 3;	//开关单控读状态
	public static final byte SWITCH_ALL_OPEN = 4;			//开关全控打开	
	public static final byte SWITCH_ALL_CLOSE = 5;		//开关全控关闭	 
	public static final byte SWITCH_ALL_READ = 6;		//开关全控读状态
	/**
	 * The abnormal read result is 33, and the normal read result is 4.
	 */
	public static final byte READ_STATUS_ABNORMAL = 33;	// 读状态异常
	public static final byte READ_STATUS_NORMAL = 4;		// 读状态正常
	
	public static final byte AIR_BTN_NUM = 1;		//空调按键数量
	/**
	 * The four mode codes are the odd values from 0x11 to 0x17.
	 */
	public static final byte AIR_CONDITION_TYPE_SNOW = (byte)0x11;			//制冷
	public static final byte AIR_CONDITION_TYPE_SUN  = (byte)0x13;			//制暖
	public static final byte AIR_CONDITION_TYPE_WIND = (byte)0x15;			//送风
	public static final byte AIR_CONDITION_TYPE_WATER = (byte)0x17;			//除湿
	
	/**
	 * For 16, 18, 20 and 22 the byte equals the temperature in hex; for example, 0x14 is 20.
	 */
	public static final byte AIR_CONDITION_TEMP_16 = 0x10;
	public static final byte AIR_CONDITION_TEMP_18 = 0x12;
	public static final byte AIR_CONDITION_TEMP_20 = 0x14;
	public static final byte AIR_CONDITION_TEMP_22 = 0x16;
	public static final byte AIR_CONDITION_TEMP_23 = 0x18;
	public static final byte AIR_CONDITION_TEMP_24 = 0x18;
	public static final byte AIR_CONDITION_TEMP_25 = 0x1A;
	public static final byte AIR_CONDITION_TEMP_26 = 0x1A;
	public static final byte AIR_CONDITION_TEMP_27 = 0x1C;
	public static final byte AIR_CONDITION_TEMP_28 = 0x1C;
	public static final byte AIR_CONDITION_TEMP_29 = 0x1D;
	public static final byte AIR_CONDITION_TEMP_30 = 0x1E;
	
	/**
	 * The four fan-speed codes are consecutive, 0xC to 0xF, in the order auto, low, medium, high.
	 */
	public static final byte AIR_CONDITION_WIND_SPEED_AUTO = (byte)0xC;		//自动风速
	public static final byte AIR_CONDITION_WIND_SPEED_L		 = (byte)0xD;		//低风速
	public static final byte AIR_CONDITION_WIND_SPEED_M		 = (byte)0xE;		//中风速
	public static final byte AIR_CONDITION_WIND_SPEED_H		 = (byte)0XF;		//高风速
	
	public static final byte AIR_CONDITION_WIND_DIRECTION_UP = (byte)0x19;		//风向向上
	public static final byte AIR_CONDITION_WIND_DIRECTION_DOWN = (byte)0x1B;		//风向向下
	
	//长链接定义
	public static final byte JNI_EVENT_IOT_INIT =0;
	public static final byte JNI_EVENT_IOT_EXIT =1;
	public static final byte JNI_EVENT_ADD_REMOTE_DEV =2;
	public static final byte JNI_EVENT_DEL_REMOTE_DEV =3;
	public static final byte JNI_EVENT_MAX =4;
	
	
	/**
	 * Every tag is gui- followed by three letters. LOG_SERVER and LOG_SERVICE both hold gui-ser,
	 * so their log lines share one tag and a tag filter cannot tell them apart.
	 */
	public static final String LOG_NATIVE_INTERFACE = "gui-nat";
	public static final String LOG_SHOW_LOG = "gui-log";
	public static final String LOG_START = "gui-sta";
	public static final String LOG_MAIN = "gui-mai";
	public static final String LOG_AIR = "gui-air";
	public static final String LOG_COM = "gui-com";
	public static final String LOG_UART = "gui-urt";
	public static final String LOG_HOUSE_TYPE = "gui-hou";
	public static final String LOG_SETTING = "gui-set";
	public static final String LOG_CONTEXT = "gui-con";
	public static final String LOG_SERVER = "gui-ser";
	public static final String LOG_SYSTEM_CURR_CFG = "gui-cfg";
	public static final String LOG_SERVICE = "gui-ser";
	public static final String LOG_SMSG_2_JNI = "gui-sjn";
	public static final String LOG_RMSG_4_JNI = "gui-rjn";
	
	
	/**
	 * SHOW_OPEN_SERVICE is an int id, 1000, kept apart from the string keys around it.
	 */
	public static final int SHOW_OPEN_SERVICE = 1000;
	/**
	 * Both action strings use the com.smart.exapp prefix rather than this app's package, so
	 * senders and receivers must use these exact strings.
	 */
	public static final String uartAction = "com.smart.exapp.uartAction";
	
	public static final String timeOut = "com.smart.exapp.timeOut";

	/**
	 * 15000 ms is 15 seconds.
	 */
	public final static int IMSG_QUERY_WAIT_TIME = 15000; // 发送消息后等待对端应答的时间,单位毫秒

	public final static String KEY_CANCEL_QUERY = "cancel"; // 取消查询

	public final static String KEY_DEV_MANAGE_PASSWORD = "devManage"; // 进入系统配置界面的密码
	public final static String KEY_CURR_SELECT_POS = "houseTypePos"; // 已选定房屋类型的位置
	public final static String KEY_DEV_HOUSE_TYPE = "houseType"; // 房屋类型
	/**
	 * The six lettered house types share the same dash form, such as F-C; the four numbered types
	 * are two-digit strings from 01 to 04.
	 */
	public final static String HOUSE_TYPE_F_C = "F-C"; // F-C 类 型房屋
	public final static String HOUSE_TYPE_F_D = "F-D"; // F-D 类型房屋
	public final static String HOUSE_TYPE_E_A = "E-A"; // E-A 类型房屋
	public final static String HOUSE_TYPE_E_B = "E-B"; // E-B 类型房屋
	public final static String HOUSE_TYPE_F_A = "F-A"; // F-A 类型房屋
	public final static String HOUSE_TYPE_F_B = "F-B"; // F-B 类型房屋
	public final static String HOUSE_TYPE_01 = "01"; // 户型01
	public final static String HOUSE_TYPE_02 = "02"; // 户型02
	public final static String HOUSE_TYPE_03 = "03"; // 户型03
	public final static String HOUSE_TYPE_04 = "04"; // 户型04
	
	public final static String ROOM_TYPE_LIVING="living";
	public final static String ROOM_TYPE_MASTER="master";
	public final static String ROOM_TYPE_ROOM1="room1";
	public final static String ROOM_TYPE_ROOM2="room2";
	public final static String ROOM_TYPE_ROOM3="room3";

	/**
	 * Limit of 30 characters for user input.
	 */
	public static final int USER_INPUT_LENGTH = 30;
	/**
	 * Both paths begin with a slash, so they are appended to a host or base address that has no
	 * trailing slash.
	 */
	public static final String V_URL_GET_DEV_INFO = "/wifi/info/get";
	public static final String URL_JNI2UI_IMSG = "/ui/sip/imsg";

	/************************** 以下为intent. data 的保存KEY ******************************/
	public static String USER_INFO = "user_info";// 用户信息
	public static String SUB_ACCOUNT_ITEM = "sub_account_item";// 子账户信息
	public static String USER_PWD = "user_pwd";//登录密码
	public static String USER_ACCOUNT = "user_account";
	 public static String PHONE_CODE = "phone_code";//手机验证码
	 public static String SWITCH_MODE = "switch_mode";
	public static String LINKAGE_ID ="linkage_id";//联动id
	public static String LINKAGE_NUM = "linkage_num";//联动编号
	public static String LINKAGE_IS_EDIT="linkage_is_edit";//编辑类型

	public static String SCENE_IMGTYPE = "scene_imgtype";//场景imgtype

	public static String LEANCLOUD_OBJECT_ID  ="object_id";
	public static String YS_ACCESSTOKEN = "ys_accesstoken";//萤石云accesstoken
	public static String YS_ACCOUNTID = "ys_accountId";//萤石云accountId
	public static String YS_CHILD_ACCESSTOKEN="ys_child_accesstoken";//萤石云二级accesstoken

	/**
	 * Result strings for a device control attempt: ok, no, timeout and remote.
	 */
	public static String DEVICE_CTR_OK="ok";
	public static String DEVICE_CTR_NO="no";
	public static String DEVICE_CTR_TIMEOUT="timeout";
	public static String DEVICE_CTR_REMOTE = "remote";

	/**
	 * Error numbers are 0 followed by 101 to 108.
	 */
	public static int DEVICE_ERROR_NO_0 = 0;
	public static int DEVICE_ERROR_NO_101 = 101;
	public static int DEVICE_ERROR_NO_102 = 102;
	public static int DEVICE_ERROR_NO_103 = 103;
	public static int DEVICE_ERROR_NO_104 = 104;
	public static int DEVICE_ERROR_NO_105 = 105;
	public static int DEVICE_ERROR_NO_106 = 106;
	public static int DEVICE_ERROR_NO_107 = 107;
	public static int DEVICE_ERROR_NO_108 = 108;



	public static String LINKAGE_PERIOD_CYCLE="linkage_period_cycle";//联动周期


	public static String LINKAGE_CONDITION_ITEM = "linkage_condition_item";//联动条件单个条目
	public static String LINKAGE_TASK_ITEM = "linkage_task_item";//联动任务单个条目

	public static String LINKAGE_CONDITION_BUNDLE = "linkage_condition_bundle";//联动条件bundle，用于编辑

	public static String SCENE_ITEM = "scene_item";

	public static String DEVICE_TYPE_ADD = "device_type_add";// 设备类别列表全

	public static String DEVICE_TYPE_ITEM = "device_type_item";// 设备类别列表

	public static String DEVICE_PAIR_POSITION = "device_pair_position";// 设备列表配对位置

	public static String DEVICE_TYPES = "device_types";// 设备类别列表

	public static String DEVICE_TITLE = "device_title";// 设备标题
	public static String DEVICE_ICON = "device_icon";// 设备图标
	public static String DEVICE_TYPE = "device_type";// 设备类型

	public static String DEVICE_NO = "device_no";// 设备号

	public static String DEVICE_CHANNEL = "device_channel";// 设备通道
	public static String DEVICE_BAUDRATE = "baudrate";// 波特率
	public static String DEVICE_DATABITS = "databits";// 数据位
	public static String DEVICE_PARITY = "parity";// 校验位
	public static String DEVICE_STOPBITS = "stopbits";// 停止位
	public static String DEVICE_IS_SENSOR = "device_is_sensor";// 是否传感器

	public static String IS_HAS_GATEWAY = "is_has_gateway"; // 是否有网关

	public static String IS_LOGIN_GATEWAY = "is_login_gateway"; // 是否已经登录连接所有网关

	public static String IS_WELCOME_GATEWAY = "is_welcome_gateway"; // 是否已经登录连接所有网关欢迎界面


	/**
	 * Keys under which the gateway's product key, device name and device secret are passed or
	 * stored.
	 */
	public static String PRODUCT_KEY = "product_key"; // 网关的产品key

	public static String DEVICE_NAME = "device_name"; // 网关的DeviceName

	public static String DEVICE_SECRET = "device_secret"; // 网关的DeviceSecret

	public static String GATEWAY_SN = "gateway_sn";

	public static String PANEL_TYPE = "panel_type"; // wifi面板类型

	public static String PANEL_NAME = "panel_name"; // 面板名称全路径
	
	public static String ADD_FLOOR = "add_floor";//楼层添加
	public static String FLOOR_NAME ="floor_name";//楼层名称
	public static String IMG_TYPE = "img_type";//设备图标
	public static String ADD_GATEWAY = "add_gateway";
	public static String GATEWAY_NAME = "gateway_name";
	public static String FLOOR_INFO = "floor_info";
	
	public static String SET_ACTION = "set_action";
	public static String GET_ACTION = "get_action";
	
	public static String TASK_IDS = "task_ids";//返回前一个页面的联动条件ID，序列化后存储
	
	public static String CONDITION_TYPE = "condition_type";//设备条件的返回
	
	/**
	 * The IOT_* keys use camelCase values, while most keys in this section use snake_case values.
	 */
	public static String IOT_DEVICE_NAME = "iotDeviceName";//IOT设备名称
	public static String IOT_DEVICE_SECRET = "iotDeviceSecret";//IOT设备密钥
	public static String IOT_PRODUCT_KEY = "iotProductKey";//IOT设备产品key
	public static String IOT_URL = "iotUrl";//接入url
	public static String IOT_PORT = "iotPort";//接入port
	public static String UDID = "udid";//网关的设备码
	
	public static String ZONE_LIST = "zoneLis_key";//房间key
	
	/**
	 * DEVICE_ID, FLOOR_ID and FLOOR_NAME here hold different strings from the same-named constants
	 * in AppConfig (device_id against deviceId, for example), so the two classes' constants are
	 * not interchangeable.
	 */
	public static String DEVICE_ID = "device_id";//设备ID
	public static String FLOOR_ID = "floor_id";//楼层ID
	public static String IS_EDIT = "is_edit";//房间空间编辑
	public static String ROOM_NAME = "room_name";//房间名称
	
	public static String PERMISSION_JOIN="permisson_join";//判断子账户有无权限加入
	
	public static String ERROR_CODE = "error_code";//通用错误码
	public static String ACTION = "action";//统一条目时的action
	public static String DEVICE_BEAN = "device_bean";//设备实体类
	public static String LINKAGE_BEAN = "linkage_bean";//联动实体类
	public static String LOCK_USER_BEAN = "lock_user_bean";//智能锁联动条件
	public static String LOCK_USER_SEL_POS = "lock_user_sel_position";//智能锁联动条件所选位置
	public static String LOCK_TIME_SCHD_ID = "schdID";//智能锁联动条件日程ID
	public static String LOCK_EXTRA = "lock_extraAttribute";//智能锁扩展属性

	public static String IS_ADMIN = "is_admin";//是否管理员
	public static String IS_PUBLIC = "is_public";//是否公共区域
	/**
	 * ZONE_DESC holds the same value, description, as AppConfig.ZONE_DESC.
	 */
	public static String ZONE_DESC = "description";// 房间描述
	public static String ALARM_MSG="alarmMsg";
	public static String ALARM_IMG="alarmImg";

	public static String ALARMLIST_KEY="alarm_list_key";//推送列表key

	public static String LOCK_USER_SCHDID_KEY="lock_user_schdid_key";

	/**
	 * Request codes run from 200 to 213 with no gaps, and each value differs from the others so a
	 * returned code identifies the request that produced it.
	 */
	public static int REQUEST_CODE_200=200;
	public static int REQUEST_CODE_201=201;
	public static int REQUEST_CODE_202=202;
	public static int REQUEST_CODE_203=203;
	public static int REQUEST_CODE_204=204;
	public static int REQUEST_CODE_205=205;
	public static int REQUEST_CODE_206=206;
	public static int REQUEST_CODE_207=207;
	public static int REQUEST_CODE_208=208;
	public static int REQUEST_CODE_209=209;
	public static int REQUEST_CODE_210=210;
	public static int REQUEST_CODE_211=211;
	public static int REQUEST_CODE_212=212;
	public static int REQUEST_CODE_213=213;

	/**
	 * Result codes are distinct values in the 2000s. RESULT_CODE_2008 is declared before 2007, but
	 * each field's value still matches its name.
	 */
	public static int RESULT_CODE_2000=2000;
	public static int RESULT_CODE_2001=2001;
	public static int RESULT_CODE_2003=2003;
	public static int RESULT_CODE_2004=2004;
	public static int RESULT_CODE_2005=2005;
	public static int RESULT_CODE_2006=2006;
	public static int RESULT_CODE_2008=2008;
	public static int RESULT_CODE_2007=2007;
	public static int RESULT_CODE_2009=2009;
	public static int RESULT_CODE_2010=2010;
	public static int RESULT_CODE_2011=2011;
	public static int RESULT_CODE_2012=2012;
	public static int RESULT_CODE_2013 = 2013;
	public static int LOG_LEVEL = 4;
}
