package picker.listener;

import java.util.Date;

public interface TimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
