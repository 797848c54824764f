package picker.view;

import picker.options.PickerOptions;

/**
 * The options picker that OptionsPickerBuilder.build returns, for items of type T. The app builds
 * none yet, so it only keeps the builder's options.
 */
public class OptionsPickerView<T> {
    private final PickerOptions pickerOptions;

    public OptionsPickerView(PickerOptions pickerOptions) {
        this.pickerOptions = pickerOptions;
    }
}
