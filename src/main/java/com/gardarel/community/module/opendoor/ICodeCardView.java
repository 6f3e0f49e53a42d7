/*
 * Single callback handing a code-card result map to a view.
 */
package com.gardarel.community.module.opendoor;

import java.util.Map;

public interface ICodeCardView {
	void getCodeCardResult(Map<String, Object> datas);
}
