/*
 * Static helpers that open an app's store page, a store search, a web address, an email chooser or
 * a plain info dialog. Each store helper first starts a view intent with a store app's own URI
 * scheme. If that throws, for example because no installed app handles the scheme, it starts a
 * second intent with a web address instead. Every started intent gets FLAG_ACTIVITY_NEW_TASK, so
 * any Context can be passed and not only an Activity. The class keeps no state beyond its
 * constants, and the methods do not depend on each other or on call order.
 */
package com.brameren.weathermaps.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.brameren.weathermaps.R;

public class UtilInfos {
	// Keys
	public static final String ABOUT_KEY = "about";
	public static final String OTHERS_KEY = "others";
	public static final String RATE_KEY = "rate";
	public static final String WEBSITE_KEY = "website";
	public static final String CONTACT_KEY = "contact";
	public static final String DONATE_KEY = "donate";

	/**
	 * MIME type of an RFC 822 mail message, set on the send intent in contact so the chooser
	 * offers apps that accept that type.
	 */
	public static final String EMAIL_TYPE = "message/rfc822";
	

	/**
	 * Launch the google play link.
	 * 
	 * @param context
	 *            the given context.
	 * @param appName
	 *            the app name to search.
	 */
	public static void launchMarketLink(final Context context, final String appName) {

		// A null context or app name makes the call do nothing. The name is appended unchanged, so
		// "com.example.app" gives the query "details?id=com.example.app".
		if (context != null && appName != null) {
			try {
				// The store scheme is tried first; startActivity throws if no app can resolve it,
				// which sends control to the catch block.
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
				// Starting an activity from a non-Activity context requires a new task, so this
				// flag lets callers pass an application context.
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			} catch (Exception e) {
				// The web fallback is not wrapped in its own try, so a failure here propagates to
				// the caller.
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			}
		}
	}

