package com.dreamfish.com.autocalc;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almenia.android.R;
import com.almenia.android.ui.gui.SplashActivity;
import com.evtedex.commcon.widget.base.LocalActivity;
import com.evtedex.utils.SharedPreUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The calculator behind the app-mask launcher icon: digits, + - × ÷, = and clear, with × and ÷
 * taken before + and -. While the mask is on, typing the mask password and pressing = opens the
 * app.
 */
public class JisuanqiMainActivity extends LocalActivity {

    private static final String[][] KEYS = {{"7", "8", "9", "÷"}, {"4", "5", "6", "×"}, {"1", "2", "3", "-"}, {"C", "0", "=", "+"}};

    private TextView tvDisplay;
    private final StringBuilder expr = new StringBuilder();

    @Override
    public int getLayoutId() {
        return R.layout.activity_jisuanqi_main;
    }

    @Override
    public void initView() {
        tvDisplay = findViewById(R.id.tv_jisuanqi_display);
        LinearLayout keys = findViewById(R.id.ll_jisuanqi_keys);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(this);
            for (String key : row) {
                TextView tv = new TextView(this);
                tv.setText(key);
                tv.setTextSize(26);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(v -> onKey(key));
                line.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            keys.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public void initData() {
        show();
    }

    @Override
    public void initListener() {
    }

    private void onKey(String key) {
        char c = key.charAt(0);
        if (Character.isDigit(c)) {
            if ("Error".contentEquals(expr)) expr.setLength(0);
            expr.append(c);
        } else if (c == 'C') {
            expr.setLength(0);
        } else if (c == '=') {
            if (isMaskPassword()) {
                SplashActivity.toActivity(this);
                finish();
                return;
            }
            expr.replace(0, expr.length(), evaluate(expr.toString()));
        } else if (expr.length() > 0 && !"Error".contentEquals(expr)) {
            if (!Character.isDigit(expr.charAt(expr.length() - 1))) expr.setLength(expr.length() - 1);
            expr.append(c);
        }
        show();
    }

    private boolean isMaskPassword() {
        String pwd = SharedPreUtil.getString(this, "sp_app_mask_pwd", "");
        return SharedPreUtil.getBoolean(this, "sp_app_mask_enabled", false) && !pwd.isEmpty() && pwd.contentEquals(expr);
    }

    private void show() {
        tvDisplay.setText(expr.length() == 0 ? "0" : expr);
    }

    /** The value of digits joined by + - × ÷, or "Error" for a division by zero. */
    static String evaluate(String text) {
        if (text.isEmpty()) return "";
        List<BigDecimal> terms = new ArrayList<>();
        BigDecimal term = null;
        char op = text.charAt(0) == '-' ? '-' : '+';
        int i = op == '-' ? 1 : 0;
        while (i < text.length()) {
            int start = i;
            while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) i++;
            if (start == i) break;
            BigDecimal num = new BigDecimal(text.substring(start, i));
            if (op == '×') {
                term = term.multiply(num);
            } else if (op == '÷') {
                if (num.signum() == 0) return "Error";
                term = term.divide(num, 10, BigDecimal.ROUND_HALF_UP);
            } else {
                if (term != null) terms.add(term);
                term = op == '-' ? num.negate() : num;
            }
            if (i < text.length()) op = text.charAt(i++);
        }
        BigDecimal sum = term == null ? BigDecimal.ZERO : term;
        for (BigDecimal t : terms) sum = sum.add(t);
        sum = sum.stripTrailingZeros();
        return sum.signum() == 0 ? "0" : sum.toPlainString();
    }
}
