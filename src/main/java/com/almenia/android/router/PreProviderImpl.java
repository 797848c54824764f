/*
 * Gives the shared router the stored open-page URL for a given type by delegating to the
 * PreManager singleton.
 */
package com.almenia.android.router;

import com.evtedex.commcon.router.PreProvider;
import com.almenia.android.PreManager;

public class PreProviderImpl extends PreProvider {

    @Override
    public String getOpenPageUrl(int type) {
        return PreManager.getInstance().getAppOpenPageUrl(type);
    }
}