	/**
	 * Launch the samsung store link.
	 * 
	 * @param context
	 *            the given context.
	 * @param appName
	 *            the app name to search.
	 */
	@SuppressLint("InlinedApi")
	public static void launchSamsungLink(final Context context, final String appName) {

		if (context != null && appName != null) {
			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse("samsungapps://ProductDetail/" + appName));
				// CLEAR_TOP together with NEW_TASK means that if the target activity is already
				// running in the task, the activities above it are removed.
				int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
				// FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12. The @SuppressLint covers
				// the inlined constant, and this check keeps it off older platforms, where only
				// the two base flags are sent.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					// Honeycomb (3.1) + flag
					flags |= Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
				}
				intent.addFlags(flags);
				context.startActivity(intent);
			} catch (Exception e) {
				// The fallback builds its flags the same way as the first attempt, so both intents
				// behave alike apart from their URI.
				Intent toMarket = new Intent();
				toMarket.setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + appName));
				int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					// Honeycomb (3.1) + flag
					flags |= Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
				}
				toMarket.addFlags(flags);
				context.startActivity(toMarket);
			}
		}
	}
	/**
	 * Launch the slideme link.
	 * 
	 * @param context
	 *            the given context.
	 * @param appName
	 *            only checked for null.
	 */
	public static void launchSlideme(final Context context, final String appName) {

		// Here appName is only tested for null. Neither URI includes it, so every call opens the
		// same fixed page.
		if (context != null && appName != null) {
			try {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("sam://details?bundleId=BUNDLE_ID"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			} catch (Exception e) {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://slideme.org/application/world-cup-2014"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			}
		}
	}

	/**
	 * Launch the AmazonStore link.
	 * 
	 * @param context
	 *            the given context.
	 * @param appName
	 *            the app name to search.
	 */
	public static void launchAmazon(final Context context, final String appName) {

		if (context != null && appName != null) {
			try {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + appName));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			} catch (Exception e) {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + appName));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			}
		}
	}

	/**
	 * Launch the google play search link.
	 * 
	 * @param context
	 *            the given context.
	 */
	public static void searchMarketLink(final Context context) {
		// This search takes no app name and only needs a non-null context. Both the scheme and the
		// web query use the same fixed publisher term.
		if (context != null) {
			try {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=ExampleDev&c=apps"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			} catch (Exception e) {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=ExampleDev&c=apps"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			}
		}
	}

	/**
	 * Launch the samsungStore link.
	 * 
	 * @param context
	 *            the given context.
	 */
	@SuppressLint("InlinedApi")
	public static void searchSamsungLink(final Context context) {
		if (context != null) {
			try {
				// No action is set, so the intent is resolved from its data URI and flags alone.
				Intent intent = new Intent();
				intent.setData(Uri.parse("samsungapps://SellerDetail/SELLER_ID"));
				int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					// Honeycomb (3.1) + flag
					flags |= Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
				}
				intent.addFlags(flags);
				context.startActivity(intent);
			} catch (Exception e) {
				Intent toMarket = new Intent();
				toMarket.setData(Uri.parse("http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=SELLER_ID"));
				int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					// Honeycomb (3.1) + flag
					flags |= Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
				}
				toMarket.addFlags(flags);
				context.startActivity(toMarket);
			}
		}
	}

	/**
	 * Launch the slideme link.
	 * 
	 * @param context
	 *            the given context.
	 */
	public static void searchSlideme(final Context context) {
		if (context != null) {
			try {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("sam://search?q=pub:exampledev"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			} catch (Exception e) {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://slideme.org/user/exampledev"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			}
		}
	}

	/**
	 * Launch the amazon link.
	 * 
	 * @param context
	 *            the given context.
	 */
	public static void searchAmazon(final Context context) {
		// This search follows the same two-step pattern as searchMarketLink, with a fixed search
		// term in both URIs.
		if (context != null) {
			try {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?s=ExampleDev"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			} catch (Exception e) {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?s=ExampleDev"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			}
		}
	}

	/**
	 * Launch a certain link.
	 * 
	 * @param context
	 *            the given context.
	 * @param url
	 *            the url to launch.
	 */
	public static void launchUrl(final Context context, final String url) {
		// A null, empty or whitespace-only url is ignored; "  " is rejected. The untrimmed string
		// is what gets parsed, though. There is no fallback or catch, so an unresolvable URI
		// throws to the caller.
		if (context != null && url != null && !"".equals(url.trim())) {
			Intent toUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			toUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(toUrl);
		}
	}
	/**
	 * Launch the Nokia store search link.
	 * 
	 * @param context
	 *            the given context.
	 */
	public static void searchNokiaLink(final Context context) {
		// This method tries the same market scheme as the other searches and falls back to a fixed
		// store page that does not contain the search term.
		if (context != null) {
			try {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=ExampleDev"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			} catch (Exception e) {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://store.ovi.mobi/content/"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			}
		}
	}
	
	/**
	 * Works like launchMarketLink on the first attempt, but its fallback opens a fixed store page
	 * and ignores appName.
	 */
	public static void launchNokiaX(final Context context, final String appName) {

		if (context != null && appName != null) {
			try {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			} catch (Exception e) {
				Intent toMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://store.ovi.mobi/content/"));
				toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toMarket);
			}
		}
	}

	/**
	 * Launch an email to get some infos from the creator.
	 * 
	 * @param context
	 *            the given context.
	 */
	public static void contact(final Context context) {

		// Unlike the store helpers, this method has no null check: context must be non-null, or
		// the first getString call fails.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType(EMAIL_TYPE);
		// EXTRA_EMAIL expects a String array of recipients, so the single address from resources
		// is wrapped in a one-element array.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.email) });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject));
		// Wrapping the intent in a chooser shows the app picker on every call instead of letting
		// the user's default app open it directly.
		final Intent chooserIntent = Intent.createChooser(emailIntent, context.getString(R.string.choose_email));
		// The flag goes on the chooser, because that is the intent actually started.
		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooserIntent);
	}

	/**
	 * Show a simple Alert.
	 * 
	 * @param activity
	 *            the given activity.
	 * @param title
	 *            the title of the alert.
	 * @param msg
	 *            the message of the alert.
	 */
	public static void showAlert(final Activity activity, final int title, final int msg) {

		// title and msg are string resource ids, not text, and the dialog is built with the given
		// Activity, so that Activity must still be active when show() is called.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setTitle(title);
		// setCancelable(false) on the builder affects the back key. Outside-touch dismissal is
		// configured separately on the created dialog further down.
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info).setMessage(msg).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						// The OK button only cancels the dialog; no other action is taken, and the
						// caller gets no result back.
						dialog.cancel();
					}
				});
		AlertDialog alertdialog = alertDialogBuilder.create();
		// This runs on the built dialog after create(), so touching outside the dialog closes it.
		alertdialog.setCanceledOnTouchOutside(true);
		alertdialog.show();
	}
}
