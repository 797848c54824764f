/*
 * Reads the device's advertising identifiers (OAID, VAID, AAID) through the MdidSdkHelper SDK and
 * hands them to an AppIdsUpdater as one text block. The constructor loads the native library
 * unless the CPU ABI is x86, and that result gates whether onSupport reads the supplier at all.
 * getDeviceIds initialises the certificate once per instance, sets a global timeout, then starts
 * the SDK with this object as listener. Results reach onSupport either asynchronously from the SDK
 * or directly with an empty supplier for some return codes. Static timing fields hold
 * System.nanoTime readings shared by every instance.
 */
package com.almenia.android.tools.um;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class OaidHelp implements IIdentifierListener {

    public static final String TAG = "OaidHelp";
    /**
     * Set only when MdidSdkHelper.InitCert succeeds, so a failed certificate load is retried on
     * the next getDeviceIds call.
     */
    private boolean isCertInit = false;
    private boolean isArchSupport = false;
    public boolean isSDKLogOn = true;
    private final AppIdsUpdater appIdsUpdater;

    /**
     * Despite the name, both timing fields hold System.nanoTime values, so getTimeConsume returns
     * nanoseconds.
     */
    public static long startTimeMillis = 0;
    public static long endTimeMillis = 0;
    public static final int HELPER_VERSION_CODE = 20230516;
    public static final String ASSET_FILE_NAME_CERT = "com.almenia.android.cert.pem";

    public OaidHelp(AppIdsUpdater appIdsUpdater, String sLibrary) {
        loadLibrary(sLibrary);
        if (isArchSupport) {
            int sdkVersionCode = MdidSdkHelper.SDK_VERSION_CODE;
        }

        this.appIdsUpdater = appIdsUpdater;
    }

    public boolean isArchSupport() {
        return isArchSupport;
    }

    public String loadLibrary(String sLibrary) {
        try {
            // android.os.SystemProperties is reached by reflection; any failure here is swallowed
            // and leaves isArchSupport at its previous value.
            Class<?> clzSystemProperties = Class.forName("android.os.SystemProperties");
            Method mtdGet = clzSystemProperties.getMethod("get", String.class, String.class);
            String abi = (String) mtdGet.invoke(clzSystemProperties, "ro.product.cpu.abi", "");

            // The native library is not loaded on x86 devices
            if (abi.contains("x86")) {
                isArchSupport = false;
            } else {
                isArchSupport = true;
                // System.loadLibrary runs after the flag is set, so a load error leaves
                // isArchSupport true.
                System.loadLibrary(sLibrary);
            }
        } catch (Throwable ignore) {
        }
        // The returned text reflects only the final flag, so a reflection failure on a fresh
        // instance also reports x86.
        if (!isArchSupport) {
            return "Arch: x86\n";
        }
        return "Arch: Not x86";
    }

    /**
     * Reads an asset as text line by line with the platform default charset, so every line,
     * including the last, ends with a newline; a missing or unreadable asset yields the empty
     * string.
     */
    public static String loadPemFromAssetFile(Context context, String assetCerName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetCerName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    /**
     * Requests only the OAID; endTimeMillis is set after InitSdk returns and may be overwritten
     * later by onSupport.
     */
    public void getDeviceIds(Context cxt) {
        getDeviceIds(cxt, true, false, false);
        endTimeMillis = System.nanoTime();
    }

    public long getTimeConsume() {
        return endTimeMillis - startTimeMillis;
    }

    /**
     * Ignores a null supplier or a missing updater, so no callback fires in those cases.
     */
    @Override
    public void onSupport(IdSupplier supplier) {
        if (supplier == null) {
            return;
        }
        if (appIdsUpdater == null) {
            return;
        }
        String oaid = null;
        String vaid = null;
        String aaid = null;

        boolean isSupported = false;
        boolean isLimited = false;

        // On unsupported architectures the SDK is not queried and the report shows false flags and
        // null IDs.
        if (isArchSupport) {
            isSupported = supplier.isSupported();
            isLimited = supplier.isLimited();
            oaid = supplier.getOAID();
            vaid = supplier.getVAID();
            aaid = supplier.getAAID();
        }

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupported ? "true" : "false").append("\n");
        builder.append("limit: ").append(isLimited ? "true" : "false").append("\n");
        builder.append("Is arch Support: ").append(!isArchSupport ? "false" : "true").append("\n");
        // A null ID is appended as the text "null".
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        String s = builder.toString();
        appIdsUpdater.onIdsValid(s);
        endTimeMillis = System.nanoTime();
    }


    /**
     * Certificate setup, timeout and InitSdk run in this order because the timeout must be set
     * before InitSdk; each step catches Error only, so one failure does not stop the later steps.
     */
    public void getDeviceIds(Context cxt,
                             boolean isGetOAID,
                             boolean isGetVAID,
                             boolean isGetAAID) {
        if (!isCertInit) {
            try {
                startTimeMillis = System.nanoTime();
                // 读取证书内容
                String pem = loadPemFromAssetFile(cxt, ASSET_FILE_NAME_CERT);
                // 初始化证书内容
                isCertInit = MdidSdkHelper.InitCert(cxt, pem);
            } catch (Error error) {
                error.printStackTrace();
            }
        }

        try {
            //请在调用InitSdk前设置全局兜底超时时间
            MdidSdkHelper.setGlobalTimeout(5000);
        } catch (Error error) {
            error.printStackTrace();
        }

        // Stays 0 if InitSdk throws an Error, which falls into the unknown-code branch and does
        // not call onSupport.
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, isGetOAID,
                    isGetVAID, isGetAAID, this);
        } catch (Error error) {
            error.printStackTrace();
        }


        // These codes report an empty supplier right away; 1008614 and 1008610 are left alone
        IdSupplier supplier = new IdSupplierImpl();
        if (errCode == 1008616) {
            onSupport(supplier);
        } else if (errCode == 1008612) {
            onSupport(supplier);
        } else if (errCode == 1008613) {
            onSupport(supplier);
        } else if (errCode == 1008611) {
            onSupport(supplier);
        } else if (errCode == 1008615) {
            onSupport(supplier);
        } else if (errCode != 1008614 && errCode != 1008610) {
            String errMsg = "getDeviceIds: unknown code: " + errCode;
        }
    }

    /**
     * Receives the formatted multi-line report built in onSupport.
     */
    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }
}
