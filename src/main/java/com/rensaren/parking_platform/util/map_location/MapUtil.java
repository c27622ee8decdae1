/*
 * Sets up an AMap map view, runs a one-shot AMap location client, and turns each location fix into
 * a map of address strings for a listener. The constructor must run first: it calls
 * mapView.onCreate, chooses the camera, registers this object as the map's location source and
 * starts locating. The map hands its dot listener to activate, and locationListener forwards each
 * successful fix to that listener and to onAddressListener. addressMap carries state from one
 * callback to the next. deactivate releases both the client and the map, and setMarker draws
 * markers by rendering an inflated layout to a bitmap.
 */
package com.rensaren.parking_platform.util.map_location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 功    能：高德地图工具类
 */

public class MapUtil implements LocationSource {
    /**
     * Used to inflate marker layouts and to convert dp to pixels for the location style; the
     * location client is given the application context instead.
     */
    private Context context;
    private AMap aMap;
    /**
     * Set only by activate, so fixes that arrive before the map activates its location layer are
     * not drawn.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private OnAddressListener onAddressListener;
    /**
     * A single map instance is reused for every callback, and the listener receives this same
     * object. Values the listener keeps therefore change when a later fix is stored. The keys are
     * address, longitude, latitude, cityId and city.
     */
    private Map<String, String> addressMap = new HashMap<>();
    private OnPositionListener onPositionListener;
    /**
     * Blue at alpha 180; setMyLocationStyle uses it as the fill of the accuracy circle, not as its
     * stroke.
     */
    private int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Alpha is 0, so this colour is fully transparent; setMyLocationStyle uses it for the circle
     * stroke, which therefore does not show despite its width.
     */
    private int FILL_COLOR = Color.argb(0, 0, 0, 180);

