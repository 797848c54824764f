package picker.view;

import picker.options.PickerOptions;

/**
 * The time picker that TimePickerBuilder.build returns. The app builds none yet, so it only keeps
 * the builder's options.
 */
public class TimePickerView {
    private final PickerOptions pickerOptions;

    public TimePickerView(PickerOptions pickerOptions) {
        this.pickerOptions = pickerOptions;
    }
}
