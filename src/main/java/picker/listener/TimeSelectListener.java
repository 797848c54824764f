package picker.listener;

import android.view.View;

import java.util.Date;

public interface TimeSelectListener {
    void onTimeSelect(Date date, View v);
}
