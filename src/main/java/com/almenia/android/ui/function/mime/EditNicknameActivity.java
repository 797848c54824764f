/*
 * Screen for editing the user's nickname. initData fills the field from the stored user info, and
 * an InputFilter limits the weighted length of what is typed. The clear button empties the field.
 * Save refuses empty text and otherwise hands the text to EditNicknameActivityPresenter, which
 * calls toSaveSuccess on success so the screen shows a toast and closes.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.data.model.UserManager;

public class EditNicknameActivity extends LocalMVPActivity<EditNicknameActivityContract.Presenter, EditNicknameActivityContract.View> implements EditNicknameActivityContract.View, View.OnClickListener {
    private ImageView ivBack;
    private ImageView ivClear;
    private EditText etNickname;
    private TextView tvCommoit;
    /**
     * Limit in weight units: a character below 128 counts 1 and any other counts 2. This allows 20
     * ASCII characters or 10 Chinese characters.
     */
    private final int maxLen = 20;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, EditNicknameActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public void initData() {
       // Fills the field only when user info exists and the stored nickname is not blank.
       if (UserManager.getInstance().getUserInfo() != null && !StringUtil.isBlank(UserManager.getInstance().getUserInfo().NickName)) {
           etNickname.setText(UserManager.getInstance().getUserInfo().NickName);
       }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvCommoit.setOnClickListener(this);
        ivClear.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_edit_nickname_back);
        etNickname = findViewById(R.id.ev_activity_edit_nickname_save);
        ivClear = findViewById(R.id.iv_edit_clear);
        // filter is a field set up when the object is created, so it already exists when initView
        // runs.
        etNickname.setFilters(new InputFilter[]{filter});
        tvCommoit = findViewById(R.id.tv_activity_edit_nickname_save);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_edit_nickname_back:
                finish();
                break;
            case R.id.iv_edit_clear:
                etNickname.setText("");
                break;
            case R.id.tv_activity_edit_nickname_save:
                // Only fully empty text is rejected; text made only of spaces is sent.
                if (TextUtils.isEmpty(etNickname.getText().toString())) {
                    Toaster.show(getResources().getString(R.string.hint_nickname));
                    return;
                }
                mPresenter.toSaveNiackName(etNickname.getText().toString());
                break;
        }
    }

    @Override
    public void toSaveSuccess() {
        Toaster.show(getResources().getString(R.string.save_nickname));
        finish();
    }

    @Override
    public EditNicknameActivityContract.Presenter getPresenter() {
        return new EditNicknameActivityPresenter();
    }

    @Override
    public EditNicknameActivityContract.View getMvpView() {
        return this;
    }
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source,
                                   int start,
                                   int end,
                                   Spanned dest,
                                   int dstart,
                                   int dend) {
            //source:当前输入的字符
            //start:输入字符的开始位置
            //dest：当前已显示的内容
            //dstart:当前光标开始位置

            int dindex = 0;
            int count = 0;

            // Weighs the current text, excluding any selected range about to be replaced, and
            // stops once past maxLen.
            while (count <= maxLen && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                // dindex has already been advanced, so this test is true for characters at indexes
                // dstart up to dend minus 1. That is the range the new input replaces, so it is
                // left out of the count.
                if (dindex > dstart && dindex <= dend) {
                    continue;
                }
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            if (count > maxLen) {
                return dest.subSequence(0, dindex - 1);
            }

            int sindex = 0;
            // Adds the weight of each new character until the running total passes maxLen.
            while (count <= maxLen && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            if (count > maxLen) {
                // The last character counted pushed the total past the limit, so it is dropped.
                // Example: 18 ASCII characters shown and "中文" typed: "中" brings the total to 20
                // and is still allowed, "文" brings it to 22, sindex goes from 2 back to 1, and
                // only "中" is inserted.
                sindex--;
            }


            // Returning all of the new text accepts it unchanged; returning an empty sequence
            // (sindex 0) rejects the input entirely.
            return source.subSequence(0, sindex);
        }
    };
}
