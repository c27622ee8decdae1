package com.rensaren.parking_platform.http_request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 网络请求接口
 */

public interface NetRequest {

	/**
	 * 初始化
	 * 
	 * @param context
	 *            context
	 */
	void init(Context context);

	/**
	 *
	 * @param tag
	 *            cancel
	 */
	void cancel(Object tag);

	/**
	 *
	 * @param httpUrl
	 *            http-Url
	 * @param iResponseListener
	 *            监听
	 */
	void doGet(String httpUrl, IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            http-url
	 * @param params
	 *            入参
	 * @param iResponseListener
	 *            监听
	 */
	void doGet(String httpUrl, final Map<String, String> params, IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            http-url
	 * @param params
	 *            入参
	 * @param networkOption
	 *            option
	 * @param iResponseListener
	 *            监听
	 */
	void doGet(String httpUrl, final Map<String, String> params, NetworkOption networkOption,
			IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            http-url
	 * @param networkOption
	 *            网络option
	 * @param iResponseListener
	 *            监听
	 */
	void doGet(String httpUrl, NetworkOption networkOption, IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            http-url
	 * @param param
	 *            入参
	 * @param iResponseListener
	 *            监听
	 */
	void doPost(String httpUrl, final Map<String, String> param, IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            http-url
	 * @param param
	 *            入参
	 * @param networkOption
	 *            option
	 * @param iResponseListener
	 *            listener
	 */
	void doPost(String httpUrl, final Map<String, String> param, NetworkOption networkOption,
			IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            httpUrl
	 * @param param
	 *            入参
	 * @param iResponseListener
	 *            listener
	 */
	void doPostJson(String httpUrl, final Map<String, Object> param, IResponseListener iResponseListener);

	/**
	 * Unlike doPostJson, the body is given as an already serialized string rather than a map.
	 */
	void doPostJson2(String httpUrl, final String param,  IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            httpUrl
	 * @param param
	 *            入参
	 * @param networkOption
	 *            option
	 * @param iResponseListener
	 *            listener
	 */
	void doPostJson(String httpUrl, Map<String, Object> param, NetworkOption networkOption,
			IResponseListener iResponseListener);

	/**
	 * Variant of doPostJson2 that also takes a NetworkOption.
	 */
	void doPostJson2(String httpUrl, String param, NetworkOption networkOption,
					 IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            http-url
	 * @param param
	 *            入参
	 * @param iResponseListener
	 *            listener
	 */
	void doDelete(String httpUrl, final Map<String, String> param, IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            http-url
	 * @param param
	 *            入参
	 * @param networkOption
	 *            option
	 * @param iResponseListener
	 *            listener
	 */
	void doDelete(String httpUrl, final Map<String, String> param, NetworkOption networkOption,
			IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            http-url
	 * @param param
	 *            入参
	 * @param iResponseListener
	 *            listener
	 */
	void doDeleteJson(String httpUrl, final Map<String, Object> param, IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            http-url
	 * @param param
	 *            入参
	 * @param networkOption
	 *            option
	 * @param iResponseListener
	 *            listener
	 */
	void doDeleteJson(String httpUrl, final Map<String, Object> param, NetworkOption networkOption,
			IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            httpUrl
	 * @param param
	 *            入参
	 * @param iResponseListener
	 *            listener
	 */
	void doPut(String httpUrl, final Map<String, String> param, IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            httpUrl
	 * @param param
	 *            入参
	 * @param networkOption
	 *            option
	 * @param iResponseListener
	 *            listener
	 */
	void doPut(String httpUrl, final Map<String, String> param, NetworkOption networkOption,
			IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            httpUrl
	 * @param filePaths
	 *            文件路径
	 * @param param
	 *            入参
	 * @param iResponseListener
	 *            listener
	 */
	void doPutForm(String httpUrl, ArrayList<String> filePaths, final Map<String, String> param,
			IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            httpUrl
	 * @param filePaths
	 *            文件路径
	 * @param param
	 *            入参
	 * @param networkOption
	 *            option
	 * @param iResponseListener
	 *            listener
	 */
	void doPutForm(String httpUrl, ArrayList<String> filePaths, final Map<String, String> param,
			NetworkOption networkOption, IResponseListener iResponseListener);

	/**
	 * 
	 * @param httpUrl
	 *            httpUrl
	 * @param param
	 *            入参
	 * @param iResponseListener
	 *            listener
	 */
	void doPutJson(String httpUrl, final Map<String, Object> param, IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            httpUrl
	 * @param param
	 *            入参
	 * @param networkOption
	 *            option
	 * @param iResponseListener
	 *            listener
	 */
	void doPutJson(String httpUrl, final Map<String, Object> param, NetworkOption networkOption,
			IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            httpUrl
	 * @param key
	 *            键
	 * @param params
	 *            参数
	 * @param filePaths
	 *            文件路径
	 * @param iResponseListener
	 *            listener
	 */
	void doPostFile(String httpUrl, String key, final Map<String, String> params, List<String> filePaths,
					IResponseListener iResponseListener);

	/**
	 *
	 * @param httpUrl
	 *            httpUrl
	 * @param key
	 *            键
	 * @param params
	 *            参数
	 * @param filePaths
	 *            文件路径
	 * @param networkOption
	 *            option
	 * @param iResponseListener
	 *            listener
	 */
	void doPostFile(String httpUrl, String key, final Map<String, String> params, List<String> filePaths,
					NetworkOption networkOption, IResponseListener iResponseListener);
}
