/*
 * Holds string constants that other classes compare against or store data under: broadcast and
 * intent action names, preference and intent keys, observer tags, version keys, table and column
 * names, database file names and fully qualified service class names. The class has no behaviour,
 * so every value here acts as a key, and changing one string changes where existing stored data is
 * looked up. Several constants in different groups hold the same string, such as floorName,
 * zoneName, description and imgType. Any change to one of these strings therefore touches house,
 * floor, zone, device, linkage and scene records together.
 */
package com.ixdavo.ifationhome.constant;

public class AppConfig {

	public static final String LOG_OUT = "com.ixdavo.ifationhome.logOut";// 退出登录
	/**
	 * The address ends with a slash, so a relative endpoint such as login appended to it becomes
	 * smartHome/login with no extra separator.
	 */
	public static final String SMART_HOME_SERVER_URL = "http://cloud.ifationhome.example/smartHome/";// 智能家居云接口地址
	//wifi 直连发送我家成员iot数据
	public static final String  WIFI_SEND_IOT_DATA="wifi_send_iot_data";
	public static final String CLOUD_APP_ID = "YOUR_CLOUD_APP_ID";

	public static final String FACTORY_PWD = "123456";
  	public static final String IS_HAS_MATCH = "isHasMatch";//判断是否匹配网关
    public static final String LOGIN_HOUSEID_INFO_KEY="login_houseid_info_key";//当前登录账号的houseid


	public static final String UPDATE_HOME_BROADCAST = "updateHome";

	/**
	 * Each tag's value equals the simple name of the screen it stands for; the tag is a plain
	 * string, so renaming the screen class leaves the tag unchanged.
	 */
	public static final String OBSERVER_HOME_PAGE = "HomePageFragment";
	public static final String OBSERVER_ROOM_PAGE = "RoomPageFragment";
	public static final String OBSERVER_AN_FANG_PAGE = "AnFangPageFragment";
	public static final String OBSERVER_EDITHOME_PAGE = "EditHomeActivity";

	/**
	 * The five version keys are one per data kind: house, wifi device, gateway device, linkage and
	 * scene.
	 */
	public static final String VERSION_HOUSE = "houseVersion";
	public static final String VERSION_WIFI_DEVICE = "wifiDeviceVersion";
	public static final String VERSION_GATEWAY_DEVICE = "gatewayDeviceVersion";
	public static final String VERSION_LINKAGE = "linkageVersion";
	public static final String VERSION_SCENE = "sceneVersion";


	public static final String SHOCK_STATUS = "shockStatus";//获取震动status
	public static final String VOICE_STATUS = "voiceStatus";//获取声音status
	public static final String NOTIFY_STATUS = "notifystatus";//获取通知status



	public static final String LEAN_CLOUD_APP_ID = "YOUR_LEAN_CLOUD_APP_ID";
	public static final String LEAN_CLOUD_CLIENT_KEY = "YOUR_LEAN_CLOUD_CLIENT_KEY";

    public static final String SUBJECT_ID = "SUBJECT_ID";

	public static final String THIRDPARTYBEAN = "thirdpartybean";
    public static final String isRoleType = "isRoleType";//登录类型
	public static final String IS_WIFI_DEVICE = "isWifiDevice";// 是否wifi设备

	public static final String HOUSE_ID = "houseId";// 房屋ID
	public static final String IS_LOCK_XIEPO_ALARM="is_lock_xiepo_alarm";//锁与协迫报警绑定 0 没绑定 1绑定
	public static final String HOUSE_NAME = "houseName";// 房屋名称
	public static final String HOUSE_ICON = "houseIcon";// 房屋图标0-3
	public static final String HOUSE_DEFAULT_FLAG = "defaultFlag";// 默认房屋标识

	public static final String LOCK_ATTR_USER_DATA = "lock_attr_user_data";
	public static final String LOCK_SEL_FLOOR_ID = "lock_sel_floorId";

	public static final String FLOOR_ID = "floorId";// 楼层id
	public static final String FLOOR_NAME = "floorName";// 楼层名称
	public static final String FLOOR_ICON = "floorIcon"; //楼层图标

	public static final String ZONE_ID = "zoneId";// 房间id
	public static final String ZONE_NAME = "zoneName";// 房间名称
	public static final String ZONE_DESC = "description";// 房间描述
	public static final String ZONE_IS_PUBLIC = "isPublic";// 房间是否公共空间 0
															// 私有 非0公有
	public static final String ZONE_IMGTYPE = "imgType";// 房间类型：living,humans,child,
														//master,room1,room2,room3

