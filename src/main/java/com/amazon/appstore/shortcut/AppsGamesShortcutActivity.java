package com.amazon.appstore.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/**
 * This activity serves as the target of the shortcut to Apps and Games featured
 * on the device. It opens the Apps and Games deep link if a version of the shop
 * is installed on the device, and the download page otherwise.
 */
public class AppsGamesShortcutActivity extends Activity {

    private static final String MLP_URL = "https://www.amazon.com/gp/mas/get/amazonapp";
    private static final String APPS_GAMES_DEEPLINK = "amzn://apps/android";

    private static final String US_MSHOP_PACKAGE = "com.amazon.mShop.android";
    private static final String UK_MSHOP_PACKAGE = "uk.amazon.mShop.android";
    private static final String DE_MSHOP_PACKAGE = "de.amazon.mShop.android";
    private static final String FR_MSHOP_PACKAGE = "fr.amazon.mShop.android";
    private static final String JP_MSHOP_PACKAGE = "jp.amazon.mShop.android";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        // The custom scheme link is opened only when a regional shop package is present, since
        // startActivity throws ActivityNotFoundException if nothing handles it; the https page is
        // the fallback.
        if (isShopInstalled()) {
            intent.setData(Uri.parse(APPS_GAMES_DEEPLINK));
        } else {
            intent.setData(Uri.parse(MLP_URL));
        }

        startActivity(intent);
        // Finishing right away keeps this screen off the back stack, so Back does not land on an
        // empty activity.
        finish();
    }

    /**
     * Uses the PackageManager to check through the list of
     * installed applications on the device if any regional
     * version of the shop is installed.
     *
     * @return true if a version of the shop is installed
     */
    private boolean isShopInstalled() {
        boolean isShopInstalled = false;
        final PackageManager manager = getPackageManager();
        // Flags of 0 ask for no extra metadata; only package names are read.
        final List<ApplicationInfo> appList = manager.getInstalledApplications(0);

        for (final ApplicationInfo appInfo : appList) {
            // Exact match against five packages; the first hit ends the scan.
            if (appInfo.packageName.equals(US_MSHOP_PACKAGE)
                    || appInfo.packageName.equals(UK_MSHOP_PACKAGE)
                    || appInfo.packageName.equals(DE_MSHOP_PACKAGE)
                    || appInfo.packageName.equals(FR_MSHOP_PACKAGE)
                    || appInfo.packageName.equals(JP_MSHOP_PACKAGE)) {
                isShopInstalled = true;
                break;
            }
        }

        return isShopInstalled;
    }

}
