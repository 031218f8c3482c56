/*
 * Robolectric tests check that the app's launcher entry resolves to AppsGamesShortcutActivity with
 * the label "Apps and Games" and an icon. They also check that creating the activity starts a VIEW
 * intent and finishes it at once, and which link that intent carries. Each test sets up installed
 * packages and then runs the shared launch() path.
 */
package com.amazon.appstore.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsGamesShortcutActivityTest {

    /**
     * Installing a package through this manager's shadow changes what the activity sees when
     * launch() creates it.
     */
    private final PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();

    /** Starts the app from its launcher entry and returns the link that it opened. */
    private String launch() {
        final Intent launcher = manager.getLaunchIntentForPackage("com.amazon.appstore.shortcut");
        final ResolveInfo entry = manager.resolveActivity(launcher, 0);
        assertEquals(AppsGamesShortcutActivity.class.getName(), entry.activityInfo.name);
        assertEquals("Apps and Games", entry.loadLabel(manager).toString());
        assertNotNull(entry.loadIcon(manager));

        final Activity activity =
                Robolectric.buildActivity(AppsGamesShortcutActivity.class, launcher).create().get();
        // The activity finishes during create(), so it shows no screen of its own.
        assertTrue(activity.isFinishing());
        final Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        return sent.getDataString();
    }

    @Test
    public void opensAppsAndGamesWhenARegionalShopIsInstalled() {
        final PackageInfo shop = new PackageInfo();
        shop.packageName = "jp.amazon.mShop.android";
        // This must happen before launch(), because the link is chosen while the activity is being
        // created.
        shadowOf(manager).installPackage(shop);
        assertEquals("amzn://apps/android", launch());
    }

    @Test
    public void opensTheDownloadPageWhenNoShopIsInstalled() {
        // No package is installed here, so the web download link is expected.
        assertEquals("https://www.amazon.com/gp/mas/get/amazonapp", launch());
    }
}
