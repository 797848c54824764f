package picker.adapter;

import wheel.adapter.WheelItemAdapter;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelItemAdapter {

  // values range
  private int minValue;
  private int maxValue;

  /**
   * Constructor
   *
   * @param minValue the wheel min value
   * @param maxValue the wheel max value
   */
  public NumericWheelAdapter(int minValue, int maxValue) {
    this.minValue = minValue;
    this.maxValue = maxValue;
  }
  @Override
  public Object getItem(int index) {
    // An out-of-range index returns 0, which can look like a real value.
    if (index >= 0 && index < getItemCount()) {
      return minValue + index;
    }
    return 0;
  }

  @Override
  public int getItemCount() {
    // The range is inclusive: min 1 and max 12 give 12 items.
    return maxValue - minValue + 1;
  }

  @Override
  public int indexOf(Object o) {
    try {
      // No range check: 20 with min 1 gives 19. A null or non-Integer argument returns -1.
      return  Integer.valueOf((int) o) - minValue;
    }catch (Exception e){
      return -1;
    }

  }

}
