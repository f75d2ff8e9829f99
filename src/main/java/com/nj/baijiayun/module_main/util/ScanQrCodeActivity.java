package com.nj.baijiayun.module_main.util;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scanner screen that ScanQrCodeEnterActivity starts.
 */
public class ScanQrCodeActivity extends CaptureActivity {
}
