/*
 * Receives the message request result map forwarded by UserInfoPresenter.
 */
package com.gardarel.community.module.account;

import java.util.Map;

public interface IMessageView {
    void getMessageResult(Map<String, Object> datas);
}
