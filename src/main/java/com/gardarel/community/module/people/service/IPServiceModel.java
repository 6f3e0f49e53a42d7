/*
 * Contract for the two service requests; both return void, so results arrive through a callback.
 */
package com.gardarel.community.module.people.service;

import android.content.Context;

public interface IPServiceModel {
    void getService(Context context, String type, String account_id, String md5, String code);

    void getServiceList(Context context, String type, String account_id, String issue_id, String begin, String number, String md5, String code);
}
