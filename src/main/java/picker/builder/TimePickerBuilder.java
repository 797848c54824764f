/*
 * Builds the settings for a date/time picker by filling one PickerOptions object that the
 * constructor creates, then wraps it in a TimePickerView in build(). Each setter stores its
 * argument into a field and returns this for chaining, without validation. Some setters write
 * fields whose names differ from their own: setTextXOffset fills yOffset, setItemsSpacing fills
 * itemsVisibleCount, setItemsVisibleCount fills timeItemsVisibleCount, and setDividerVisible fills
 * linkage. Callers should therefore check which field a call ends up in.
 */
package picker.builder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.contrarywind.view.WheelView;

import picker.listener.CustomLayoutListener;
import picker.listener.TimeSelectChangeListener;
import picker.listener.TimeSelectListener;
import picker.options.PickerOptions;
import picker.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    /**
     * The one options object shared by all setters and passed unchanged to the view in build().
     */
    private PickerOptions pickerOptions;

    /**
     * 此方法用来初始化时间选择器必须的参数
     *
     * @param context     上下文
     * @param listener    时间选择监听
     */
    public TimePickerBuilder(Context context, TimeSelectListener listener) {
        // Argument 2 distinguishes this options object from the one the options builder creates
        // with 1. The context and time listener are set only here.
        pickerOptions = new PickerOptions(2);
        pickerOptions.context = context;
        pickerOptions.timeSelectListener = listener;
    }

    /**
     * 设置初始时间
     *
     * @param date Calendar
     */
    public TimePickerBuilder setDate(Calendar date) {
        // The Calendar reference is stored, not copied here, so later changes to it by the caller
        // reach the same object.
        pickerOptions.date = date;
        return this;
    }

    /**
     * @param listener 时间点击的监听
     */
    public TimePickerBuilder setOnTimeChangeListener(TimeSelectChangeListener listener) {
        // Kept apart from timeSelectListener, so a change listener and a final-selection listener
        // can both be set.
        pickerOptions.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * @param listener 点击的监听
     */
    public TimePickerBuilder setOnClickListener(android.view.View.OnClickListener listener) {
        pickerOptions.clickListener = listener;
        return this;
    }

    /**
     * @param layoutRes      自定义布局
     * @param listener 自定义布局监听
     */
    public TimePickerBuilder setCustomLayout(int layoutRes, CustomLayoutListener listener) {
        // The layout and its listener are replaced together on each call.
        pickerOptions.layoutRes = layoutRes;
        pickerOptions.customLayoutListener = listener;
        return this;
    }

    /**
     * @param layoutAnimationCode 自定义动画
     */
    public TimePickerBuilder setAnimationStyleTime(int layoutAnimationCode) {
        pickerOptions.animationStyle = layoutAnimationCode;
        return this;
    }

    /**
     * @param textContentYear   年的单位
     * @param textContentMonth  月的单位
     * @param textContentDay    日的单位
     * @param textContentHours  时的单位
     * @param textContentMinutes  分的单位
     * @param textContentSeconds  秒的单位
     */
    public TimePickerBuilder setLabels(String textContentYear, String textContentMonth ,
                                       String textContentDay , String textContentHours ,
                                       String textContentMinutes, String textContentSeconds) {
        // All six unit labels are written on every call, so passing null for one clears that
        // label.
        pickerOptions.labelYear = textContentYear;
        pickerOptions.labelMonth = textContentMonth;
        pickerOptions.labelDay = textContentDay;
        pickerOptions.labelHours = textContentHours;
        pickerOptions.labelMinutes = textContentMinutes;
        pickerOptions.labelSeconds = textContentSeconds;
        return this;
    }


    /**
     * @param text 显示的标题
     */
    public TimePickerBuilder setTitleText(String text) {
        pickerOptions.titleText = text;
        return this;
    }

    /**
     * @param textColorCenter 滚动区文字的颜色
     */
    public TimePickerBuilder setTextColorOut(@ColorInt int textColorCenter) {
        // The value ends up in textColorOut.
        pickerOptions.textColorOut = textColorCenter;
        return this;
    }

    /**
     * @param colorTitle 标题文字的颜色
     */
    public TimePickerBuilder setTitleColor(@ColorInt int colorTitle) {
        pickerOptions.titleColor = colorTitle;
        return this;
    }

    /**
     * 设置条件选择器上按钮文字的颜色
     *
     * @param textColorConfirm 确定按钮文字的颜色
     */
    public TimePickerBuilder setSubmitColor(int textColorConfirm) {
        // Fills buttonTextColor, the only button-colour field this builder writes.
        pickerOptions.buttonTextColor = textColorConfirm;
        return this;
    }


    /**
     * 设置顶部区域背景
     *
     * @param bgColorTitle 顶部区域的背景
     */
    public TimePickerBuilder setBgColor(int bgColorTitle) {
        // Sets the title strip colour, titleBgColor. setContentBgColor fills contentBgColor
        // instead.
        pickerOptions.titleBgColor = bgColorTitle;
        return this;
    }

    public TimePickerBuilder setContentBgColor(int bgColorContent) {
        pickerOptions.contentBgColor = bgColorContent;
        return this;
    }

    /**
     * 设置确定按钮的文字
     *
     * @param submit 确定按钮的文字
     */
    public TimePickerBuilder setSubmitText(String submit) {
        pickerOptions.submitText = submit;
        return this;
    }

    public TimePickerBuilder setCancelText(String cancel) {
        pickerOptions.cancelText = cancel;
        return this;
    }

    /**
     * 设置条件选择器上按钮文字的大小
     *
     * @param textSizeTitle 确定按钮文字的大小
     */
    public TimePickerBuilder setTitleSize(int textSizeTitle) {
        pickerOptions.titleSize = textSizeTitle;
        return this;
    }

    /**
     * 设置滚轮文字大小
     *
     * @param textSizeContent 设置滚轮文字大小
     */
    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        pickerOptions.contentTextSize = textSizeContent;
        return this;
    }

    /**
     * 设置  X---Y轴的间距
     *
     * @param xOffsetYear 设置X轴的间距
     */
    public TimePickerBuilder setTextXOffset(int xOffsetYear) {
        // This setter writes yOffset, not an x-offset field.
        pickerOptions.yOffset = xOffsetYear;
        return this;
    }

    public TimePickerBuilder setTimeOffsets(int yearOffset, int monthOffset, int dayOffset,
                                            int hoursOffset, int minutesOffset, int secondsOffset) {
        // Six per-unit offsets, stored in the order year, month, day, hours, minutes, seconds and
        // not range-checked.
        pickerOptions.offsetYear = yearOffset;
        pickerOptions.offsetMonth = monthOffset;
        pickerOptions.offsetDay = dayOffset;
        pickerOptions.offsetHours = hoursOffset;
        pickerOptions.offsetMinutes = minutesOffset;
        pickerOptions.offsetSeconds = secondsOffset;
        return this;
    }

    /**
     * @param lineSpacingMultiplier 行间距
     */
    public TimePickerBuilder setLineSpacingTime(float lineSpacingMultiplier) {
        pickerOptions.lineSpacing = lineSpacingMultiplier;
        return this;
    }

    /**
     * 分割线以外的文字颜色
     * 若不需要，设置此颜色相当于没分割线,因为文字内容背景也是同种一颜色的
     */
    @Deprecated
    public TimePickerBuilder setDividerColorOld(int color) {
        // The deprecated form and setDividerColor both write dividerColor.
        pickerOptions.dividerColor = color;
        return this;
    }

    /**
     * 分割线以外的文字颜色
     * 若不需要，设置此颜色相当于没分割线,因为文字内容背景也是同种一颜色的
     */
    public TimePickerBuilder setDividerColor(@ColorInt int color) {
        pickerOptions.dividerColor = color;
        return this;
    }

    /**
     * 分割线的宽度
     */
    public TimePickerBuilder setDividerHeight(int height) {
        pickerOptions.dividerHeight = height;
        return this;
    }

    /**
     * @param dividerType 分割线样式
     */
    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        pickerOptions.dividerType = dividerType;
        return this;
    }

    public TimePickerBuilder setItemsVisibleCount(int dividerHeight) {
        // The argument goes into timeItemsVisibleCount.
        pickerOptions.timeItemsVisibleCount = dividerHeight;
        return this;
    }

    public TimePickerBuilder setItemsSpacing(int cures) {
        // The argument goes into itemsVisibleCount, the field the options builder uses for its
        // visible row count.
        pickerOptions.itemsVisibleCount = cures;
        return this;
    }

    public TimePickerBuilder setCurvedTime(boolean isCurved) {
        // Only the curved flag is stored.
        pickerOptions.curved = isCurved;
        return this;
    }

    /**
     * @param isCyclic false代表不循环
     */
    public TimePickerBuilder setCyclicLoop(boolean isCyclic) {
        // cyclicLoop is independent of the cyclic field that setCyclic writes.
        pickerOptions.cyclicLoop = isCyclic;
        return this;
    }



    /**
     * @param isCancelable Dialog是否可以取消
     */
    public TimePickerBuilder setCancelable(boolean isCancelable) {
        pickerOptions.cancelable = isCancelable;
        return this;
    }

    /**
     * @param startDate 设置初始时间
     * @param endDate   设置终止时间
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        // Both Calendar references are stored as given. This builder does not check whether
        // startDate comes before endDate.
        pickerOptions.startDate = startDate;
        pickerOptions.endDate = endDate;
        return this;
    }

    /**
     * 是否显示农历
     */
    public TimePickerBuilder setLunarCalendar(boolean lunarCalendar) {
        // Only the flag is recorded.
        pickerOptions.lunarCalendar = lunarCalendar;
        return this;
    }

    /**
     * @param type 显示类型
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array reference is stored, not copied here, so later edits by the caller reach the
        // same array.
        pickerOptions.type = type;
        return this;
    }

    /**
     * 设置包裹PickView的最外层布局
     */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        pickerOptions.decorView = decorView;
        return this;
    }

    /**
     * 是否显示分割线
     */
    public TimePickerBuilder setDividerVisible(boolean visibility) {
        // The visibility flag is stored in linkage.
        pickerOptions.linkage = visibility;
        return this;
    }



    /**
     * @param currentItem 选中文字的颜色
     */
    public TimePickerBuilder setSelectedTextColor(@ColorInt int currentItem) {
        pickerOptions.selectedTextColor = currentItem;
        return this;
    }

    /**
     * @param cyclic false代表不循环
     */
    public TimePickerBuilder setCyclic(boolean cyclic) {
        // Writes cyclic, separate from cyclicLoop.
        pickerOptions.cyclic = cyclic;
        return this;
    }

    /**
     * Every call makes a new view over the same PickerOptions instance.
     */
    public TimePickerView build() {
        return new TimePickerView(pickerOptions);
    }
}
