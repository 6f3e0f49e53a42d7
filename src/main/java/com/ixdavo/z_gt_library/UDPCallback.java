/*
 * A one-method callback that receives a reported result as a String through solve.
 */
package com.ixdavo.z_gt_library;

/**
 * 网关主动上报（如刷卡添加结果）的回调
 */
public interface UDPCallback {
	void solve(String result);
}
