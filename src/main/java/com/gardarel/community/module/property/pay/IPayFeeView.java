/*
 * Receives the result maps of the Wx and Ali order requests.
 */
package com.gardarel.community.module.property.pay;

import java.util.Map;

public interface IPayFeeView
{
    void getWxPayFeeResult(Map<String,Object> result);
    void getAliPayFeeResult(Map<String,Object> result);
}