	// 设备所有字段
	public static final String DEVICE_ID = "deviceId";
	public static final String DEVICE_NAME = "deviceName";
	/**
	 * DEVICE_NO_VALUE and DEVICE_NUM hold the same string, so either constant reads and writes the
	 * same deviceNum field.
	 */
	public static final String DEVICE_NO_VALUE = "deviceNum";// 设备序号
	public static final String DEVICE_NUM = "deviceNum";// 设备序号
	public static final String DEVICE_TYPE = "deviceType";// 设备类型：灯光 L等
	public static final String DEVICE_CHANNEL = "deviceChannel";// 设备通道
	public static final String DEVICE_SN = "deviceSn";// 视频通话对方设备序列号
	public static final String DEVICE_CODE = "code";// 视频通话类型，标识门窗ID
	public static final String DEVICE_PARENT_ID = "deviceParentId";// 楼宇在线编号（本机）
	public static final String DEVICE_BIND_TYPE="bindType";// 绑定类型：L灯光窗帘空调地热，C场景等
	public static final String DEVICE_TYPE_DESC = "deviceTypeDesc";// 设备类型描述：灯光等
	/**
	 * DEVICE_FLOOR_NAME and DEVICE_ZONE_NAME hold the same strings as FLOOR_NAME and ZONE_NAME, so
	 * device rows and floor or zone rows use identical column names for these values.
	 */
	public static final String DEVICE_FLOOR_NAME = "floorName";// 所属楼层
	public static final String DEVICE_ZONE_NAME = "zoneName";// 所属房间、区域
	/**
	 * DEVICE_IMG_TYPE shares imgType with ZONE_IMGTYPE, LINKAGE_IMG_TYPE and SCENE_IMG_TYPE.
	 */
	public static final String DEVICE_IMG_TYPE = "imgType";// 图标类型：light等
	public static final String DEVICE_IS_SHOW = "isShow";// 是否显示 0不显示 1显示
	public static final String DEVICE_IS_SECURITY = "isSecurity";// 是否独立出来的窗帘/地热，默认为false
	public static final String DEVICE_LINKAGE_ID = "linkageId";// 联动ID
	public static final String DEVICE_LINKAGE_DEV_NUM = "linkageDeviceNum";// 联动设备序号
	public static final String DEVICE_LINKAGE_DEV_CHANNEL = "linkageDeviceChannel";// 联动设备通道
	public static final String DEVICE_PARENT_DEV_NUM = "parentDeviceNum";// 父设备序号
	public static final String DEVICE_PARENT_DEV_CHANNEL = "parentDeviceChannel";// 父设备通道
	/**
	 * description is also the value of ZONE_DESC, LINKAGE_DESCRIPTION and SCENE_DESCRIPTION, and
	 * of KeyConfig.ZONE_DESC.
	 */
	public static final String DEVICE_DESCRIPTION = "description";// 设备描述
	public static final String DEVICE_EXTRA_ATTRIBUTES = "extraAttributesJson";// 扩展属性

	//温湿度、空气质量使用的数据库字段
	public static final String DEVICE_CITY="device_city";
	public static final String DEVICE_TIME="device_time";
	public static final String DEVICE_DATE="device_date";
	public static final String AQIVALUES="aqivalue";
	public static final String DEVICE_AIR_QUALITY="air_quality";
	public static final String DEVICE_TEMP="temp";
	public static final String DEVICE_PM_VALUES="pm_values";
	public static final String DEVICE_WET="wet";

