/*
 * Shows an AMap 2D map where the user picks a place and hands it back to the caller as a PoiItem.
 * Location arrives through the LocationSource and AMapLocationListener pair. The first usable fix
 * draws an accuracy circle and a marker, centres the camera and stops the client. Each time the
 * camera settles, its centre is reverse-geocoded; the result sets the title and makes the
 * GaoSearchLayout list nearby POIs, and the list's current selection is what the send button
 * returns. A move caused by picking a POI clears handleCameraChange, so the next settle skips one
 * lookup.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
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
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.entity.City;
import com.selvonia.drama.mvp.ui.widget.CompassListener;
import com.selvonia.drama.mvp.ui.widget.GaoSearchLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class GaoDeMapActivity extends BaseActivity implements AMapLocationListener, AMap
        .OnCameraChangeListener, LocationSource,
        GeocodeSearch.OnGeocodeSearchListener, GaoSearchLayout.OnPoiSelectListener {

  public static int searchRequestCode = 20;
  /**
   * Alpha 180 of 255 keeps the circle's edge mostly opaque, while alpha 10 leaves the fill nearly
   * transparent so the map shows through.
   */
  private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
  private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.tv_location_title)
  TextView tvLocationTitle;
  @BindView(R.id.tv_send)
  TextView tvSend;
  @BindView(R.id.map)
  MapView mapView;
  @BindView(R.id.tv_search)
  TextView tvSearch;
  @BindView(R.id.iv_positioning_button)
  ImageView ivPositioningButton;
  @BindView(R.id.geo_search_layout)
  GaoSearchLayout geoSearchLayout;
  private AMap aMap;
  private AMapLocationClient locationClient;
  private AMapLocationClientOption locationOption;
  private LocationSource.OnLocationChangedListener locationChangedListener;
  private boolean locationInitialized = false; //是否已添加定位圆圈和定位标记
  private boolean followLocation = true; //下次定位成功后移动地图到定位点
  private boolean handleCameraChange = true; //避免选中Item再次触发网络请求
  /**
   * Point that moveCameraToTarget animates to; it is set from a picked POI, a search result or the
   * caller's lonpoint extra.
   */
  private LatLng targetLatLng;
  /**
   * Last device fix, or the caller's point once that has been applied; the positioning button
   * recentres on it and only restarts the client while it is still null.
   */
  private LatLng currentLatLng;
  private GeocodeSearch geocodeSearch;
  private City city;
  private String areaTitle;
  private Marker locationMarker;
  private Circle accuracyCircle;
  private CompassListener overlayManager;
  /**
   * Centre of the last reverse lookup, kept so onRegeocodeSearched can scope the POI search around
   * it.
   */
  private LatLonPoint searchPoint;
  private int fromType;
  private String hintText;
  /**
   * POI returned by the search screen; it is passed to the next POI listing once and then cleared.
   */
  private PoiItem selectedPoi;
  /**
   * Caller's point, read only when from is 2; the next location callback applies it once and then
   * nulls it.
   */
  private LatLonPoint lonPoint;
  /**
   * initData dereferences this for its rxErrorHandler, so it must be set before initData runs.
   */
  private AppComponent callback;

  /**
   * Needs aMap from initMap because it registers this activity for camera events;
   * searchAroundPoint and searchAddress would throw NullPointerException before this has run.
   */
  private void initGeocoder() {
    geocodeSearch = new GeocodeSearch(this);
    geocodeSearch.setOnGeocodeSearchListener(this);
    aMap.setOnCameraChangeListener(this);
  }

  /**
   * initData reads both extras: from picks the send label and search hint (1 or 2), and lonpoint
   * is read only when from is 2.
   */
  public static void start(Activity activity, int requestCode, int from, LatLonPoint lonPoint) {
    Intent intent = new Intent(activity, GaoDeMapActivity.class);
    intent.putExtra("from", from);
    intent.putExtra("lonpoint", lonPoint);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * The marker is created only once, and later calls with another position do nothing, so
   * onLocationChanged moves the existing marker with setPosition instead. Anchor 0.5, 0.5 centres
   * the icon on the point.
   */
  private void addLocationMarker(LatLng latLng) {
    if (locationMarker == null) {
      BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
              BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked));
      MarkerOptions markerOptions = new MarkerOptions();
      markerOptions.icon(bitmapDescriptor);
      markerOptions.anchor(0.5f, 0.5f);
      markerOptions.position(latLng);
      locationMarker = aMap.addMarker(markerOptions);
    }
  }

  /**
   * The radius is the fix accuracy in metres, e.g. 30 gives a 30 m circle; the handle is kept so
   * later fixes can move and resize it.
   */
  private void addAccuracyCircle(LatLng latLng, double accuracy) {
    CircleOptions options = new CircleOptions();
    options.strokeWidth(1f);
    options.fillColor(FILL_COLOR);
    options.strokeColor(STROKE_COLOR);
    options.center(latLng);
    options.radius(accuracy);
    this.accuracyCircle = aMap.addCircle(options);

  }

  /**
   * An existing map handle is reused, but the location source setup runs on every call.
   */
  private void initMap() {
    if (aMap == null) {
      aMap = mapView.getMap();
    }
    setupLocation();
  }

  private void setupLocation() {
    aMap.setLocationSource(this); //由本页提供定位数据
    aMap.getUiSettings().setMyLocationButtonEnabled(false); //隐藏高德地图定位按钮 true默认显示
    aMap.setMyLocationEnabled(true); //false不显示定位点并且不进行定位。

    // Started here and in onResume, stopped in onPause. Its marker is set once the
    // location marker exists.
    overlayManager = new CompassListener(this);
    if (overlayManager != null) {
      overlayManager.start();
    }
  }

  /**
   * Zoom 18 is used for POIs and caller points, while geocoded addresses use 15. A null target
   * leaves the camera where it is.
   */
  private void moveCameraToTarget() {
    if (null != targetLatLng) {
      aMap.animateCamera(
              CameraUpdateFactory.newLatLngZoom(targetLatLng, 18.0f));
    }
  }

  /**
   * The title shows parent and value joined by a space, and only when value has text, but the
   * forward geocode always joins them without a space: parent A and value B query "AB" within area
   * A.
   */
  private void updateTitleFromCity() {
    if (city != null) {
      String value = city.getValue();
      String fatherTitle = city.getFatherTitle();
      areaTitle = fatherTitle;
      if (TextDisplayUtils.hasText(value)) {
        tvLocationTitle.setText(fatherTitle + " " + value);
      }
      searchAddress(fatherTitle + value, fatherTitle);
    }
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.ac_gao_de_map;
  }

  /**
   * 逆地理编码查询
   *
   * @param point 查询中心点
   */
  public void searchAroundPoint(LatLonPoint point) {
    // Stored before the async call so the callback can pair its result with this point.
    searchPoint = point;
    //逆编码 根据经纬度得到位置名称
    RegeocodeQuery query = new RegeocodeQuery(point, 3000f,
            "autonavi");
    geocodeSearch.getFromLocationAsyn(query);
  }

  @Override
  public void onPoiSelected(PoiItem item) {
    LatLonPoint point = item.getLatLonPoint();
    if (point != null) {
      handleCameraChange = false;
      targetLatLng = new LatLng(point.getLatitude(), point.getLongitude());
      moveCameraToTarget();
    } else {
      ToastUtils.show(this, R.string.app_jw);
    }
  }

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    this.callback = appComponent;
  }

  /**
   * 搜索对应地址的经纬度
   *
   * @param address 地址
   * @param area    城市
   */
  public void searchAddress(String address, String area) {
    // The result arrives in onGeocodeSearched, which zooms to the first match.
    GeocodeQuery query = new GeocodeQuery(address, area);
    geocodeSearch.getFromLocationNameAsyn(query);
  }

  @Override
  public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
    locationChangedListener = onLocationChangedListener;
    if (locationClient == null) {
      locationClient = new AMapLocationClient(this);
      locationOption = new AMapLocationClientOption();
      //设置定位监听
      locationClient.setLocationListener(this);
      //设置定位模式为高精度模式
      locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      //设置定位参数
      locationClient.setLocationOption(locationOption);
      //启动定位
      locationClient.startLocation();
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    ImmersionBar.setTitleBar(this, findViewById(R.id.rl_title));
    //申请定位和读取手机状态权限
    PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
      @Override
      public void onRequestPermissionFailure(List<String> permissions) {
        ToastUtils.show(GaoDeMapActivity.this, "抱歉，无法获取您的定位");
      }

      @Override
      public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
        ToastUtils.show(GaoDeMapActivity.this, "抱歉，无法获取您的定位");
      }

      @Override
      public void onRequestPermissionSuccess() {
      }
    }, new RxPermissions(this), callback.rxErrorHandler(), "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE");
    // The map view must receive the saved state before initMap calls getMap.
    mapView.onCreate(savedInstanceState);
    geoSearchLayout.setInterfaceUpdataMap(this);
    // Defaults to 1 with no extra. Any value other than 1 or 2 leaves the send label and search
    // hint as they are and hintText null.
    fromType = getIntent().getIntExtra("from", 1);
    if (fromType == 1) {
      tvSend.setText(R.string.app_send);
      hintText = getString(R.string.app_near_schools);
      tvSearch.setHint(hintText);
    } else if (fromType == 2) {
      lonPoint = getIntent().getParcelableExtra("lonpoint");
      tvSend.setText(R.string.pickerview_submit);
      hintText = getString(R.string.app_search_y_locations);
      tvSearch.setHint(hintText);
    }
    initMap();
    initGeocoder();
  }

  @Override
  public void deactivate() {
    locationChangedListener = null;
    if (locationClient != null) {
      locationClient.stopLocation();
      locationClient.onDestroy();
    }
    locationClient = null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == 506) {
        updateTitleFromCity();
      } else if (requestCode == searchRequestCode) {
        selectedPoi = data.getParcelableExtra("value");
        lonPoint = selectedPoi.getLatLonPoint();
        // handleCameraChange stays true here, so this move does trigger a reverse lookup, and that
        // lookup is how selectedPoi reaches geoSearchLayout.
        targetLatLng = new LatLng(lonPoint.getLatitude(), lonPoint.getLongitude());
        moveCameraToTarget();
      }
    }
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {

  }

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    //地图移动结束后查询中心点位置，选中Item引起的移动除外
    if (handleCameraChange) {
      LatLng latLng = cameraPosition.target;
      searchAroundPoint(new LatLonPoint(latLng.latitude, latLng.longitude));
    } else {
      handleCameraChange = true;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mapView != null) {
      //销毁地图
      mapView.onDestroy();
    }
    // Releases the location client even when the map has not already deactivated it.
    deactivate();
    ImmersionBar.with(this).destroy();
  }

  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    if (rCode == 1000) {
      if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
              && geocodeResult.getGeocodeAddressList().size() > 0) {
        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
        aMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(TextDisplayUtils.toLatLng(address.getLatLonPoint()), 15));
      }
    } else {
      ToastUtils.show(this, String.valueOf(rCode));
    }
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    if (locationChangedListener != null && aMapLocation != null) {
      if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
        currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        if (followLocation) {
          // The first applied fix creates the circle and marker and hands the marker to the
          // compass listener; later fixes move and resize them.
          if (!locationInitialized) {
            locationInitialized = true;
            addAccuracyCircle(currentLatLng, aMapLocation.getAccuracy());
            addLocationMarker(currentLatLng);
            if (overlayManager != null) {
              overlayManager.setMarker(locationMarker);
            }
          } else {
            accuracyCircle.setCenter(currentLatLng);
            accuracyCircle.setRadius(aMapLocation.getAccuracy());
            locationMarker.setPosition(currentLatLng);
          }

          //移动地图
          aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18.0f));
          followLocation = false;
          locationClient.stopLocation();
        }
        Log.e("AmapErr", "定位成功呢location= " + currentLatLng);
      } else {
        String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
        Log.e("AmapErr", errText);
      }
    }

    // This runs after the device handling, so when both are present the camera ends on the
    // caller's point. currentLatLng is overwritten too, so the positioning button returns there
    // afterwards.
    if (lonPoint != null) {
      targetLatLng = new LatLng(lonPoint.getLatitude(), lonPoint.getLongitude());
      currentLatLng = targetLatLng;
      moveCameraToTarget();
      lonPoint = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (overlayManager != null) {
      overlayManager.stop();
    }
    //地图的生命周期管理接口
    mapView.onPause();
    locationInitialized = false;
  }

  @Override
  public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    if (rCode == 1000) {
      if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
              && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        areaTitle = regeocodeAddress.getCity();
        String township = regeocodeAddress.getTownship();
        tvLocationTitle.setText(areaTitle + " " + township);
        geoSearchLayout.searchPois("", areaTitle, searchPoint, selectedPoi);
        selectedPoi = null;
      }
    } else {
      ToastUtils.show(this, String.valueOf(rCode));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    //地图的生命周期管理接口
    mapView.onResume();

    if (overlayManager != null) {
      overlayManager.start();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Map state goes into the same bundle that initData later passes to mapView.onCreate.
    mapView.onSaveInstanceState(outState);
  }

  @OnClick({
          R.id.iv_left, R.id.tv_location_title,
          R.id.tv_send, R.id.tv_search, R.id.iv_positioning_button
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_left:
        com.jess.arms.utils.DeviceUtils.hideSoftKeyboard(this, view);
        finish();
        break;
      case R.id.tv_send:
        // Returns whatever the search layout has selected; with no selection the click is ignored
        // and the screen stays open.
        PoiItem item = geoSearchLayout.getSelectItem();
        if (item != null) {
          Intent intent = new Intent();
          intent.putExtra("value", item);
          setResult(RESULT_OK, intent);
          finish();
        }
        break;

      case R.id.tv_search:
        // Search opens only after a reverse lookup or city update has set areaTitle, so it is
        // always given a city.
        if (TextDisplayUtils.hasText(areaTitle)) {
          SearchLocationActivity.start(this, areaTitle, hintText);
        }
        break;
      case R.id.iv_positioning_button:
        // With a known position the camera recentres without a new request; otherwise the client
        // is restarted. Setting followLocation lets the next fix move the camera and stop the
        // client again.
        if (currentLatLng != null) {
          aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18.0f));
        } else {
          locationClient.startLocation();
        }
        followLocation = true;
        break;
    }
  }
}
