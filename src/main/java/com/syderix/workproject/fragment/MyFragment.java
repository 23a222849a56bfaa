/*
 * Shows the signed-in user's profile from values read through SPHelper, and wires each row to
 * start another activity, open the QR scanner, or log out. Tapping the avatar starts a one-photo
 * album pick under request code 101. onActivityResult then crops that photo 1:1 into a new file,
 * and a later result under request code 1001 uploads that file with the stored token. On status 0,
 * upload shows the returned URL and stores it as headImg, so later views load it from there. The
 * field file carries the crop target from the first of these two onActivityResult calls to the
 * second.
 */
package com.syderix.workproject.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.example.qrcode.ScannerActivity;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TException;
import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.R;
import com.syderix.workproject.entity.GridVo;
import com.syderix.workproject.entity.UploadEntity;
import com.syderix.workproject.http.NetClient;
import com.syderix.workproject.http.UpLoadCallBack;
import com.syderix.workproject.mvp.ChangeMailActivity;
import com.syderix.workproject.mvp.ChangePasswordActivity;
import com.syderix.workproject.mvp.ChangePhoneActivity;
import com.syderix.workproject.mvp.PrivacyActivity;
import com.syderix.workproject.mvp.UserActivity;
import com.syderix.workproject.mvp.WebViewActivity;
import com.syderix.workproject.mvp.login.LoginActivity;
import com.syderix.workproject.mvp.main.MainActivity;
import com.syderix.workproject.util.GlidUtils;
import com.syderix.workproject.util.GlideEngine;
import com.syderix.workproject.util.SPHelper;
import com.syderix.workproject.util.SuccinctProgress;
import com.syderix.workproject.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile page. It extends TakePhotoFragment so getTakePhoto() can crop the picked avatar. Every
 * listener and preference read goes through activity, the host MainActivity, which onViewCreated
 * takes again so that a fragment the system recreates through the no-argument constructor has it.
 */
public class MyFragment extends TakePhotoFragment {

    /**
     * Set by the one-argument constructor and again in onViewCreated; when the no-argument
     * constructor is used it stays null until onViewCreated runs.
     */
    MainActivity activity;
    SuperTextView popChangePhone;
    /**
     * Photos last returned by the album; handed back to it as the preselection and replaced on
     * each result with code 101.
     */
    private ArrayList<Photo> selectedPhotoList = new ArrayList<>();
    SuperTextView popChangeMail;
    SuperTextView popChangePasss;
    SuperTextView popChangeYijian;
    SuperTextView popUser;
    SuperTextView popYinsi;
    com.coorchice.library.SuperTextView popOut;
    RelativeLayout popSao;
    TextView popName;
    TextView popNameId;
    ImageView popHead;
    ImageView popSex;
    TextView popCompany;
    TextView popLevel;
    /**
     * Crop destination created while handling result 101 and read by result 1001; it must be set
     * by a 101 result before a 1001 result arrives.
     */
    File file;

    /**
     * The system recreates the fragment through this constructor; activity is then filled in by
     * onViewCreated.
     */
    public MyFragment() {

    }

