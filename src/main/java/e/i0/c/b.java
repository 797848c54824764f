package e.i0.c;

/**
 * App-own result callback of the face-verification helper {@link a_2}, under the name the web pages use.
 */
public interface b {
    void status(String status, String reason);
}
