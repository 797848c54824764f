package picker.adapter;

import java.util.List;

import wheel.adapter.WheelItemAdapter;

/**
 * Default adapter for wheel items of List<T> type.
 */
public class ArrayWheelAdapter<T> implements WheelItemAdapter {

    // items
    private List<T> items;

    /**
     * Constructor
     *
     * @param pItems the list of items
     */
    public ArrayWheelAdapter(List<T> pItems) {
        items = pItems;
    }

    @Override
    public Object getItem(int i) {
        // An out-of-range index returns an empty string instead of throwing; items must not be
        // null.
        if (i >= 0 && i < items.size()) {
            return items.get(i);

        }
        return "";
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object o) {
        // Uses equals and returns -1 when absent.
        return items.indexOf(o);
    }

}
