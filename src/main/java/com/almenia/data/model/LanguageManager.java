/*
 * Resolves the app's display language as a singleton and keeps the matching tag ("en-US", "zh-CN"
 * or "zh-TW") in mLanguage for getLanguage. A language name saved under the "language" preference
 * key wins. When it is blank, the system locale from LanguageUtils decides, and anything not
 * recognised as Chinese falls back to English. init must run before getLocal() and
 * getLocalStrHead, which read preferences through the stored context; its flag decides whether
 * getLocal() and saveLanguage honour the choice or fix Chinese. wrap builds a context whose
 * resources use the locale chosen by getLocal(Context).
 */
package com.almenia.data.model;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;

import com.blankj.utilcode.util.LanguageUtils;

import java.util.Locale;

public class LanguageManager {

    private static volatile LanguageManager manager;
    private Context mContext;
    /**
     * Default tag before init; init and the resolving methods overwrite it.
     */
    private String mLanguage = "en-US";
    /**
     * Set by init; when false, getLocal() and saveLanguage ignore the user's choice and use
     * Chinese.
     */
    private boolean isEcalc;

    /**
     * Passes nothing from this class to LanguageUtils, so the saved "language" preference is not
     * read on this path.
     */
    public static Context attachBaseContext(Context context) {
        return LanguageUtils.attachBaseContext(context);
    }

    /**
     * Double-checked locking: the volatile field makes the unlocked fast-path read see a fully
     * built instance, and the re-check inside the lock stops a second instance being created.
     */
    public static LanguageManager getInstance() {
        LanguageManager languageManager = manager;
        if (languageManager == null) {
            synchronized (LanguageManager.class) {
                languageManager = manager;
                if (languageManager == null) {
                    languageManager = new LanguageManager();
                    manager = languageManager;
                }
            }
        }
        return languageManager;
    }


    /**
     * Does no lookup of its own; it returns whatever tag init or the last resolving call left, so
     * call one of the getLocal methods first when the current value matters.
     */
    public String getLanguage() {
        return mLanguage;
    }

    /**
     * Besides returning the Locale, this also writes the matching tag into mLanguage. Example: a
     * saved "繁体中文" gives Locale.TAIWAN and "zh-TW"; any other non-blank saved name, such as
     * "Deutsch", gives English.
     */
    public Locale getLocal() {
        if (isEcalc) {
            String languageStr = SharedPreUtil.jsonToClassT(mContext, "language", String.class);
            if (!StringUtil.isBlank(languageStr)) {
                String logMsg = "有設置過語言==>"+ languageStr;
                switch (languageStr) {
                    case "English":
                        mLanguage = "en-US";
                        return Locale.ENGLISH;
                    case "简体中文":
                        mLanguage = "zh-CN";
                        return Locale.SIMPLIFIED_CHINESE;
                    case "繁体中文":
                        mLanguage = "zh-TW";
                        return Locale.TAIWAN;
                    default:
                        mLanguage = "en-US";
                        return Locale.ENGLISH;
                }
            } else {
                // With no saved choice, the system locale decides. A zh language with country CN
                // or MO maps to Simplified Chinese, HK or TW maps to Traditional, and any other zh
                // country maps to English. Example: zh with country TW gives Locale.TAIWAN.
                String language = LanguageUtils.getSystemLanguage().getLanguage();
                String country = LanguageUtils.getSystemLanguage().getCountry();
                String logMsg = "沒有有設置過語言==>"+ language;
                if (language.contains("zh")) {
                    if ( language.contains("CN") ||  language
                            .contains("MO") || country.contains("CN") || country.contains("MO")) {
                        mLanguage = "zh-CN";
                        return Locale.SIMPLIFIED_CHINESE;
                    } else if (language.contains("HK") || language.contains("TW")
                            || country.contains("HK") || country.contains("TW")) {
                        mLanguage = "zh-TW";
                        return Locale.TAIWAN;
                    }
                    mLanguage = "en-US";
                    return Locale.ENGLISH;
                } else if (language.contains("en")) {
                    mLanguage = "en-US";
                    return Locale.ENGLISH;
                } else {//其他的一慨默认英文
                    mLanguage = "en-US";
                    return Locale.ENGLISH;
                }

            }
        } else {
            // With the flag off, both the saved choice and the system locale are ignored; note the
            // result is Locale.CHINESE, not SIMPLIFIED_CHINESE.
            mLanguage = "zh-CN";
            return Locale.CHINESE;
        }

    }

