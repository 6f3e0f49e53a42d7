/*
 * Receives doPostvalidate's parsed ValidateBean whenever validation has not failed.
 */
package com.ixdavo.yunduijiang.utils.net;

import com.ixdavo.yunduijiang.bean.ValidateBean;

public interface HttpTaskValidateListener {


    /**
     * @param bean
     */
    void onSuccess(ValidateBean bean);
}
