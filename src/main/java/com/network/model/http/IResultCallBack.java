package com.network.model.http;

import com.network.model.BaseRsltParams;

/**
 * http返回结果的接口函数
 */
public interface IResultCallBack<T extends BaseRsltParams> {
	/**
	 * 网络返回结果号数据.
	 * @param baseRsltParams 返回的数据Bean
	 */
    public void onResultBack(T baseRsltParams);
}
