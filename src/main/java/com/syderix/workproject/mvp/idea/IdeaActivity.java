/*
 * Feedback form where the user picks an application, types feedback and submits it. Tapping the
 * selector asks the presenter for the application list, and queryAppList shows that list in a
 * right-side popup. An ApplicationListBean posted on EventBus sets the selector text and the id
 * field. Submit checks that a choice was made, that the text is non-empty and that it has no
 * characters in the isEmoji ranges, then sends token, id and text. On success the returned token
 * replaces the stored one and the screen closes.
 */
package com.syderix.workproject.mvp.idea;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.syderix.workproject.R;
import com.syderix.workproject.common.BaseActivity;
import com.syderix.workproject.entity.GridVo;
import com.syderix.workproject.entity.Status;
import com.syderix.workproject.util.SPHelper;
import com.syderix.workproject.view.CustomIdeaPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdeaActivity extends BaseActivity<IdeaPresenter> implements IdeaContract.View {

    private static final String TAG = "IdeaActivity";

    @BindView(R.id.idea_pop)
    SuperTextView ideaPop;
    @BindView(R.id.idea_et)
    EditText ideaEt;
    @BindView(R.id.idea_txt_num)
    TextView ideaTxtNum;
    @BindView(R.id.idea_sumbit)
    com.coorchice.library.SuperTextView ideaSumbit;

    /**
     * Application id sent with the feedback; it stays null until notification has run.
     */
    String id;

    @Override
    protected void initVariable() {
        // Pairs with the unregister in onDestroy; notification receives events only while this
        // activity is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindData() {
        ideaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    ideaTxtNum.setText("0/1000");
                } else {
                    // Counts UTF-16 units, so one emoji adds 2; for "hello" the label reads
                    // 5/1000.
                    ideaTxtNum.setText(s.length() + "/1000");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notification(GridVo.DataBean.ApplicationListBean applicationListBean) {
        ideaPop.setLeftString(applicationListBean.getApplicationName());
        // The last event wins, so choosing again replaces both the label and the id.
        id=applicationListBean.getApplicationId();
    }

    @OnClick({R.id.idea_pop, R.id.idea_sumbit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.idea_pop:
                presenter.queryAppList(SPHelper.get(this,"token",""));
                break;
            case R.id.idea_sumbit:
                // While the selector still shows this prompt text, notification has not run and id
                // is still null, so submitting stops here.
                if ("请选择软件系统进行反馈".equals(ideaPop.getLeftString())){
                    mToast("未选择应用");
                    return;
                }
                if (TextUtils.isEmpty(ideaEt.getText().toString())){
                    mToast("请输入意见");
                    return;
                }
                // Runs after the empty test, on the same untrimmed text that is sent.
                if (isEmoji(ideaEt.getText().toString())){
                    mToast("禁止输入特殊字符");
                    return;
                }
                presenter.sumbitIdea(SPHelper.get(this,"token",""),id,ideaEt.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_idea);
        setTitle("意见反馈", Color.parseColor("#000000"));
        // Views are bound before init(), so fields such as ideaEt are set for any setup it runs.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected IdeaPresenter createPresenter() {
        return new IdeaPresenter();
    }

    @Override
    public void queryAppList(GridVo gridVo) {
        // Each list response carries a token, and it replaces the stored one before the popup
        // opens.
        SPHelper.put(this,"token",gridVo.getToken());
        // isDestroyOnDismiss releases the popup on close, so each tap builds a new one from the
        // latest response.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .popupPosition(PopupPosition.Right)  //右边
                .hasStatusBarShadow(true) //启用状态栏阴影
                .asCustom(new CustomIdeaPopup(this,gridVo))
                .show();
    }

    @Override
    public void sumbitIdea(Status status) {
        mToast("感谢您的反馈");
        SPHelper.put(this,"token",status.getToken());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public boolean isEmoji(String string) {
        // The surrogate pairs form the code point ranges U+1F000–U+1F3FF and U+1F400–U+1F7FF, plus
        // U+2600–U+27FF.
        Pattern p = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        // find() succeeds on the first match anywhere, e.g. "ok ☀" hits U+2600; the pattern is
        // compiled again on each call.
        Matcher m = p.matcher(string);
        return m.find();
    }
}