    /**
     * 地图工具类
     *
     * @param context
     * @param mapView
     * @param savedInstanceState 地图的状态数据
     */
    public MapUtil(Context context, MapView mapView, Bundle savedInstanceState, LatLng latLng) {
        this.context = context;
        // Must run before getMap so the map view is initialised, including from any saved state.
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        // In a newly constructed object aMap is still null, so this branch always runs.
        if (aMap == null) {
            aMap = mapView.getMap();

        }
        aMap.setMyLocationStyle(setMyLocationStyle());//设置定位蓝点的Style
        aMap.setLocationSource(this);// 设置定位监听
        // With no target point, the camera zooms to level 12 around its current centre, and the
        // location layer is turned on so the map calls activate and fixes move the dot. With a
        // point, the camera centres on it at level 12 and no location dot is shown.
        if (latLng == null) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
            aMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
        } else {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 12);
            aMap.moveCamera(cameraUpdate);
            aMap.setMyLocationEnabled(false);// 是否可触发定位并显示定位层
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//缩放按钮
        uiSettings.setScaleControlsEnabled(false);//比例尺控件
        uiSettings.setLogoBottomMargin(-50);//logo位置图
        // The built-in locate button is hidden; setLocation is the way to ask for a new fix.
        uiSettings.setMyLocationButtonEnabled(false);
        // 初始化定位
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(locationListener);
        // Once-location is set below, so each startLocation call yields a single fix. Another fix
        // comes only from calling setLocation.
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        //  高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //一次定位
        mLocationOption.setOnceLocation(true);

        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);

        //设置是否主动扫描WiFi
        mLocationOption.setWifiActiveScan(true);

        //设置是否开启模拟定位
        mLocationOption.setMockEnable(false);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
        // The callback calls equals on get("address") and tests get("latitude") for "", so every
        // key must hold a non-null string. An empty latitude means no location has been stored
        // yet.
        addressMap.put("address", "");
        addressMap.put("longitude", "");
        addressMap.put("latitude", "");
        addressMap.put("cityId", "");
        addressMap.put("city", "");
    }

    /**
     * Starts another single fix on the same client; must not be called after deactivate, which
     * sets mLocationClient to null.
     */
    public void setLocation() {
        mLocationClient.startLocation();
    }

    public void setOnAddressListener(OnAddressListener onAddressListener) {
        this.onAddressListener = onAddressListener;
    }

    public void setOnPositionListener(OnPositionListener onPositionListener) {
        this.onPositionListener = onPositionListener;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Keeping this listener is what lets locationListener draw the dot on the map.
        mListener = onLocationChangedListener;
        LogUtil.logD("++++++++++++++","activate");
    }

    @Override
    public void deactivate() {
        LogUtil.logD("++++++++++++++","deactivate");
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (aMap != null) {
            aMap = null;
        }
    }

    /**
     * mid is passed to period(), and image fills img_view in the marker layout.
     */
    public void setMarker(double latitude, double longitude, int mid, int image) {
        // Inflated with no parent; the view is only drawn into a bitmap and never attached to a
        // window.
        View markerView = LayoutInflater.from(context).inflate(R.layout.view_marker, null);
        RelativeLayout rltAddress = markerView.findViewById(R.id.rlt_address);
        TextView tvNo = markerView.findViewById(R.id.tv_no);
        TextView tvPrice = markerView.findViewById(R.id.tv_price);
        TextView tvNum = markerView.findViewById(R.id.tv_num);

        ImageView imgView = markerView.findViewById(R.id.img_view);
        imgView.setImageResource(image);
        Bitmap mbtitmap = MapUtil.convertViewToBitmap(markerView);
        // The marker position comes from the arguments, not from the view; draggable lets the user
        // move the marker.
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .period(mid)
                .icon(BitmapDescriptorFactory.fromBitmap(mbtitmap))
                .draggable(true));
    }

    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED with size 0 lets the view take the size its content wants. layout then
        // places it at that size from the origin, so the drawing cache has non-zero bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    // 定位回调监听
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 means success; any other code goes to the error branch.
                if (aMapLocation.getErrorCode() == 0) {
                    if (mListener != null) {
                        mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    }
                    if (onAddressListener != null) {
                        // Notifies only when the stored address changes, so repeated identical
                        // fixes stay silent. The SDK address is preferred. If it is
                        // empty, city + district + street + street number is used instead,
                        // e.g. "北京" + district + street + number.
                        if (!"".equals(aMapLocation.getAddress()) && !addressMap.get("address").equals(aMapLocation.getAddress())) {
                            addressMap.put("address", aMapLocation.getAddress());
                            addressMap.put("longitude", aMapLocation.getLongitude() + "");
                            addressMap.put("latitude", aMapLocation.getLatitude() + "");
                            addressMap.put("cityId", aMapLocation.getCityCode());
                            addressMap.put("city", aMapLocation.getCity());
                            // The shared addressMap itself is passed, not a copy.
                            onAddressListener.onAddressListener(addressMap);
                        } else if ("".equals(aMapLocation.getAddress()) && !addressMap.get("address").equals(aMapLocation.getCity()
                                + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum())) {
                            addressMap.put("address", aMapLocation.getCity()
                                    + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                            addressMap.put("longitude", aMapLocation.getLongitude() + "");
                            addressMap.put("latitude", aMapLocation.getLatitude() + "");
                            addressMap.put("cityId", aMapLocation.getCityCode());
                            addressMap.put("city", aMapLocation.getCity());
                            onAddressListener.onAddressListener(addressMap);
                        }
                        // Coordinates are stored as strings and logged as stored on this log
                        // line.
                        LogUtil.logD("++++++++++++++city2",
                                addressMap.get("latitude") + "经纬度"
                                        + addressMap.get("longitude")
                                        + "cityId=" + addressMap.get("cityId")
                                        + "city=" + addressMap.get("city") + ","
                                        + "adress=" + addressMap.get("address"));
                    }
                } else {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    if (onAddressListener != null && "".equals(addressMap.get("latitude"))) {
                        // On a failure before any location is stored, fixed fallback coordinates
                        // and city are reported with an empty address. A later successful fix
                        // with a non-empty address will therefore differ and notify again.
                        addressMap.put("address", "");
                        addressMap.put("longitude", 116.397972 + "");
                        addressMap.put("latitude", 39.906901 + "");
                        addressMap.put("cityId", "010" + "");
                        addressMap.put("city", "北京" + "");
                        onAddressListener.onAddressListener(addressMap);
                    }
                    // Logged on every failure, whether or not the fallback was reported. Once
                    // latitude holds a value, later failures change neither the stored values nor
                    // the listener.
                    Log.e("++++++++++AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    // 定位样式
    private MyLocationStyle setMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.img_site_status));
        // The transparent FILL_COLOR goes on the outline, so the 12 dp stroke is invisible and
        // only the blue fill set below marks the accuracy area.
        myLocationStyle.strokeColor(FILL_COLOR);
        // Converts 12 dp to pixels for the current screen density.
        myLocationStyle.strokeWidth(Util.dip2px(context, 12));
        myLocationStyle.radiusFillColor(STROKE_COLOR);
        return myLocationStyle;
    }

    /**
     * 接口：地址回调
     */
    public interface OnAddressListener {
        /**
         * 回调结果
         *
         * @param addressMap
         */
        void onAddressListener(Map<String, String> addressMap);
    }

    /**
     * 接口：位置回调
     */
    public interface OnPositionListener {
        /**
         * 回调结果
         *
         * @param postion
         */
        void onPositionListener(int postion);
    }

}
