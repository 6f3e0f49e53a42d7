/*
 * Receives the result map of a fee-record search request.
 */
package com.gardarel.community.module.property.pay;

import java.util.Map;

public interface ISearchPayFeeView
{
    void getSearchPayFeeResult(Map<String,Object> results);
}
