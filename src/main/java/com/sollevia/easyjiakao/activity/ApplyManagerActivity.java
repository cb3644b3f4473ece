/*
 * Collects a franchise application: province and city from a picker, plus school name, contact,
 * phone and address typed in, and posts them through MemberApi.saveFranchiser. Picker data comes
 * from the bundled province.json, which is parsed on a computation thread when the screen opens
 * and kept in cityData as three parallel lists. Submitting checks that all six values are
 * non-empty and that the network is up. The server's JSON reply is then shown as a toast, followed
 * by a confirmation dialog when it reports success.
 */
package com.sollevia.easyjiakao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.JsonBean;
import com.sollevia.easyjiakao.dialog.TipDialog;
import com.sollevia.easyjiakao.net.api.MemberApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.AssetReader;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.fastlib.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyManagerActivity extends ToolbarActivity {
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.et_school_name)
    EditText mEtSchoolName;
    @BindView(R.id.et_contact_people)
    EditText mEtContactPeople;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Empty until the load succeeds; then index 0 holds the JsonBean provinces, index 1 each
     * province's city names and index 2 each city's area names, all in the same province order.
     */
    private ArrayList<Object> cityData = new ArrayList<>();
    /**
     * True while a parse is running; both result handlers reset it so a later tap can retry.
     */
    private boolean loadingCities = false;
    /**
     * Province and city stay null until a picker selection, so isFormComplete fails until the user
     * picks a place.
     */
    private String province;
    private String city;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_manager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("代理申请");
        loadCityData();
    }

    @OnClick({R.id.btn_submit, R.id.tv_city, R.id.tv_province})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String schoolName = mEtSchoolName.getText().toString();
                String contactPeople = mEtContactPeople.getText().toString();
                String phone = mEtPhone.getText().toString();
                String address = mEtAddress.getText().toString();
                // A field holding only spaces counts as filled, since TextUtils.isEmpty checks
                // only for null or zero length.
                if (isFormComplete(province, city, schoolName, contactPeople, phone, address)) {
                    submitApply(province, city, schoolName, contactPeople, phone, address);
                } else {
                    ToastUtils.showShort("请完善申请表");
                }
                break;
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.tv_province:
                break;
            default:
        }
    }

    private void loadCityData() {
        // Returns while a parse is running or once data is held, so repeated taps on the city
        // field start at most one load.
        if (loadingCities || cityData.size() > 0) {
            return;
        }
        loadingCities = true;
        // The emitter sends one list and never completes; a JSONException thrown by buildCityData
        // reaches the error consumer instead.
        addDisposable(Observable.create(new ObservableOnSubscribe<ArrayList<Object>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<Object>> emitter) throws JSONException {
                emitter.onNext(buildCityData());
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                          @Override
                          public void accept(Object o) {
                              // The item is the list built by buildCityData, and storing it is
                              // what lets showCityPicker show a picker.
                              setCities((ArrayList<Object>) o);
                          }

                          public void setCities(ArrayList<Object> result) {
                              loadingCities = false;
                              cityData = result;
                          }
                      },
                        new Consumer() {
                            @Override
                            public void accept(Object o) {
                                onLoadError((Throwable) o);
                            }

                            public void onLoadError(Throwable e) {
                                loadingCities = false;
                                // cityData stays empty after a failure, so the next tap on the
                                // city field runs the load again.
                                ToastUtils.showLong("获取城市信息失败");
                            }
                        })
        );
    }

    /**
     * Builds the nested lists the picker uses. For a province with city A (areas x, y) and city B
     * (no areas) it adds ["A","B"] to cities and [["x","y"],[""]] to areas, because a city without
     * areas gets one empty entry so every city has at least one.
     */
    private ArrayList<Object> buildCityData() throws JSONException {
        ArrayList<Object> result = new ArrayList<>();
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
        ArrayList<JsonBean> jsonBeans = parseJsonBeans(new AssetReader().readAsset(this, "province.json"));
        for (int i = 0; i < jsonBeans.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaArr = new ArrayList<>();
            for (int j = 0; j < jsonBeans.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                cityList.add(jsonBeans.get(i).getCityList().get(j).getName());
                ArrayList<String> areaList = new ArrayList<>();
                if (jsonBeans.get(i).getCityList().get(j).getArea() == null ||
                        jsonBeans.get(i).getCityList().get(j).getArea().size() == 0) {
                    areaList.add("");
                } else {
                    for (int k = 0; k < jsonBeans.get(i).getCityList().get(j).getArea().size(); k++) {
                        areaList.add(jsonBeans.get(i).getCityList().get(j).getArea().get(k));
                    }
                }
                areaArr.add(areaList);
            }
            cities.add(cityList);
            areas.add(areaArr);
        }
        result.add(jsonBeans);
        result.add(cities);
        result.add(areas);
        return result;
    }

    /**
     * Each array element is serialised again and mapped by Gson to a JsonBean, keeping the file's
     * order; text that is not a JSON array makes the JSONArray constructor throw JSONException.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) throws JSONException {
        ArrayList<JsonBean> beans = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        Gson gson = new Gson();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            JsonBean jsonBean = gson.fromJson(jsonObject.toString(), JsonBean.class);
            beans.add(jsonBean);
        }
        return beans;
    }

    private void showCityPicker() {
        // The cities load in the background; a tap before they are in (or after the load failed)
        // starts the load again instead of showing an empty picker.
        if (cityData.isEmpty()) {
            loadCityData();
            return;
        }
        // These casts rely on buildCityData's order, index 0 provinces and index 1 city names; the
        // area lists at index 2 are not passed, so the picker has two columns.
        final List<JsonBean> provinces = (ArrayList<JsonBean>) cityData.get(0);
        final List<List<String>> cities = (ArrayList<List<String>>) cityData.get(1);

        // In the callback, options1 is the province row and options2 the city row within it. Rows
        // 0 and 2 take provinces[0]'s picker text and cities[0][2], and the label joins the two
        // with no separator.
        OptionsPickerView pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = provinces.get(options1).getPickerViewText();
                city = cities.get(options1).get(options2);
                mTvCity.setText(String.format("%s%s", province, city));
            }
        }).setTitleText("所在地区").setCancelColor(getResources().getColor(R.color.text9))
                .setSubmitColor(getResources().getColor(R.color.textBlue)).build();
        pickerView.setPicker(provinces, cities);
        pickerView.show();
    }

    private boolean isFormComplete(String province, String city, String schoolName,
                                   String contact, String phone, String address) {
        // All six must be non-empty; the first empty one short-circuits to false.
        return !TextUtils.isEmpty(province) &&
                !TextUtils.isEmpty(city) &&
                !TextUtils.isEmpty(schoolName) &&
                !TextUtils.isEmpty(contact) &&
                !TextUtils.isEmpty(phone) &&
                !TextUtils.isEmpty(address);
    }

    private void submitApply(String province, String city, String schoolName,
                             String contact, String phone, String address) {
        // When offline, the error string is shown and no request is made.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.connect_error);
            return;
        }
        RetrofitClient.getInstance().create(MemberApi.class)
                .saveFranchiser(province, city, schoolName, contact, phone, address)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(getLoadingDialog(), disposables) {
                    @Override
                    public void onNext(Object o) {
                        // The item is cast to ResponseBody and parsed by hand below.
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody response) {
                        try {
                            // response.string() reads the body; an IO error or a reply that is not
                            // JSON falls into the catch and shows the parse-error message.
                            JSONObject jsonObject = new JSONObject(response.string());
                            String tips = jsonObject.optString("tips");
                            // The server's tips text is shown whether or not the request
                            // succeeded, and a missing key gives an empty string from optString.
                            ToastUtils.showShort(tips);
                            boolean success = jsonObject.optBoolean("success");
                            // Only a true success flag opens the confirmation dialog; a missing or
                            // false flag leaves just the toast.
                            if (success) {
                                TipDialog tipDialog = new TipDialog(ApplyManagerActivity.this,
                                        "温馨提示", "亲，申请代理的资料已提交，一个工作日审核完成，请耐心等待，谢谢！", null);
                                tipDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showRes(R.string.parse_error);
                        }
                    }
                });
    }
}
