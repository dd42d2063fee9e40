// Stand-in for Google Play services OSS licenses OssLicensesMenuActivity
// (com.google.android.gms.oss.licenses): its library and the licence list its build plugin
// generates are not served here. Shows an empty screen under the title that was set.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;

public class OssLicensesMenuActivity extends Activity {

    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
    }
}
