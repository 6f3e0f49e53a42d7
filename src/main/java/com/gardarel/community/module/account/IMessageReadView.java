/*
 * UserInfoPresenter forwards the message read result map to readMessageResult.
 */
package com.gardarel.community.module.account;

import java.util.Map;

public interface IMessageReadView {
   void readMessageResult(Map<String,Object> datas);
}
