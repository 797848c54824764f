/*
 * Builds the settings for a multi-column options picker by filling one PickerOptions object that
 * the constructor creates. Each setter writes one or more of its fields and returns this, so calls
 * can be chained in any order, and build() then hands that same object to a new OptionsPickerView.
 * No setter checks its value. Where several setters write the same field, the last call wins:
 * setTextPadding, setTextXOffset and setSelectedOffset all write xOffsetFirst.
 */
package picker.builder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.contrarywind.view.WheelView;

import picker.listener.CustomLayoutListener;
import picker.listener.ItemSelectedListener;
import picker.listener.OptionsSelectListener;
import picker.options.PickerOptions;
import picker.view.OptionsPickerView;

public class OptionsPickerBuilder {

    /**
     * The single options object that every setter writes into and that build() passes on. It
     * exists from construction onward, so setters need no null check.
     */
    private PickerOptions pickerOptions;

    /**
     * 此方法用来初始化条件选择器必须的参数
     *
     * @param context  上下文
     * @param listener 条件选择监听
     */
    public OptionsPickerBuilder(Context context, OptionsSelectListener listener) {
        // The options object is created here with argument 1; the time builder passes 2 to the
        // same constructor. The context and selection listener are set only here, not by any
        // setter.
        pickerOptions = new PickerOptions(1);
        pickerOptions.context = context;
        pickerOptions.optionsSelectListener = listener;
    }

    /**
     * @param listener 点击的监听
     */
    public OptionsPickerBuilder setOnClickListener(View.OnClickListener listener) {
        // Stored as is, so a later call replaces the earlier listener and null clears it.
        pickerOptions.clickListener = listener;
        return this;
    }

    /**
     * @param listener x 选项的监听
     */
    public OptionsPickerBuilder setOnItemSelectedListener(ItemSelectedListener listener) {
        pickerOptions.itemSelectedListener = listener;
        return this;
    }

    /**
     * @param layoutRes      自定义布局
     * @param listener 自定义监听好处理自己的逻辑
     */
    public OptionsPickerBuilder setCustomLayout(int layoutRes, CustomLayoutListener listener) {
        // The layout resource and its listener are always written together, so a second call
        // replaces both.
        pickerOptions.layoutRes = layoutRes;
        pickerOptions.customLayoutListener = listener;
        return this;
    }

    /**
     * @param layoutAnimationCode 自定义动画
     */
    public OptionsPickerBuilder setAnimationStyle(int layoutAnimationCode) {
        pickerOptions.animationStyle = layoutAnimationCode;
        return this;
    }

    /**
     * @param text 显示的标题
     */
    public OptionsPickerBuilder setTitleText(String text) {
        pickerOptions.titleText = text;
        return this;
    }

    /**
     * @param textColorCenter 滚动区文字的颜色
     */
    public OptionsPickerBuilder setTextColorOut(int textColorCenter) {
        // The argument is stored in textColorOut whatever the parameter is called.
        pickerOptions.textColorOut = textColorCenter;
        return this;
    }

    /**
     * @param colorTitle 标题文字的颜色
     */
    public OptionsPickerBuilder setTitleColor(@ColorInt int colorTitle) {
        pickerOptions.titleColor = colorTitle;
        return this;
    }

    /**
     * 设置条件选择器上按钮文字的颜色
     *
     * @param textColorCancel 取消按钮文字的颜色
     */
    public OptionsPickerBuilder setCancelColor(int textColorCancel) {
        // Writes buttonTextColor. No other setter in this builder writes a button text colour.
        pickerOptions.buttonTextColor = textColorCancel;
        return this;
    }


    /**
     * 设置顶部区域背景
     *
     * @param bgColorTitle 顶部区域的背景
     */
    public OptionsPickerBuilder setBackgroundColor(int bgColorTitle) {
        // Fills titleBgColor only. The content-area background is a separate field, set by
        // setBgColor.
        pickerOptions.titleBgColor = bgColorTitle;
        return this;
    }