	//联动所有字段
	public static final String LINKAGE_ID = "linkageId";
	public static final String LINKAGE_NUM = "linkageNum";// 联动序号
	public static final String LINKAGE_NAME = "linkageName";// 联动名称
	public static final String LINKAGE_TYPE = "linkageType";// 联动类型1绑定联动2非绑定告警联动3场景
	public static final String LINKAGE_DESCRIPTION = "description";// 联动描述
	public static final String LINKAGE_IMG_TYPE = "imgType";//联动图标类型
	public static final String LINKAGE_IS_ENABLE = "isEnable";// 是否启用true-启用false-停用，只针对非绑定告警联动
	/**
	 * The *_IDS keys and the *_LIST keys are different strings, so the id fields and the nested
	 * condition or task lists are stored and read under separate names.
	 */
	public static final String LINKAGE_CONDITION_IDS = "linkageConditionIds";// 条件
	public static final String LINKAGE_TASK_IDS = "linkageTaskIds";// 任务
	public static final String LINKAGE_CONDITION_LIST = "linkageCondition";// 联动条件
	public static final String LINKAGE_TASK_LIST = "linkageTask";// 联动任务
	//场景所有字段
	public static final String SCENE_ID = "sceneId";
	public static final String SCENE_NUM = "sceneNum";
	public static final String SCENE_NAME = "sceneName";
	public static final String SCENE_IS_CONFIG = "isConfig";
	public static final String SCENE_DESCRIPTION = "description";
	public static final String SCENE_IMG_TYPE = "imgType";
	public static final String SCENE_DEVICE_STATUS = "deviceStatus";
	public static final String SCENE_COLOR_TYPE = "colorType";
	
	//报警信息
	public static final String ALERT = "alert"; 
	public static final String ID = "ID"; 
	public static final String DATE = "date"; 
	public static final String PM25 = "pm25";
	public static final String PM10 = "pm10";
	public static final String NO2 = "no2";
	public static final String CO = "co";
	public static final String SO2 = "so2";
	public static final String O3 = "o3";
	public static final String TIME = "time"; 
	public static final String DATESTR = "datestr";
	public static final String DATAS = "datas";
	public static final String CITY = "city";
	public static final String TOKEN = "token";
	
	public static final String GATEWAY_IS_MATCH = "isMatch";
	/**
	 * GATEWAY_UDID and KeyConfig.UDID hold the same string, udid.
	 */
	public static final String GATEWAY_UDID = "udid";


	/**
	 * The weather data and the device weather data use separate database files, each with its own
	 * table name.
	 */
	public static final String TABLE_NAME = "weather";
	public static final String WEATHER_DATABASE = "weather.db";
	public static final String DEVICE_WEATHER_DATABASE = "device_weather.db";
	public static final String DEVICE_WEATHER_TABLE_NAME = "device_weather";
	public static final String PUSH_MESAGE_LIST = "push_mesage_list";
	public static final String PUSH_MESAGE_OPEN = "push_mesage_open";//有没有声音
	public static final String PUSH_MESAGE_SHOCK = "push_mesage_shock";//有没有震动
	public static final String PUSH_MESAGE_OPEN_NOISE = "push_mesage_open_noise";//默认的声音

	public static final String BUCKET = "renfang";
	public static final String SAVEPATHNAME = "dubracelet_dfkj";

	/**
	 * These strings must match the package and class name of each service exactly; renaming or
	 * moving one of those classes without updating its string breaks any lookup by name.
	 */
	public static final String SERVICE_PATH = "com.ixdavo.ifationhome.receiver.SmarthomeService";// 后台服务
	public static final String SERVICE_MUSIC_PATH = "com.ixdavo.ifationhome.receiver.MusicService";// 音乐服务
	public static final String SERVICE_LOG_PATH = "com.ixdavo.ifationhome.tool.LogService";// 日志文件服务
	/**
	 * ALARM_MSG_ACTION is the bare package prefix that LOG_OUT extends with .logOut.
	 */
	public static final String ALARM_MSG_ACTION = "com.ixdavo.ifationhome";
	/**
	 * Table names for the local store, one per entity; TABLE_NAME_SCENE_DEVICE holds the shortened
	 * name sdevice.
	 */
	public static final String TABLE_NAME_DEVICE = "device";// 设备表
	public static final String TABLE_NAME_HOUSE = "house";// 房屋表
	public static final String TABLE_NAME_FLOOR = "floor";// 楼层表
	public static final String TABLE_NAME_ZONE = "zone";// 房间表
	public static final String TABLE_NAME_LINKAGE = "linkage";// 联动表
	public static final String TABLE_NAME_SCENE = "scene";// 场景表
	public static final String TABLE_NAME_SCENE_DEVICE = "sdevice";// 场景设备表
	public static final String TABLE_NAME_GATEWAY = "gateway";// 网关表
	public static final String TABLE_NAME_DEVICE_NO = "devno";// 设备序号表
	public static final String TABLE_NAME_VERSION = "version";// 版本表
	public static final String JNI_INIT_SUCCESS_ACTION = "jni_action";// 通知智联JNI组件初始化成功

	public static final String CHANNEL_ID = "smarthome.channel";

	public static final String ACCOUNT_ID = "accountId";
}