    /**
     * Makes the same decision as getLocal(Context) but returns the display name used as the saved
     * preference value, so the result can be passed straight back to saveLanguage. It reads
     * preferences through the given context rather than the one from init.
     */
    public String getLocalStr(Context context) {
        String languageStr = SharedPreUtil.jsonToClassT(context, "language", String.class);
        if (!StringUtil.isBlank(languageStr)) {
            switch (languageStr) {
                case "English":
                    // This case returns without writing mLanguage, so the tag keeps its previous
                    // value.
                    return "English";
                case "简体中文":
                    mLanguage = "zh-CN";
                    return "简体中文";
                case "繁体中文":
                    mLanguage = "zh-TW";
                    return "繁体中文";
                default:
                    mLanguage = "en-US";
                    return "English";
            }
        } else {
            String language = LanguageUtils.getSystemLanguage().getLanguage();
            String country = LanguageUtils.getSystemLanguage().getCountry();
            if (language.contains("zh")) {
                if ( language.contains("CN") ||  language
                        .contains("MO") || country.contains("CN") || country.contains("MO")) {
                    mLanguage = "zh-CN";
                    return "简体中文";
                } else if (language.contains("HK") || language.contains("TW")
                        || country.contains("HK") || country.contains("TW")) {
                    mLanguage = "zh-TW";
                    return "繁体中文";
                } else {
                    mLanguage = "en-US";
                    return "English";
                }
            } else if (language.contains("en")) {
                mLanguage = "en-US";
                return "English";
            } else {//其他的一慨默认英文
                mLanguage = "en-US";
                return "English";
            }

        }

    }

    /**
     * Returns the tag itself rather than a Locale, reading preferences through the context from
     * init; unlike getLocal() it does not check the init flag.
     */
    public String getLocalStrHead() {

        String languageStr = SharedPreUtil.jsonToClassT(mContext, "language", String.class);
        if (!StringUtil.isBlank(languageStr)) {
            switch (languageStr) {
                case "English":
                    // Returns mLanguage unchanged, so the result is whichever tag was last set;
                    // right after init with the flag on, that is "en-US".
                    return mLanguage;
                case "简体中文":
                    mLanguage = "zh-CN";
                    return mLanguage;
                case "繁体中文":
                    mLanguage = "zh-TW";
                    return mLanguage;
                default:
                    mLanguage = "en-US";
                    return mLanguage;
            }
        } else {
            String language = LanguageUtils.getSystemLanguage().getLanguage();
            String country = LanguageUtils.getSystemLanguage().getCountry();
            if (language.contains("zh")) {
                if ( language.contains("CN") ||  language
                        .contains("MO") || country.contains("CN") || country.contains("MO")) {
                    mLanguage = "zh-CN";
                    return mLanguage;
                }
                else if (language.contains("HK") || language.contains("TW")
                        || country.contains("HK") || country.contains("TW")) {
                    mLanguage = "zh-TW";
                    return mLanguage;
                } else {
                    mLanguage = "en-US";
                    return mLanguage;
                }
            } else if (language.contains("en")) {
                mLanguage = "en-US";
                return mLanguage;
            } else {//其他的一慨默認英文
                mLanguage = "en-US";
                return mLanguage;
            }

        }


    }


