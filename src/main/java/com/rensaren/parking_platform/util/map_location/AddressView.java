/*
 * Wraps an AMap map view and location client. It configures the map's controls, supplies itself as
 * the map's location source, runs a timed location session, and reports the resulting address and
 * coordinates to a listener through one shared string map. A location fix flows from the client
 * into locationListener, which forwards it to the blue-dot listener captured in activate. When the
 * address has changed, locationListener also updates addressMap and calls OnAddressListener.
 * Markers added with setMarker report clicks as an index to OnPositionListener. initAddressData or
 * setLocation must run before setEnabled or setMarker because both need aMap, and the timed stop
 * in setLocation clears aMap again.
 */
package com.rensaren.parking_platform.util.map_location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.HashMap;
import java.util.Map;

public class AddressView implements LocationSource {
    /**
     * Alpha 180 of 255; setupLocationStyle uses it as the fill colour of the location circle.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Alpha 0, so fully transparent; setupLocationStyle uses it for the circle's border, which
     * therefore does not show.
     */
    private static final int FILL_COLOR = Color.argb(0, 0, 0, 180);
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;

    private Context context;
    /**
     * Saved state handed to MapView.onCreate by both map setup methods.
     */
    private Bundle getBundle;
    /**
     * A value of 2 selects a single fix stopped after 2 seconds; any other value selects
     * continuous fixes stopped after 6 seconds.
     */
    private int type;
    private AMap aMap;
    private UiSettings settings;

    /**
     * Last reported location. All five keys are seeded with empty strings so get never returns
     * null for them, and an empty latitude means nothing has been stored yet. The same map object
     * is passed to every OnAddressListener call, so a receiver that keeps it sees later changes.
     */
    private Map<String, String> addressMap = new HashMap<>();
    private OnAddressListener onAddressListener;
    private OnPositionListener onPositionListener;
    public AddressView(Context context, Bundle getBundle, int type) {
        this.context = context;
        this.getBundle = getBundle;
        this.type = type;
        addressMap.put("address", "");
        addressMap.put("longitude", "");
        addressMap.put("latitude", "");
        addressMap.put("cityId", "");
        addressMap.put("city", "");
    }

