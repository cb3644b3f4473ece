/*
 * Edits the user's share card. On start it fetches the current values, fills the five text fields
 * and shows the three images, whose server paths are kept in thumbs. Tapping an image slot opens a
 * picker; the chosen URI is stored in pickedImages at that slot and previewed. Save reads every
 * newly picked image into memory and uploads them all in one multipart request. It copies the
 * returned paths into thumbs and then posts the five texts with the three paths. The screen closes
 * only when the reply says it succeeded.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.net.ShareBean;
import com.sollevia.easyjiakao.bean.net.UploadBean;
import com.sollevia.easyjiakao.net.api.LinkApi;
import com.sollevia.easyjiakao.net.api.SiteApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.BaseObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.ImagePicker;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.easyjiakao.widget.CustomerScrollView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Okio;

import org.json.JSONObject;

/**
 * 修改分享信息：五项文字与三张图片，新选的图片先上传再保存
 */
public class ChangeShareActivity extends ToolbarActivity {

    /**
     * Matched in onActivityResult to tell the picker result apart.
     */
    private static final int REQUEST_PICK = 100;

    @BindView(R.id.et1)
    EditText mEt1;
    @BindView(R.id.et2)
    EditText mEt2;
    @BindView(R.id.et3)
    EditText mEt3;
    @BindView(R.id.et4)
    EditText mEt4;
    @BindView(R.id.et5)
    EditText mEt5;
    @BindView(R.id.layout_content)
    CustomerScrollView mLayoutContent;
    @BindViews({R.id.iv1, R.id.iv2, R.id.iv3})
    List<ImageView> mImageViews;

    /**
     * The saved paths of the three images, and the images picked but not yet uploaded.
     */
    private String[] thumbs = new String[3];
    /**
     * A null entry means the slot has no new image; an entry is cleared once its upload has
     * succeeded.
     */
    private Uri[] pickedImages = new Uri[3];
    /**
     * Set when a slot is tapped and read when the picker returns, linking the result to the slot
     * that asked for it.
     */
    private int pickIndex;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeShareActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_share;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("修改分享信息");
        loadShareLink();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv1:
            case R.id.iv2:
            case R.id.iv3:
                // Index in binding order iv1, iv2, iv3, so 0, 1 or 2.
                pickIndex = mImageViews.indexOf(view);
                if (!new ImagePicker(this).pickImage(REQUEST_PICK)) {
                    ToastUtils.showShort("没有可以选择图片的应用");
                }
                break;
            case R.id.btn_save:
                uploadImages();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI leaves the slot unchanged.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Picking again for the same slot replaces the earlier URI.
            pickedImages[pickIndex] = data.getData();
            ImageLoader.with(this).loadObject(data.getData()).into(mImageViews.get(pickIndex));
        }
    }

    private void loadShareLink() {
        RetrofitClient.getInstance().create(LinkApi.class).getShareLinks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShareBean>(getLoadingDialog(), disposables) {
                    @Override
                    public void onSuccess(ShareBean bean) {
                        ShareBean.ResultBean result = bean.getResult();
                        mEt1.setText(result.getSharename());
                        mEt2.setText(result.getStrmobile());
                        mEt3.setText(result.getStraddress());
                        mEt4.setText(result.getStrcontact());
                        mEt5.setText(result.getStrremark());
                        // The paths are kept as the server gave them, because saveShareLink sends
                        // them back unchanged when no new image replaces them.
                        thumbs[0] = result.getThumb1();
                        thumbs[1] = result.getThumb2();
                        thumbs[2] = result.getThumb3();
                        for (int i = 0; i < 3; i++) {
                            // Each stored path goes through ImageUrlUtils.getUrl before loading.
                            // The placeholder image is set on each slot.
                            ImageLoader.with(ChangeShareActivity.this).loadString(ImageUrlUtils.getUrl(thumbs[i]))
                                    .placeholderRes(R.drawable.ic_picture_normal).into(mImageViews.get(i));
                        }
                    }
                });
    }

    /**
     * Uploads the newly picked images, if any, then saves the card with their paths.
     */
    private void uploadImages() {
        // indexes records which slot each part came from, so the k-th uploaded result maps back to
        // its slot. For example, picks in slots 0 and 2 give parts file1 and file3 and indexes [0,
        // 2]; result 0 then goes to thumbs[0] and result 1 to thumbs[2].
        final List<Integer> indexes = new ArrayList<>();
        List<MultipartBody.Part> parts = new ArrayList<>();
        try {
            for (int i = 0; i < 3; i++) {
                if (pickedImages[i] != null) {
                    InputStream in = getContentResolver().openInputStream(pickedImages[i]);
                    // The whole image is read into a byte array before the request is built.
                    byte[] bytes = Okio.buffer(Okio.source(in)).readByteArray();
                    in.close();
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), bytes);
                    // The form field is fileN and the file name thumbN.jpg, where N is the slot
                    // plus one.
                    parts.add(MultipartBody.Part.createFormData("file" + (i + 1), "thumb" + (i + 1) + ".jpg", body));
                    indexes.add(i);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("读取图片失败");
            return;
        }
        // With no new images, the save goes straight out with the existing paths.
        if (parts.isEmpty()) {
            saveShareLink();
            return;
        }
        RetrofitClient.getInstance().create(SiteApi.class).uploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UploadBean>(getLoadingDialog(), disposables) {
                    @Override
                    public void onSuccess(UploadBean bean) {
                        // Requires the server to return one result per part, in the same order as
                        // the parts.
                        for (int k = 0; k < indexes.size(); k++) {
                            thumbs[indexes.get(k)] = bean.getResult().get(k).getPath();
                            // Cleared so that a second save does not upload the same image again.
                            pickedImages[indexes.get(k)] = null;
                        }
                        saveShareLink();
                    }
                });
    }

    private void saveShareLink() {
        // Sends the five fields in the order et1 to et5, then thumbs 0 to 2.
        RetrofitClient.getInstance().create(LinkApi.class)
                .saveShareLink(mEt1.getText().toString(), mEt2.getText().toString(), mEt3.getText().toString(),
                        mEt4.getText().toString(), mEt5.getText().toString(), thumbs[0], thumbs[1], thumbs[2])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>(getLoadingDialog(), disposables) {
                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            // The body is read once, as a string, and parsed as JSON.
                            JSONObject json = new JSONObject(response.string());
                            // The tips text is shown whether the save succeeded or not.
                            ToastUtils.showShort(json.optString("tips"));
                            // optString gives an empty string when the key is missing, so a reply
                            // without "success" keeps the screen open.
                            if (json.optString("success").equals("true")) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }
}
