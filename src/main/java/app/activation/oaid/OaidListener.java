package app.activation.oaid;

public interface OaidListener {

    void onOaid(String oaid);
}
