package com.evtedex.commcon.router;

import java.util.HashMap;
import java.util.Map;

/**
 * Service locator: IProviders are keyed by name(), the abstract providers by their base class's simple name.
 */
public class RouterManager {
    private static final RouterManager instance = new RouterManager();
    private final Map<String, Object> providers = new HashMap<>();

    public static RouterManager getInstance() {
        return instance;
    }

    public void registerProvider(Object... list) {
        for (Object provider : list) {
            String key = provider instanceof IProvider ? ((IProvider) provider).name()
                    : provider.getClass().getSuperclass().getSimpleName();
            providers.put(key, provider);
        }
    }

    public Object getProvider(String name) {
        return providers.get(name);
    }

    public PreProvider getPreProvider() {
        return (PreProvider) providers.get(PreProvider.class.getSimpleName());
    }

    public IProvider getWebProvider() {
        return (IProvider) providers.get("WebProvider");
    }

    public IProvider getStaticProvider() {
        return (IProvider) providers.get("StaticProvider");
    }
}
