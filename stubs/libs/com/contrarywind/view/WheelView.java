// Stand-in for Android-PickerView's WheelView (com.contrarywind, not served by Maven Central): the app refers only to its DividerType.
package com.contrarywind.view;

public class WheelView {
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }
}
