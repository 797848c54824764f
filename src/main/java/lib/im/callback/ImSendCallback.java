package lib.im.callback;

public interface ImSendCallback {

    void success(boolean isDel);

    void error();
}