    /**
     * 设置确定按钮的文字
     *
     * @param submit 确定按钮的文字
     */
    public OptionsPickerBuilder setSubmitText(String submit) {
        pickerOptions.submitText = submit;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String cancel) {
        pickerOptions.cancelText = cancel;
        return this;
    }

    public OptionsPickerBuilder setTypeface(Typeface font) {
        pickerOptions.typeface = font;
        return this;
    }

    /**
     * 设置条件选择器上按钮文字的大小
     *
     * @param textSizeTitle 确定按钮文字的大小
     */
    public OptionsPickerBuilder setTitleSize(int textSizeTitle) {
        pickerOptions.titleSize = textSizeTitle;
        return this;
    }

    /**
     * 设置滚轮文字大小
     *
     * @param textSizeContent 设置滚轮文字大小
     */
    public OptionsPickerBuilder setContentTextSize(int textSizeContent) {
        pickerOptions.contentTextSize = textSizeContent;
        return this;
    }

    /**
     * 设置  X---Y轴的间距
     *
     * @param yOffset 设置X轴的间距
     */
    public OptionsPickerBuilder setYOffset(int yOffset) {
        // Stores into yOffset with no unit conversion or range check.
        pickerOptions.yOffset = yOffset;
        return this;
    }

    /**
     * @param lineSpacingMultiplier 行间距
     */
    public OptionsPickerBuilder setLineSpacing(float lineSpacingMultiplier) {
        pickerOptions.lineSpacing = lineSpacingMultiplier;
        return this;
    }

    /**
     * 分割线以外的文字颜色
     * 若不需要，设置此颜色相当于没分割线,因为文字内容背景也是同种一颜色的
     *
     * @param color 分割线以外的文字颜色
     */
    @Deprecated
    public OptionsPickerBuilder setDividerColorOld(int color) {
        // Writes dividerColor exactly as setDividerColor does, so the two calls are
        // interchangeable.
        pickerOptions.dividerColor = color;
        return this;
    }

    /**
     * 分割线以外的文字颜色
     * 若不需要，设置此颜色相当于没分割线,因为文字内容背景也是同种一颜色的
     *
     * @param color 分割线以外的文字颜色
     */
    public OptionsPickerBuilder setDividerColor(int color) {
        pickerOptions.dividerColor = color;
        return this;
    }

    /**
     * 分割线的宽度
     *
     * @param height 分割线的宽度
     */
    public OptionsPickerBuilder setDividerHeight(int height) {
        pickerOptions.dividerHeight = height;
        return this;
    }

    /**
     * @param dividerType 分割线样式
     */
    public OptionsPickerBuilder setDividerType(WheelView.DividerType dividerType) {
        pickerOptions.dividerType = dividerType;
        return this;
    }

    /**
     * 设置线条字体空白间隔
     *
     * @param paddingPx 文字间隔
     */
    public OptionsPickerBuilder setTextPadding(int paddingPx) {
        // Shares xOffsetFirst with setTextXOffset and setSelectedOffset. For example,
        // setTextPadding(8) followed by setSelectedOffset(4, 0) leaves xOffsetFirst at 4.
        pickerOptions.xOffsetFirst = paddingPx;
        return this;
    }

    /**
     * 设置三个选项的文字X轴偏移
     */
    public OptionsPickerBuilder setTextXOffset(int oneOffset, int twoOffset, int thirdOffset) {
        pickerOptions.xOffsetFirst = oneOffset;
        pickerOptions.xOffsetSecond = twoOffset;
        pickerOptions.xOffsetThird = thirdOffset;
        return this;
    }