    /**
     * Call this before the methods that read preferences through mContext, since they hand the
     * stored context to SharedPreUtil. The flag also seeds the tag: true gives "en-US", false
     * gives "zh-CN".
     */
    public void init(Context context, boolean isEcalc) {
        this.mContext = context;
        this.isEcalc = isEcalc;
        if (isEcalc) {
            this.mLanguage = "en-US";
        } else {
            this.mLanguage = "zh-CN";

        }


    }

    /**
     * The cached tag is updated before the name is persisted, so getLanguage reflects the choice
     * at once. The raw display name is what gets stored, and the readers match it against the same
     * three names. With the flag off the tag stays "zh-CN", but the name is still saved. When the
     * flag is on, language must not be null, since switching on a null String throws
     * NullPointerException.
     */
    public void saveLanguage(String language) {
        if (isEcalc) {
            switch (language) {
                case "English":
                    mLanguage = "en-US";
                    break;
                case "繁体中文":
                    mLanguage = "zh-TW";
                    break;
                case "简体中文":
                    mLanguage = "zh-CN";
                    break;
                default:
                    mLanguage = "en-US";
            }
        } else {
            mLanguage = "zh-CN";
        }

        SharedPreUtil.saveClass(mContext, "language", language);
    }

    private static Context updateResources(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Builds a context whose resources use the locale from getLocal(Context), choosing the route
     * by SDK level. That call also refreshes mLanguage as a side effect.
     */
    public ContextWrapper wrap(Context context) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        Locale newLocale = getLocal(context);
        // From N onward the single-entry LocaleList also becomes the process-wide default, which
        // affects later LocaleList.getDefault lookups, not just the returned context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(newLocale);
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context = context.createConfigurationContext(config);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(newLocale);
            context = context.createConfigurationContext(config);
        } else {
            // Older APIs lack createConfigurationContext, so the existing Resources are updated in
            // place instead of producing a new context.
            config.locale = newLocale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        // Every branch ends in a ContextWrapper; on the oldest branch it wraps the original
        // context, whose resources were updated above.
        return new ContextWrapper(context);

    }

    /**
     * Unlike getLocal(), this ignores the init flag and reads preferences through the given
     * context, so it works before init. The default label sits in front of the English case, so
     * any unrecognised saved name falls through to English.
     */
    public Locale getLocal(Context context) {
        String languageStr = SharedPreUtil.jsonToClassT(context, "language", String.class);
        System.out.println("languageStr:" + languageStr);
        if (!StringUtil.isBlank(languageStr)) {
            switch (languageStr) {
                default:
                case "English":
                    mLanguage = "en-US";
                    return Locale.ENGLISH;
                case "简体中文":
                    mLanguage = "zh-CN";
                    return Locale.SIMPLIFIED_CHINESE;
                case "繁体中文":
                    mLanguage = "zh-TW";
                    return Locale.TAIWAN;
            }
        } else {
            // Example: a system locale of en_GB gives English through the en branch, and ja_JP
            // reaches the last branch and also gives English.
            String language = LanguageUtils.getSystemLanguage().getLanguage();
            String country = LanguageUtils.getSystemLanguage().getCountry();
            if (language.contains("zh")) {
                if ( language.contains("CN") ||  language
                        .contains("MO") || country.contains("CN") || country.contains("MO")) {
                    mLanguage = "zh-CN";
                    return Locale.SIMPLIFIED_CHINESE;
                } else if (language.contains("HK") || language.contains("TW")
                        || country.contains("HK") || country.contains("TW")) {
                    mLanguage = "zh-TW";
                    return Locale.TAIWAN;
                } else {
                    mLanguage = "en-US";
                    return Locale.ENGLISH;
                }
            } else if (language.contains("en")) {
                mLanguage = "en-US";
                return Locale.ENGLISH;
            } else {//其他的一慨默認英文
                mLanguage = "en-US";
                return Locale.ENGLISH;
            }

        }
    }
}
