package com.rensaren.unmr.intelligent_pipe_stop_platform.http_request;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/**
 * Every request method returns void, so results reach the caller only through the
 * IResponseListener. Most methods come in pairs, with and without a NetworkOption argument.
 * Map<String, String> params carry plain values, while the JSON variants take Map<String, Object>
 * headParams. doPostJson2 takes headParams as a single String instead.
 */
public interface NetRequest {

    /**
     * 取消任务
     *
     * @param tag 请求标记
     */
    void cancel(Object tag);

    /**
     * 初始化Context对象
     */
    void init(Context context);

    /**
     * Get请求
     *
     * @param url 请求的URL地址
     */
    void doGet(String url, IResponseListener listener);

    /**
     * Get请求
     *
     * @param url     请求的URL地址
     * @param options 网络请求选项
     */
    void doGet(String url, NetworkOption options, IResponseListener listener);

    /**
     * Get请求
     *
     * @param url    请求的URL地址
     * @param params 请求的参数
     */
    void doGet(String url, Map<String, String> params, IResponseListener listener);

    /**
     * Get请求
     *
     * @param url     请求的URL地址
     * @param params  请求的参数
     * @param options 网络请求选项
     */
    void doGet(String url, Map<String, String> params, NetworkOption options, IResponseListener listener);

    /**
     * 提交表单的Put请求
     *
     * @param url     请求的URL地址
     * @param files   文件请求参数
     * @param params  表单请求参数
     * @param options 网络请求选项
     */
    void doPutForm(String url, ArrayList<String> files, Map<String, String> params, NetworkOption options, IResponseListener listener);

    /**
     * Same form Put as the method above, without a NetworkOption argument.
     */
    void doPutForm(String url, ArrayList<String> files, Map<String, String> params, IResponseListener listener);

    /**
     * 提交表单JSON的Put请求
     *
     * @param url        请求的URL地址
     * @param options    网络请求选项
     * @param headParams 请求的头信息参数
     */
    void doPutJson(String url, Map<String, Object> headParams, NetworkOption options, IResponseListener listener);

    /**
     * Same JSON Put as the method above, without a NetworkOption argument.
     */
    void doPutJson(String url, Map<String, Object> headParams, IResponseListener listener);

    /**
     * 提交Put请求
     *
     * @param url    请求的URL地址
     * @param params 请求的参数
     */
    void doPut(String url, Map<String, String> params, IResponseListener listener);

    /**
     * 提交Put请求
     *
     * @param url     请求的URL地址
     * @param params  请求的参数
     * @param options 网络请求选项
     */
    void doPut(String url, Map<String, String> params, NetworkOption options, IResponseListener listener);

    /**
     * 提交Post请求
     *
     * @param url    请求的URL地址
     * @param params 请求的参数
     */
    void doPost(String url, Map<String, String> params, IResponseListener listener);

    /**
     * 提交Post请求
     *
     * @param url     请求的URL地址
     * @param params  请求的参数
     * @param options 网络请求选项
     */
    void doPost(String url, Map<String, String> params, NetworkOption options, IResponseListener listener);

    /**
     * 提交JSON的Post请求
     *
     * @param url        请求的URL地址
     * @param headParams 请Head头信息
     */
    void doPostJson2(String url, String headParams, IResponseListener listener);

    /**
     * 提交JSON的Post请求
     *
     * @param url        请求的URL地址
     * @param headParams 请Head头信息
     * @param options    网络请求选项
     */
    void doPostJson2(String url, String headParams, NetworkOption options, IResponseListener listener);

    /**
     * 提交JSON的Post请求
     *
     * @param url        请求的URL地址
     * @param headParams 请求的Head参数
     */
    void doPostJson(String url, Map<String, Object> headParams, IResponseListener listener);

    /**
     * 提交JSON的Post请求
     *
     * @param url        请求的URL地址
     * @param headParams 请求的Head参数
     * @param options    网络请求选项
     */
    void doPostJson(String url, Map<String, Object> headParams, NetworkOption options, IResponseListener listener);

    /**
     * 提交JSON的Delete请求
     *
     * @param url        请求的URL地址
     * @param headParams 请求的Head参数
     */
    void doDeleteJson(String url, Map<String, Object> headParams, IResponseListener listener);

    /**
     * 提交JSON的Delete请求
     *
     * @param url        请求的URL地址
     * @param headParams 请求的Head参数
     * @param options    网络请求选项
     */
    void doDeleteJson(String url, Map<String, Object> headParams, NetworkOption options, IResponseListener listener);

    /**
     * 提交Delete请求
     *
     * @param url    请求的URL地址
     * @param params 请求的参数
     */
    void doDelete(String url, Map<String, String> params, IResponseListener listener);

    /**
     * 提交Delete请求
     *
     * @param url     请求的URL地址
     * @param params  请求的参数
     * @param options 网络请求选项
     */
    void doDelete(String url, Map<String, String> params, NetworkOption options, IResponseListener listener);

}
