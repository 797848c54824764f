package e.a0.b;

/**
 * App-own listener of the privacy-consent dialog {@link b}, under the name SplashActivity uses.
 */
public interface a_2 {
    void agreeClick();

    void noAgreeClick();

    void privacyProclamationClick();

    void privacyProvisionsClick();

    void userAgreementClick();
}
