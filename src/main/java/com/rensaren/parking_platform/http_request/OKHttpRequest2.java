package com.rensaren.parking_platform.http_request;

/**
 * @description 商户/优惠券接口使用的网络请求，与 OKHttpRequest 相同（代码中看不出区别），单独缓存一个实例
 */
public class OKHttpRequest2 extends OKHttpRequest {
}
