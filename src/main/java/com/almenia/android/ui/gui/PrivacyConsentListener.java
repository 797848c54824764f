package com.almenia.android.ui.gui;

/**
 * App-own listener of the privacy-consent dialog {@link PrivacyConsentDialog}.
 */
public interface PrivacyConsentListener {
    void agreeClick();

    void noAgreeClick();

    void privacyProclamationClick();

    void privacyProvisionsClick();

    void userAgreementClick();
}
