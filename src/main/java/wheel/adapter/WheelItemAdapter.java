package wheel.adapter;

/**
 * The items of a wheel, by position.
 */
public interface WheelItemAdapter {
    Object getItem(int index);

    int getItemCount();

    int indexOf(Object o);
}