    public MyFragment(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my, container, false);
        // The views used below are looked up by findViewById in onViewCreated, not through this
        // binding.
        ButterKnife.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the host here so the listeners below work whichever constructor built the
        // fragment; the cast requires the host to be a MainActivity.
        activity = (MainActivity) getActivity();
        popSao = view.findViewById(R.id.pop_sao);
        popName = view.findViewById(R.id.pop_name);
        popNameId = view.findViewById(R.id.pop_name_id);
        popHead = view.findViewById(R.id.pop_head);
        popSex = view.findViewById(R.id.pop_sex);
        popCompany = view.findViewById(R.id.pop_company);
        popLevel = view.findViewById(R.id.pop_level);
        popChangePhone = view.findViewById(R.id.pop_change_phone);
        popChangeMail = view.findViewById(R.id.pop_change_mail);
        popChangePasss = view.findViewById(R.id.pop_change_passs);
        popChangeYijian = view.findViewById(R.id.pop_change_yijian);
        popUser = view.findViewById(R.id.pop_user);
        popYinsi = view.findViewById(R.id.pop_yinsi);
        popOut = view.findViewById(R.id.pop_out);
        popSao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ScannerActivity.class);
                // Started on the activity, so the result with code 1 goes to MainActivity's
                // onActivityResult, not to this fragment.
                activity.startActivityForResult(intent, 1);
            }
        });
        popChangePhone.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                activity.startActivity(new Intent(activity, ChangePhoneActivity.class));
            }
        });
        popChangePasss.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
            }
        });
        popChangeMail.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                activity.startActivity(new Intent(activity, ChangeMailActivity.class));
            }
        });
        popChangeYijian.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                Intent intentNewS = new Intent(activity, WebViewActivity.class);
                // The stored token travels as a query parameter; with no token stored, the URL
                // ends in an empty token=.
                intentNewS.putExtra("url", Constants.baseH5Url + "/#/feedback/index?token=" + SPHelper.get(activity, "token", ""));
                activity.startActivity(intentNewS);
            }
        });
        popUser.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                activity.startActivity(new Intent(activity, UserActivity.class));
            }
        });
        popYinsi.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                activity.startActivity(new Intent(activity, PrivacyActivity.class));
            }
        });
        popOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first, so any later read of token returns an empty string.
                SPHelper.put(activity, "token", "");
                GridVo.DataBean.ApplicationListBean applicationListBean = new GridVo.DataBean.ApplicationListBean();
                // A bean with flag "3" is posted to the subscribers of the default EventBus before
                // the screen changes.
                applicationListBean.setFlag("3");
                EventBus.getDefault().post(applicationListBean);
                // LoginActivity starts and the host finishes only after the 600 ms sleep on this
                // thread; if an exception occurs, it is printed and the switch does not happen.
                Thread myThread = new Thread() {///创建一个线程
                    @Override
                    public void run() {

                        try {
                            sleep(600);//线程暂停600毫秒
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                            activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                myThread.start();//启动线程

            }
        });
        String name = SPHelper.get(activity, "name", "");
        String phone = SPHelper.get(activity, "phone", "");
        // Masks the middle four of eleven consecutive digits, so 13812345678 becomes 138****5678;
        // a phone string without eleven digits in a row is shown unchanged.
        String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        String oaDeptName = SPHelper.get(activity, "oaDeptName", "");
        String deptName = SPHelper.get(activity, "deptName", "");
        String headImg = SPHelper.get(activity, "headImg", "");
        String position = SPHelper.get(activity, "position", "");
        String level = SPHelper.get(activity, "level", "");
        String sex = SPHelper.get(activity, "sex", "0");
        popName.setText(name);
        popNameId.setText("手机号: " + maskedPhone);
        // An empty oaDeptName is followed by deptName; otherwise position follows oaDeptName.
        if (TextUtils.isEmpty(oaDeptName)) {
            popCompany.setText(oaDeptName + "  " + deptName);
        } else {
            popCompany.setText(oaDeptName + "  " + position);
        }
        // INVISIBLE keeps the badge's space in the layout; the empty text is still set on the next
        // line.
        if (TextUtils.isEmpty(level)) {
            popLevel.setVisibility(View.INVISIBLE);
        }
        popLevel.setText(level);
        // With no stored headImg the icon follows sex: "2" picks icon_woman, and any other value,
        // including the default "0", picks icon_man.
        if (TextUtils.isEmpty(headImg)) {
            if ("2".equals(sex)) {
                Glide.with(this).load(R.mipmap.icon_woman).into(popHead);
            } else {
                Glide.with(this).load(R.mipmap.icon_man).into(popHead);
            }
        } else {
            GlidUtils.showCircle(this, headImg, popHead);
        }
        popHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101 is matched in onActivityResult; the authority string has to
                // match a provider authority declared for the app.
                EasyPhotos.createAlbum(getActivity(), true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.syderix.workproject.fileprovider")
                        .setPictureCount(1)
                        .setSelectedPhotos(selectedPhotoList)
                        .start(101);
            }
        });
    }


    /**
     * Shows a progress dialog over the host with an empty message; each call should be paired with
     * dismissLoading.
     */
    public void showLoading() {
        SuccinctProgress.showSuccinctProgress(getActivity(), "", 2, false, true);
    }

    public void dismissLoading() {
        SuccinctProgress.dismiss();
    }

    /**
     * The response is parsed on the callback's thread, and the view work is posted to the UI
     * thread through activity, which stays set after the page is left. Only status 0 changes the
     * avatar, shown only while the fragment is still added. Any other status or a failure leaves
     * the image and the stored headImg as they were; a failure is shown as Constants.netError.
     */
    public void upload(String token, String path) {
        NetClient.getNetClient().upload(Constants.baseUrl + "/api/person/upload", path, token, new UpLoadCallBack() {
            @Override
            public void onUpLoad(String json) {
                UploadEntity uploadEntity = new Gson().fromJson(json, UploadEntity.class);
                if (uploadEntity.getStatus() == 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(activity, "上传成功");
                            // headImg is stored even when the image load is skipped, so the next
                            // onViewCreated shows the new avatar.
                            if (isAdded()) {
                                GlidUtils.showCircle(MyFragment.this, uploadEntity.getData().getShowUrl(), popHead);
                            }
                            SPHelper.put(activity, "headImg", uploadEntity.getData().getShowUrl());
                        }
                    });

                }
            }

            @Override
            public void onFailure(String msg) {
                activity.runOnUiThread(() -> ToastUtils.showToast(activity, Constants.netError));
            }
        });
    }

    private CropOptions getCropOptions() {
        // false is passed to setWithOwnCrop, and the 1:1 aspect gives a square crop.
        boolean isUseOwnCrop = false;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(isUseOwnCrop);
        return builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                // The old list is cleared before the reference is swapped for the returned one, so
                // the next album launch preselects the new pick.
                selectedPhotoList.clear();
                selectedPhotoList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                // Only a single photo starts a crop; an empty list leaves file as it was.
                if (selectedPhotoList.size() == 1) {
                    // A millisecond timestamp names the file, as in <millis>.jpg at the external
                    // storage root, so each crop writes to a new file.
                    file = new File(Environment.getExternalStorageDirectory(),
                            "/" + System.currentTimeMillis() + ".jpg");
                    Uri uri = Uri.fromFile(file);
                    try {
                        // The crop output goes to uri, which points at file; if a TException is
                        // thrown, it is printed and a failure toast is shown.
                        getTakePhoto().onCrop(selectedPhotoList.get(0).uri, uri, getCropOptions());
                    } catch (TException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(getActivity(), "图片裁剪失败");
                    }
                }
            } else if (requestCode == 1001) {
                // Treated as the crop result: it uploads the path of the file created for the 101
                // request, with the stored token or an empty one if none is stored.
                upload(SPHelper.get(getActivity(), "token", ""), file.getPath());
            }
        }
    }

}
