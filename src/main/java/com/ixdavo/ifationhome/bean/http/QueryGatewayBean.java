/*
 * Holds a gateway's identifiers and connection parameters and moves them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor mirror each other: seven
 * Strings and one int in the same field order. CREATOR routes unmarshalling to that constructor.
 */
package com.ixdavo.ifationhome.bean.http;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryGatewayBean implements Parcelable {

	private String gatewayId; //网关ID
	private String udid;
	private String gatewaySn; // 网关唯一标识（SN号）
	private String iotProductKey; // 产品Key
	private String iotDeviceName; // 设备名称
	private String iotDeviceSecret; // 设备密钥
	/**
	 * An int, so it reads 0 until set; it is written with writeInt between the sixth and seventh
	 * Strings.
	 */
	private int iotPort; // 端口号
	private String iotDeviceDomain; // 设备所属域

	public String getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public String getGatewaySn() {
		return gatewaySn;
	}

	public void setGatewaySn(String gatewaySn) {
		this.gatewaySn = gatewaySn;
	}

	public String getIotProductKey() {
		return iotProductKey;
	}

	public void setIotProductKey(String iotProductKey) {
		this.iotProductKey = iotProductKey;
	}

	public String getIotDeviceName() {
		return iotDeviceName;
	}

	public void setIotDeviceName(String iotDeviceName) {
		this.iotDeviceName = iotDeviceName;
	}

	public String getIotDeviceSecret() {
		return iotDeviceSecret;
	}

	public void setIotDeviceSecret(String iotDeviceSecret) {
		this.iotDeviceSecret = iotDeviceSecret;
	}

	public int getIotPort() {
		return iotPort;
	}

	public void setIotPort(int iotPort) {
		this.iotPort = iotPort;
	}

	public String getIotDeviceDomain() {
		return iotDeviceDomain;
	}

	public void setIotDeviceDomain(String iotDeviceDomain) {
		this.iotDeviceDomain = iotDeviceDomain;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is the wire format: a new field must be written and read at the same
	 * position in the Parcel constructor, or every later value shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.gatewayId);
		dest.writeString(this.udid);
		dest.writeString(this.gatewaySn);
		dest.writeString(this.iotProductKey);
		dest.writeString(this.iotDeviceName);
		dest.writeString(this.iotDeviceSecret);
		dest.writeInt(this.iotPort);
		dest.writeString(this.iotDeviceDomain);
	}

	/**
	 * Leaves the Strings null and iotPort 0; Parcel.writeString accepts null and readString
	 * returns it, so an unfilled bean still round-trips.
	 */
	public QueryGatewayBean() {
	}

	/**
	 * Reads exactly the sequence writeToParcel writes; the readInt must stay in seventh place.
	 */
	protected QueryGatewayBean(Parcel in) {
		this.gatewayId = in.readString();
		this.udid = in.readString();
		this.gatewaySn = in.readString();
		this.iotProductKey = in.readString();
		this.iotDeviceName = in.readString();
		this.iotDeviceSecret = in.readString();
		this.iotPort = in.readInt();
		this.iotDeviceDomain = in.readString();
	}

	/**
	 * Android uses this static field to unmarshal; newArray only allocates and leaves the slots
	 * null.
	 */
	public static final Creator<QueryGatewayBean> CREATOR = new Creator<QueryGatewayBean>() {
		@Override
		public QueryGatewayBean createFromParcel(Parcel source) {
			return new QueryGatewayBean(source);
		}

		@Override
		public QueryGatewayBean[] newArray(int size) {
			return new QueryGatewayBean[size];
		}
	};
}
