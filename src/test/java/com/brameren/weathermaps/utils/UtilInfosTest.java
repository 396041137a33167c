/*
 * Robolectric tests for the static UtilInfos helpers that open store pages, web URLs, a mail
 * chooser and an alert dialog. Each test calls a helper with the application as context, then
 * reads what it started from the shadow application's queue of started activities. assertOpens
 * runs each store helper twice: once with activity checks off, so the store URI counts as started,
 * and once with them on, so the unresolved store intent throws and the helper's web fallback is
 * recorded. That fallback is only answered after addBrowser has registered an http handler.
 */
package com.brameren.weathermaps.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.brameren.weathermaps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilInfosTest {
	private static final String APP = "com.example.app";
	private static final int NEW_TASK = Intent.FLAG_ACTIVITY_NEW_TASK;
	/**
	 * Expected flags for launchSamsungLink and searchSamsungLink, on both the store and the web
	 * intent: 0x10000000 | 0x04000000 | 0x20 = 0x14000020. getFlags is compared for equality, so
	 * any extra or missing flag fails.
	 */
	private static final int SAMSUNG = NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES;

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Removes and returns the oldest started intent, or null when none is queued, so each call
	 * consumes one start.
	 */
	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Stands in for a browser: answers ACTION_VIEW on http URIs. */
	private void addBrowser() {
		ComponentName browser = new ComponentName("com.example.browser", "Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		// The DEFAULT category is needed because implicit activity starts only resolve to filters
		// that declare it.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
	}

	/** The call starts the store app's URI; with no store app, it starts the web page. */
	private void assertOpens(Runnable call, int flags, String storeUri, String webUri) {
		// With checks off, every start succeeds, so the helper should not reach its fallback and
		// the next intent is the store one.
		shadowOf(app).checkActivities(false);
		call.run();
		Intent store = started();
		assertEquals(storeUri, store.getDataString());
		assertEquals(flags, store.getFlags());
		// Now the store scheme has no resolving activity, so the test expects the next started
		// intent to be the web page that the registered browser answers.
		shadowOf(app).checkActivities(true);
		call.run();
		Intent web = started();
		assertEquals(webUri, web.getDataString());
		assertEquals(flags, web.getFlags());
	}

	@Test
	public void appPageOpensInEachStoreElseOnItsWebPage() {
		addBrowser();
		assertOpens(() -> UtilInfos.launchMarketLink(app, APP), NEW_TASK, "market://details?id=" + APP,
				"http://play.google.com/store/apps/details?id=" + APP);
		assertOpens(() -> UtilInfos.launchSamsungLink(app, APP), SAMSUNG, "samsungapps://ProductDetail/" + APP,
				"http://www.samsungapps.com/appquery/appDetail.as?appId=" + APP);
		// Here and for launchNokiaX the expected web URI does not carry APP, so only the store URI
		// depends on the package argument.
		assertOpens(() -> UtilInfos.launchSlideme(app, APP), NEW_TASK, "sam://details?bundleId=BUNDLE_ID",
				"http://slideme.org/application/world-cup-2014");
		assertOpens(() -> UtilInfos.launchAmazon(app, APP), NEW_TASK, "amzn://apps/android?p=" + APP,
				"http://www.amazon.com/gp/mas/dl/android?p=" + APP);
		assertOpens(() -> UtilInfos.launchNokiaX(app, APP), NEW_TASK, "market://details?id=" + APP,
				"http://store.ovi.mobi/content/");
	}

	@Test
	public void developerPageOpensInEachStoreElseOnItsWebPage() {
		addBrowser();
		assertOpens(() -> UtilInfos.searchMarketLink(app), NEW_TASK, "market://search?q=ExampleDev&c=apps",
				"http://play.google.com/store/search?q=ExampleDev&c=apps");
		assertOpens(() -> UtilInfos.searchSamsungLink(app), SAMSUNG, "samsungapps://SellerDetail/SELLER_ID",
				"http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=SELLER_ID");
		assertOpens(() -> UtilInfos.searchSlideme(app), NEW_TASK, "sam://search?q=pub:exampledev",
				"http://slideme.org/user/exampledev");
		assertOpens(() -> UtilInfos.searchAmazon(app), NEW_TASK, "amzn://apps/android?s=ExampleDev",
				"http://www.amazon.com/gp/mas/dl/android?s=ExampleDev");
		assertOpens(() -> UtilInfos.searchNokiaLink(app), NEW_TASK, "market://search?q=ExampleDev",
				"http://store.ovi.mobi/content/");
	}

	@Test
	public void launchUrlStartsTheUrlAndIgnoresBlankOnes() {
		// This test registers no browser and never turns activity checks on.
		UtilInfos.launchUrl(app, "http://example.com/page");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/page", intent.getDataString());
		UtilInfos.launchUrl(app, null);
		UtilInfos.launchUrl(app, "");
		UtilInfos.launchUrl(app, "  ");
		// The first intent was already taken by started(), so null here means the null, empty and
		// whitespace-only URLs each started nothing.
		assertNull(started());
	}

	@Test
	public void contactMailsTheDeveloperThroughAChooser() {
		UtilInfos.contact(app);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The same text is expected as the alert message below, since both come from
		// R.string.choose_email.
		assertEquals("Send mail with…", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "contact@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Weather Maps", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void showAlertShowsTitleAndMessageAndOkClosesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UtilInfos.showAlert(activity, R.string.email_subject, R.string.choose_email);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Weather Maps", shadowOf(dialog).getTitle().toString());
		assertEquals("Send mail with…", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the click posted before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void missingArgumentsStartNothingAndAnUnansweredFallbackThrows() {
		// A null context or a null package id must return quietly, neither starting anything nor
		// throwing.
		UtilInfos.launchMarketLink(null, APP);
		UtilInfos.launchSamsungLink(null, APP);
		UtilInfos.launchSlideme(null, APP);
		UtilInfos.launchAmazon(null, APP);
		UtilInfos.launchNokiaX(null, APP);
		UtilInfos.searchMarketLink(null);
		UtilInfos.searchSamsungLink(null);
		UtilInfos.searchSlideme(null);
		UtilInfos.searchAmazon(null);
		UtilInfos.searchNokiaLink(null);
		UtilInfos.launchUrl(null, "http://example.com");
		UtilInfos.launchMarketLink(app, null);
		UtilInfos.launchSamsungLink(app, null);
		UtilInfos.launchSlideme(app, null);
		UtilInfos.launchAmazon(app, null);
		UtilInfos.launchNokiaX(app, null);
		assertNull(started());
		// No browser is registered in this test, so with checks on both the store intent and its
		// web fallback go unanswered and the exception reaches the caller.
		shadowOf(app).checkActivities(true);
		assertThrows(ActivityNotFoundException.class, () -> UtilInfos.launchMarketLink(app, APP));
	}
}
