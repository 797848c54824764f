/*
 * Turns a latitude/longitude pair into country, province and city names and hands them to a
 * LocationCallback. latLngToAddress asks the platform Geocoder, using a Chinese locale, for one
 * address. It takes either the locality or the sub-admin area as the city, normalises the three
 * names through filterSpecialArea, and then calls coordinateArea on the callback set by
 * setCallback. Any failure is reported as three empty strings, while an empty geocoder result
 * produces no callback at all.
 */
package com.evtedex.commcon.local;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.evtedex.utils.Util;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *将经纬度转化为地址信息
 */
public class LatLngToAddress {

    private LocationCallback mCallback;

    /**
     * 包含类型信息
     * @param jsonArray 类型数组
     * @param key 要查找的类型
     * @return 数组中是否包含该类型
     */
    private boolean containType(JSONArray jsonArray,String key){
        // Compares the string form of each element to key and stops at the first match. A null or
        // empty array gives false, and an element that throws JSONException is logged and skipped.
        boolean is = false;
        if((jsonArray!=null)&&(jsonArray.length()>0)){
            int num = jsonArray.length();
            for(int i=0;i<num;i++){
                try {
                    String name = jsonArray.get(i).toString();
                    if(name.equals(key)){
                        is = true;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return is;
    }
    /**
     * Maps raw geocoder names onto short region names and returns them as {country, province,
     * city}. Example: 中国, 广东省, 广州市 gives province 广东 and city 广州. The four municipalities put the
     * same name in both slots. For 台湾 the city is taken from the province after stripping 县 and 市.
     * Any other country keeps its name, but the other two slots become empty. A null country
     * throws, and the caller's catch turns that into empty strings.
     */
    private String[] filterSpecialArea(String country,String province,String city){
        String name;
        if(country.equals("香港")){
            name = "香港";
            province = "香港";
        }else if(country.equals("澳门")){
            name = "澳门";
            province = "澳门";
        }else if(country.equals("台湾")){
            name = province.replaceAll("县","").replaceAll("市","");
            province = "台湾";
        }else if(country.equals("中国")){
            //去掉省、市后缀
            province = province.replaceAll("省","");
            name = city.replaceAll("市","");
            //对特殊的直辖市以及自治区进行划分
            if(province.contains("北京")){
                name = "北京";
                province = "北京";
            }else if(province.contains("天津")){
                name = "天津";
                province = "天津";
            }else if(province.contains("上海")){
                name = "上海";
                province = "上海";
            }else if(province.contains("重庆")){
                name = "重庆";
                province = "重庆";
            }else if(province.contains("新疆")){
                province = "新疆";
            }else if(province.contains("西藏")){
                province = "西藏";
            }else if(province.contains("广西")){
                province = "广西";
            }else if(province.contains("内蒙古")){
                province = "内蒙古";
            }else if(province.contains("宁夏")){
                province = "宁夏";
            }
        }else{
            province = name = "";
        }
        return new String[]{country,province,name};
    }



    /**
     * 将经纬度转化为地址的函数
     * @param c 上下文，可以是Activity 或者其他
     * @param lat 纬度信息
     * @param lng 经度信息
     * @param isNet 为true时使用locality作为城市，否则使用subAdminArea
     */
    public void latLngToAddress(Context c, double lat, double lng,boolean isNet) throws IOException {
        try{
            Geocoder coder = new Geocoder(c, Locale.CHINA);
            // At most one result is requested. The geocoder can throw IOException when its service
            // is unavailable, and that falls into the catch below.
            List<Address> cityList = coder.getFromLocation(lat, lng, 1);
            if(!Util.isCollectionEmpty(cityList)) {
                Address curPos = cityList.get(0);
                String cityName = curPos.getSubAdminArea();
                // Callers decide the city field: LocaltionModel passes true (locality),
                // LocationModel passes false (sub-admin area).
                if(isNet) {
                    cityName = curPos.getLocality();
                }
                String[] citys = filterSpecialArea(curPos.getCountryName(),curPos.getAdminArea(),cityName);
                if(mCallback != null) {
                    mCallback.coordinateArea(citys[0],citys[1],citys[2]);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            if(mCallback != null) {
                mCallback.coordinateArea("", "","");
            }
        }

    }

    public void setCallback(LocationCallback mCallback){
        this.mCallback = mCallback;
    }
}
