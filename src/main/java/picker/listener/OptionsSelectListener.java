package picker.listener;

import android.view.View;

public interface OptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
