package picker.listener;

public interface ItemSelectedListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