    /**
     * 设置前两个选项的文字X轴偏移
     */
    public OptionsPickerBuilder setSelectedOffset(int firstOffset, int secondOffset) {
        // xOffsetThird is not touched, so a value set earlier through setTextXOffset is kept.
        pickerOptions.xOffsetFirst = firstOffset;
        pickerOptions.xOffsetSecond = secondOffset;
        return this;
    }

    /**
     * @param currentItem 选中文字的颜色
     */
    public OptionsPickerBuilder setSelectedTextColor(@ColorInt int currentItem) {
        pickerOptions.selectedTextColor = currentItem;
        return this;
    }

    /**
     * 默认选中项
     *
     * @param option1 第一项
     * @param option2 第二项
     * @param option3 第三项
     */
    public OptionsPickerBuilder setSelectedPosition(int option1, int option2, int option3) {
        // The positions are stored as given. This builder does not compare them with any data
        // size.
        pickerOptions.selectedFirst = option1;
        pickerOptions.selectedSecond = option2;
        pickerOptions.selectedThird = option3;
        return this;
    }

    /**
     * @param cyclic false代表不循环
     */
    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        // cyclic, cyclicLoop and the three per-column flags from setCyclicFlags are separate
        // fields, and none of these setters changes the others.
        pickerOptions.cyclic = cyclic;
        return this;
    }

    public OptionsPickerBuilder setCyclicLoop(boolean isCyclic) {
        pickerOptions.cyclicLoop = isCyclic;
        return this;
    }

    /**
     * @param isCancelable Dialog是否可以取消
     */
    public OptionsPickerBuilder setCancelable(boolean isCancelable) {
        pickerOptions.cancelable = isCancelable;
        return this;
    }

    /**
     * @param linkage PickView来控制 2或3个PickView的联动
     */
    public OptionsPickerBuilder setLinkage(boolean linkage) {
        // Only the flag is stored here. Columns follow each other only if the view reads it.
        pickerOptions.linkage = linkage;
        return this;
    }

    /**
     * @param textContentFirst 文本单位
     * @param textContentSecond 文本单位
     * @param textContentThird 文本单位
     */
    public OptionsPickerBuilder setLabels(String textContentFirst,String textContentSecond,String textContentThird) {
        pickerOptions.labelFirst = textContentFirst;
        pickerOptions.labelSecond = textContentSecond;
        pickerOptions.labelThird = textContentThird;
        return this;
    }

    /**
     *  false则代表不循环
     * @param option1 第一集数据循环
     * @param option2  第二集数据循环
     * @param option3 第三集数据循环
     */
    public OptionsPickerBuilder setCyclicFlags(boolean option1, boolean option2, boolean option3) {
        pickerOptions.cyclicFirst = option1;
        pickerOptions.cyclicSecond = option2;
        pickerOptions.cyclicThird = option3;
        return this;
    }

    /**
     * 设置包裹PickView的最外层布局
     */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        // Stores the container reference as given; null is accepted.
        pickerOptions.decorView = decorView;
        return this;
    }

    /**
     * 设置条件选择器内容区域背景
     */
    public OptionsPickerBuilder setBgColor(int layoutRes) {
        // Despite the parameter name, the value goes into contentBgColor.
        pickerOptions.contentBgColor = layoutRes;
        return this;
    }

    /**
     * 是否 OutSide关闭,点击外部没反应
     */
    public OptionsPickerBuilder setOutsideCancelable(boolean isOutSideCancel) {
        // Stored independently of cancelable, which setCancelable sets.
        pickerOptions.outsideCancelable = isOutSideCancel;
        return this;
    }

    /**
     * @param count 设置wheelView显示的item数量
     */
    public OptionsPickerBuilder setItemsVisibleCount(int count) {
        // Count of visible rows, stored without checking for zero or negative values.
        pickerOptions.itemsVisibleCount = count;
        return this;
    }

    /**
     * The element type T is chosen at the call site. Each call makes a new view around the same
     * PickerOptions instance, so setters called between builds affect that shared object.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(pickerOptions);
    }
}