    public void initAddressData(MapView mMapView, LatLng position){
        // onCreate runs on every call, but the map is configured only once, while aMap is null;
        // the camera starts centred on position at zoom level 12.
        mMapView.onCreate(getBundle);
        if (aMap == null){
            //移动地图的中心点，设置地图缩放级别
            aMap = mMapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12));
            //UI操作
            settings = aMap.getUiSettings();
            //定位
            aMap.setLocationSource(this);
            //隐藏缩放控件
            settings.setZoomControlsEnabled(false);
            //隐藏比例尺控件
            settings.setScaleControlsEnabled(false);
            //隐藏logo
            settings.setLogoBottomMargin(-50);
            //隐藏默认定位按钮
            settings.setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);

            //marker点击监听，回调marker序号
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Takes the text after "MARKER" in the marker id as the index; an id without
                    // that text makes split[1] throw. Returning false leaves the click unconsumed.
                    String[] split = marker.getId().split("MARKER");
                    if (onPositionListener != null){
                        onPositionListener.onPositionListener(Integer.parseInt(split[1]));
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Re-applies the control hiding from initAddressData. aMap must already be set, since settings
     * is fetched from it when missing.
     */
    public void setEnabled(){
        if (settings == null){
            settings = aMap.getUiSettings();
        }
        //隐藏缩放控件
        settings.setZoomControlsEnabled(false);
        //隐藏比例尺控件
        settings.setScaleControlsEnabled(false);
        //隐藏logo
        settings.setLogoBottomMargin(-50);
        //隐藏默认定位按钮
        settings.setMyLocationButtonEnabled(false);
    }

    /**
     * Sets up the map like initAddressData but keeps the current centre, then starts a new
     * location client whose fixes go to locationListener. The client uses high-accuracy mode,
     * reverse-geocoded addresses, a 2-second interval and refuses mock locations.
     */
    public void setLocation(MapView mMapView){
        mMapView.onCreate(getBundle);
        if (aMap == null){
            aMap = mMapView.getMap();
        }

        //设置地图缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        //UI操作
        UiSettings uiSettings = aMap.getUiSettings();
        //定位
        aMap.setLocationSource(this);
        //设置定位图层
        setupLocationStyle();
        //隐藏缩放控件
        uiSettings.setZoomControlsEnabled(false);
        //隐藏比例尺控件
        uiSettings.setScaleControlsEnabled(false);
        //隐藏logo
        uiSettings.setLogoBottomMargin(-50);
        //隐藏默认定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption;
        //初始化定位
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        mLocationClient = client;
        //设置定位回调监听
        mLocationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回逆地理地址信息
        mLocationOption.setNeedAddress(true);
        // A type of 2 asks for a single fix; other values keep fixing every 2 seconds until the
        // delayed stop below.
        if (type != 2){
            //连续定位
            mLocationOption.setOnceLocation(false);
        } else {
            //单次定位
            mLocationOption.setOnceLocation(true);
        }
        //主动刷新WiFi
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔为2秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        //延时结束定位
        if (type != 2){
            // The delayed task captures this call's client, so it ends that client even if
            // setLocation runs again. It then clears aMap, so later setMarker or setEnabled calls
            // need the map set up again. Continuous mode therefore lasts about 6 seconds at
            // 2-second intervals.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //停止定位
                    client.stopLocation();
                    client.onDestroy();
                    setDestroy();
                }
            }, 6000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //停止定位
                    client.stopLocation();
                    client.onDestroy();
                    setDestroy();
                }
            }, 2000);
        }
    }

    public void setOnAddressListener(OnAddressListener onAddressListener){
        this.onAddressListener = onAddressListener;
    }

    public void setOnPositionListener(OnPositionListener onPositionListener){
        this.onPositionListener = onPositionListener;
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null fix is ignored. A successful fix reaches the blue dot only once activate has
            // stored mListener, and addressMap is written only while an OnAddressListener is set.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    if (mListener != null) {
                        mListener.onLocationChanged(aMapLocation); // 显示系统小蓝点
                    }
                    if (onAddressListener != null){
                        // A non-empty address that differs from the stored one replaces all five
                        // values and notifies; the same address again does not notify. An empty
                        // address is rebuilt from city, district, street and number, e.g. "X",
                        // "Y", "Z", "5" gives "XYZ5", and notifies only if that text changed.
                        if (!"".equals(aMapLocation.getAddress()) && !addressMap.get("address").equals(aMapLocation.getAddress())){
                            addressMap.put("address", aMapLocation.getAddress());
                            addressMap.put("longitude", aMapLocation.getLongitude() + "");
                            addressMap.put("latitude", aMapLocation.getLatitude() + "");
                            addressMap.put("cityId", aMapLocation.getCityCode());
                            addressMap.put("city", aMapLocation.getCity());
                            onAddressListener.onAddressListener(addressMap);
                        } else if ("".equals(aMapLocation.getAddress())) {
                            if (!addressMap.get("address").equals(aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum())){
                                addressMap.put("address", aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                                addressMap.put("longitude", aMapLocation.getLongitude() + "");
                                addressMap.put("latitude", aMapLocation.getLatitude() + "");
                                addressMap.put("cityId", aMapLocation.getCityCode());
                                addressMap.put("city", aMapLocation.getCity());
                                onAddressListener.onAddressListener(addressMap);
                            }
                        }
                        // The log parses the stored strings back to doubles, so it runs only once
                        // latitude is non-empty.
                        if (!"".equals(addressMap.get("latitude"))) {
                            LogUtil.logD("++++++++++++++++city2", Double.parseDouble(addressMap.get("latitude")) + "经纬度" + Double.parseDouble(addressMap.get("longitude"))
                                    + "cityId=" + addressMap.get("cityId") + "city=" + addressMap.get("city")
                                    + ",adress=" + addressMap.get("address"));
                        }
                    }
                } else {
                    // The fallback values are written on a failed fix only while no location has
                    // been stored yet.
                    if (onAddressListener != null && "".equals(addressMap.get("latitude"))) {
                        //定位失败时回调默认位置（北京）
                        addressMap.put("address", "");
                        addressMap.put("longitude", "116.397972");
                        addressMap.put("latitude", "39.906901");
                        addressMap.put("cityId", "010");
                        addressMap.put("city", "北京");
                        onAddressListener.onAddressListener(addressMap);
                    }
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("++++++++++AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };


    /**
     * mid is stored through period(). aMap must be non-null.
     */
    public void setMarker(double latitude, double longitude, int mid){
        // Inflates the marker layout and renders it to a bitmap used as the icon of a draggable
        // marker.
        View view = LayoutInflater.from(context).inflate(R.layout.view_marker, null);
        RelativeLayout rltAddress = view.findViewById(R.id.rlt_address);
        TextView tv1 = view.findViewById(R.id.tv_no);
        TextView tv2 = view.findViewById(R.id.tv_price);
        TextView tv3 = view.findViewById(R.id.tv_num);
        Bitmap bitmap = convertViewToBitmap(view);
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .period(mid)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .draggable(true));
    }

    public static Bitmap convertViewToBitmap(View view) {
        // Measures with UNSPECIFIED specs so the view takes its own content size, then lays it out
        // at that size. Without the layout step its width and height would stay zero and the
        // drawing cache would have nothing to render.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {

        // The map calls this when location display turns on; locationListener feeds each
        // successful fix to the stored listener to draw the blue dot.
        mListener = onLocationChangedListener;
        LogUtil.logD("++++++++++++++", "activate");

    }
    @Override
    public void deactivate() {

        // Only logs; mListener stays set, so later fixes still go to the old listener.
        LogUtil.logD("++++++++++++++", "deactivate");

    }
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(FILL_COLOR);// 设置圆形的边框颜色
        // The border width is 12 dp converted to pixels for this context.
        myLocationStyle.strokeWidth(Util.dip2px(context, 12f)); // 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(STROKE_COLOR);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
    }
    /**
     * Only drops the map reference; the location client is stopped separately by the delayed task
     * in setLocation.
     */
    public void setDestroy() {
        //释放地图引用
        if (aMap != null) {
            aMap = null;
        }
    }

    public interface OnAddressListener{
        /**
         * Receives the shared addressMap, with address, longitude, latitude, cityId and city
         * stored as strings.
         */
        void onAddressListener(Map<String, String> addressMap);
    }

    public interface OnPositionListener{
        /**
         * Receives the index parsed from the clicked marker's id.
         */
        void onPositionListener(int position);
    }

}
