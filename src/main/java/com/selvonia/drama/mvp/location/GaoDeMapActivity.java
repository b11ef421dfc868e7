/*
 * Lets the user pick a place on a 2D AMap map and returns the chosen PoiItem to the caller as
 * "value" with RESULT_OK. onCreate reads the mode from the intent, then makes this activity the
 * map's location source; activate starts a high-accuracy location client. The first good fix draws
 * an accuracy circle and a marker, centers the camera at zoom 18, and stops the client. Each time
 * the camera stops, a reverse geocode runs, and its result updates the title and province and asks
 * GeoSearchLayout for nearby POIs. Choosing a POI moves the camera and sets a flag, so that the
 * camera stop it causes does not start a new search.
 */
package com.selvonia.drama.mvp.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selvonia.drama.R;
import com.selvonia.drama.data.local.City;
import com.selvonia.drama.mvp.main.dynamic.red.pickcity.PickCityActivity;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

/*
 * 选择地理位置
 * */
public class GaoDeMapActivity extends Activity implements LocationSource, AMapLocationListener, MapUpdateListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Request code whose result onActivityResult reads as a PoiItem under "value", then moves the
     * camera to it.
     */
    public static int 	REQUEST_PICK_LOCATION=0x14;

    private MapView mapView;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LatLng currentLatLng;
    private TextView sendView;
    private TextView searchView;
    private TextView titleView;//title
    private String province;
    private LocationTracker locationTracker;
    private Marker locationMarker; // 自定义定位蓝点图标
    private Circle accuracyCircle; // 精度范围圆
    /**
     * Cleared in onPause, so the next fix after a pause takes the first-fix branch again.
     */
    private boolean firstFix = false; // 首次定位完成
    /**
     * Cleared after one centering, so later fixes do not move the camera; the locate button sets
     * it again.
     */
    private boolean followLocation = true;// 地图视角是否跟随定位更新
    /**
     * When true, a camera stop runs a reverse geocode. onPoiSelected sets it to false to skip
     * exactly one stop, and onCameraChangeFinish then sets it back to true.
     */
    private boolean skipNextCameraMove = true;
    private GeocodeSearch geocodeSearch;
    private ImageView backView;
    /**
     * Kept so that onRegeocodeSearched can center the POI search on the same point the query used.
     */
    private LatLonPoint regeocodePoint;
    private GeoSearchLayout searchLayout;
    private LatLng targetLatLng;
    private City city;
    /**
     * A start point from the intent (mode 2) or from a search result; onLocationChanged moves to
     * it once and then clears it.
     */
    private LatLonPoint initialPoint;
    private String searchHint;
    private ImageView locateButton;
    /**
     * 1 is the default when the intent has no "from" extra; only 1 and 2 change the send text and
     * the search hint.
     */
    private int fromType;
    /**
     * Passed to the next POI search to be pinned at the top of the list, then cleared in
     * onRegeocodeSearched.
     */
    private PoiItem selectedPoi;

    private void initMap() {
        // Reuses the map if it was already fetched; setupMap runs either way.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setupMap();
    }


    /**
     * entry becomes the request code for the result. "lonpoint" is read only when from is 2.
     */
    public static void start(Activity activity, int entry, int from,LatLonPoint latLonPoint) {
        Intent in = new Intent(activity, GaoDeMapActivity.class);
        in.putExtra("from", from);
        in.putExtra("lonpoint", latLonPoint);
        activity.startActivityForResult(in, entry);
    }


    /**
     * 添加定位图标
     */
    private void addMarker(LatLng latlng) {
        // Only one marker is ever added; later fixes move it with setPosition.
        if (this.locationMarker != null) {
            return;
        }
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(this.getResources(),
                        R.mipmap.navi_map_gps_locked));
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        // Anchors the icon at its center so that it sits exactly on the location.
        options.anchor(0.5f, 0.5f);
        options.position(latlng);

        locationMarker = this.aMap.addMarker(options);
    }

    /**
     * 边框颜色
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * 填充颜色
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * 构造圆形
     */
    private void addCircle(LatLng latlng, double radius) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        // The handle is kept so that later fixes can move the circle and resize it to the new
        // accuracy.
        accuracyCircle = aMap.addCircle(options);
    }


    /**
     * 设置地图
     */
    private void setupMap() {
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings mUiSettings = aMap.getUiSettings();// 实例化UiSettings类对象
        mUiSettings.setMyLocationButtonEnabled(false); // 不显示默认的定位按钮
        // Turning on my-location makes the map call activate, which creates and starts the
        // location client.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        locationTracker = new LocationTracker(this);
        if (locationTracker != null) {
            locationTracker.start();
        }
    }



    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_location_title);
        searchView = (TextView) findViewById(R.id.tv_search);
        sendView = (TextView) findViewById(R.id.tv_send);
        backView = (ImageView) this.findViewById(R.id.iv_left);
        locateButton = (ImageView) findViewById(R.id.iv_positioning_button);
        searchLayout = (GeoSearchLayout) findViewById(R.id.geo_search_layout);
        searchLayout.setInterfaceUpdataMap(this);
        // With any value other than 1 or 2, the layout's own send text and search hint stay
        // unchanged.
        fromType = getIntent().getIntExtra("from", 1);
        if (fromType == 1) {
            sendView.setText(R.string.app_send);
            searchHint = getString(R.string.app_near_schools);
            searchView.setHint(searchHint);
        }else if (fromType == 2){
            initialPoint = getIntent().getParcelableExtra("lonpoint");
            sendView.setText(R.string.pickerview_submit);
            searchHint = getString(R.string.app_search_y_locations);
            searchView.setHint(searchHint);
        }

    }

    private void initListeners() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        titleView.setOnClickListener(new View.OnClickListener() {//城市选择
            @Override
            public void onClick(View view) {
                PickCityActivity.start(GaoDeMapActivity.this);
            }
        });
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the first fix the client is stopped. So with a known position the button
                // only animates back to it; otherwise it restarts the client, and followLocation
                // lets the next fix re-center the map.
                if (currentLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18f));
                } else {
                    mlocationClient.startLocation();
                }
                followLocation = true;
            }
        });
        //地图滑动监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Reverse-geocodes the new map center so that the title and the POI list follow
                // the map after the user drags it.
                if (skipNextCameraMove) {
                    LatLng latLng = cameraPosition.target;
                    regeocodeAt(new
                            LatLonPoint(latLng.latitude, latLng.longitude));
                } else {
                    skipNextCameraMove = true;
                }
            }
        });
        //跳转搜索地点页面
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Waits until a province is known, either from a reverse geocode or from a city
                // pick.
                if (StringUtils2.isNotEmpty(province))
                    SearchLocationActivity.start(GaoDeMapActivity.this, province, searchHint);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {//点击发送
            public void onClick(View v) {
                PoiItem item = searchLayout.getSelectItem();
                // With nothing selected in the list, Send does nothing.
                if (item != null) {
                    Intent data = new Intent();
                    data.putExtra("value", item);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }


    private void moveToTarget() {
        if (targetLatLng != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 18f));
        }
    }

    /**
     * Province becomes the parent title. The title text changes only when the city value is
     * non-empty. The geocode query is the two strings joined, within the parent title's city: for
     * example, parent "P" and value "C" search "PC" in "P".
     */
    private void applyCityPick() {
        if (city != null) {
            String value = city.getValue();
            String t = city.getFatherTitle();
            province = t;
            if (StringUtils2.isNotEmpty(value)) {
                titleView.setText(t + " " + value);
            }
            geocodeAddress(t + value, t);
        }
    }

    public void regeocodeAt(LatLonPoint latLonPoint) {
        this.regeocodePoint = latLonPoint;
        // Searches within 3000 m of the point, with the coordinate type "autonavi"; the answer
        // arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 3000, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }


    @Override
    public void onPoiSelected(PoiItem poiItem) {
        if (poiItem.getLatLonPoint() != null) {
            // Skips the reverse geocode for the camera stop this move causes, so picking a row
            // does not rebuild the list it came from.
            skipNextCameraMove = false;
            double latitude = poiItem.getLatLonPoint().getLatitude();
            double longitude = poiItem.getLatLonPoint().getLongitude();
            targetLatLng = new LatLng(latitude, longitude);
            moveToTarget();
        } else {//提示地址解析错误
            ToastUtils.show(this, R.string.app_jw);
        }
    }

    public void geocodeAddress(String addressName, String cityname) {
        GeocodeQuery query = new GeocodeQuery(addressName, cityname);
        // The answer arrives in onGeocodeSearched, which centers the map on the first match.
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is created only once. The listener given here is only checked for non-null in
        // onLocationChanged, where it decides whether a fix is handled.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            // 设置定位监听
            // 设置为高精度定位模式
            // 设置定位参数
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // With the listener cleared, later location callbacks skip the fix branch.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //城市选择结果
            if (requestCode == 506) {
                city = data.getParcelableExtra("KEY_PICK_ADDRESS");
                applyCityPick();
            }else if (requestCode == REQUEST_PICK_LOCATION) {
                // Kept as selectedPoi so that the reverse geocode after this camera move pins it
                // at the top of the POI list.
                selectedPoi = data.getParcelableExtra("value");
                initialPoint = selectedPoi.getLatLonPoint();
                targetLatLng = new LatLng(initialPoint.getLatitude(), initialPoint.getLongitude());
                moveToTarget();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaodemap);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initViews();
        initMap();
        initListeners();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is destroyed and nulled here, so the null check in deactivate stops it from
        // being destroyed twice.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        deactivate();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only rCode 1000 counts as success; any other code is shown raw in a toast.
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(StringUtils2.toLatLng(address.getLatLonPoint()), 15));

            }
        } else {
            ToastUtils.show(this, String.valueOf(rCode));
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Errors are only logged; the marker, circle and camera change only on error code 0.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (followLocation) {
                    // The first fix creates the circle and the marker and gives the marker to the
                    // tracker; later fixes move the existing ones.
                    if (!firstFix) {
                        firstFix = true;
                        addCircle(currentLatLng, amapLocation.getAccuracy());// 添加定位精度圆
                        addMarker(currentLatLng);// 添加定位图标
                        locationTracker.setMarker(locationMarker);
                    } else {
                        accuracyCircle.setCenter(currentLatLng);
                        accuracyCircle.setRadius(amapLocation.getAccuracy());
                        locationMarker.setPosition(currentLatLng);
                    }
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));
                    followLocation = false;
                    // Stops updates after one centering; the locate button restarts them when no
                    // position is known.
                    mlocationClient.stopLocation();
                }
                Log.e("AmapErr", "定位成功呢location= " +
                        currentLatLng);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
        // Runs on every callback, error or not, so a start point overrides the fix once: it
        // replaces currentLatLng, moves the camera, and is then cleared.
        if (initialPoint != null) {
            targetLatLng = new LatLng(initialPoint.getLatitude(), initialPoint.getLongitude());
            currentLatLng = targetLatLng;
            moveToTarget();
            initialPoint = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tracker is only stopped, with its marker kept; onResume starts it again.
        if (locationTracker != null) {
            locationTracker.stop();
        }
        mapView.onPause();
        // Makes the next fix after resume rebuild the first-fix state.
        firstFix = false;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // On success the title shows province and district, and a POI search runs around the
        // queried point with selectedPoi pinned. selectedPoi is then cleared so that it is pinned
        // only once.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                province = regeocodeAddress.getProvince();
                String district = regeocodeAddress.getDistrict();
                titleView.setText(province + " " + district);
                searchLayout.search("", province, regeocodePoint, selectedPoi);
                selectedPoi = null;
            }
        } else {
            ToastUtils.show(this, String.valueOf(rCode));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the tracker that onPause stopped.
        mapView.onResume();
        if (locationTracker != null) {
            locationTracker.start();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView needs its state saved through the activity's bundle; onCreate hands that
        // bundle back to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }




}
