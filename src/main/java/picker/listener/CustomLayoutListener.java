package picker.listener;

import android.view.View;

public interface CustomLayoutListener {
    void customLayout(View v);
}
