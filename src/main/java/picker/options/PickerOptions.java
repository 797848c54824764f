package picker.options;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import picker.listener.CustomLayoutListener;
import picker.listener.ItemSelectedListener;
import picker.listener.OptionsSelectListener;
import picker.listener.TimeSelectChangeListener;
import picker.listener.TimeSelectListener;

import java.util.Calendar;

/**
 * Everything the picker builders set, in one place: pickerType is 1 for an options picker and 2
 * for a time picker.
 */
public class PickerOptions {
    public final int pickerType;

    public Context context;
    public ViewGroup decorView;
    public int layoutRes;
    public int animationStyle;
    public Typeface typeface;
    public View.OnClickListener clickListener;
    public CustomLayoutListener customLayoutListener;
    public OptionsSelectListener optionsSelectListener;
    public ItemSelectedListener itemSelectedListener;
    public TimeSelectListener timeSelectListener;
    public TimeSelectChangeListener timeSelectChangeListener;

    public String titleText, submitText, cancelText;
    public int titleColor, titleSize, titleBgColor, buttonTextColor, contentBgColor, contentTextSize;
    public int textColorOut, selectedTextColor, dividerColor, dividerHeight;
    public WheelView.DividerType dividerType;
    public float lineSpacing;
    public int itemsVisibleCount, timeItemsVisibleCount;
    public int xOffsetFirst, xOffsetSecond, xOffsetThird, yOffset;
    public boolean cancelable, outsideCancelable, linkage, curved, lunarCalendar;
    public boolean cyclic, cyclicLoop, cyclicFirst, cyclicSecond, cyclicThird;

    public String labelFirst, labelSecond, labelThird;
    public int selectedFirst, selectedSecond, selectedThird;

    public boolean[] type;
    public Calendar date, startDate, endDate;
    public String labelYear, labelMonth, labelDay, labelHours, labelMinutes, labelSeconds;
    public int offsetYear, offsetMonth, offsetDay, offsetHours, offsetMinutes, offsetSeconds;

    public PickerOptions(int pickerType) {
        this.pickerType = pickerType;
    }
}
