/*
 * Runs the QR camera scanner with its own layout. It sets activity_scan as the content view, binds
 * a CaptureManager to the DecoratedBarcodeView, and forwards lifecycle and permission callbacks to
 * that manager. While alive, the screen is also registered in ActivityStack.
 */
package com.almenia.android.ui.function.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.almenia.android.R;

import com.lib.base.manager.ActivityStack;

/**
 * 二维码扫描页
 */
public class AnyOrientationCaptureActivity extends CaptureActivity {
    private CaptureManager captureManager;
    private DecoratedBarcodeView barcodeView;
    private ImageView ivBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added here and removed in onDestroy, so ActivityStack only holds this screen while it
        // exists.
        ActivityStack.getInstance().add(this);
        setContentView(R.layout.activity_scan);
        barcodeView = findViewById(R.id.dbv_my_scan);
        ivBack = findViewById(R.id.iv_my_scan_back);

        // The manager reads scan settings from the launching intent and any saved state; decode
        // then starts a single scan.
        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon just closes the scanner.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
        // The removal is wrapped so an exception from ActivityStack is only logged and does not
        // break the destroy path.
        try {
            ActivityStack.getInstance().remove(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so the capture manager can react to the camera permission result.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the capture manager save its own state into the same bundle it reads in
        // initializeFromIntent.
        captureManager.onSaveInstanceState(outState);
    }
}
