/*
 * Groups static Android helpers. Most forward straight to one platform method with no SDK check of
 * their own, so callers decide when they may run. A few carry their own logic: a cached
 * instant-app check, a polling routine that finds the posted fill alert and re-times it, a file
 * move, an HDR+ capture-mode mapping and a capture-queue-empty fan-out. The only shared state is
 * the instant-app cache pair, which isInstantApp2 reads and writes under the class lock.
 */
package app.compat;

import a0.CaptureRequestBuilder;

import app.support.CaptureKeyOption;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Build.VERSION;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.view.MenuItem;

import androidx.camera.camera2.compat.quirk.ImageCapturePixelHDRPlusQuirk;

import com.velnelia.bettersign.FillAlertExpiredReceiver;

import h8.CaptureCallbackList;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kotlin.jvm.internal.Intrinsics;

import o0.CameraOptions;
import o0.CaptureOptionsBuilder;
import o0.OptionKey;

import v.QuirkRegistry;

/*
 * Contains helper functions for cross-version compatibility.
 */
public abstract class CompatHelper
{
	// Avoids repeated checks
	public static Boolean instantAppCache = null; 
	/**
	 * Application context that the cached instantAppCache answer belongs to; both are written
	 * together in isInstantApp2, and a different application context forces a fresh check.
	 */
	public static Context appContext = null;
	
	
	// The result is cached per application context.
	public static synchronized boolean isInstantApp2(Context context)
	{
		// Keying on the application context, not the passed one, lets an Activity and a Service of
		// the same app share one cached answer.
		Context applicationContext = context.getApplicationContext();
		if (appContext != null && instantAppCache != null && appContext == applicationContext)
			return instantAppCache;
		
		// Cleared first, so if the lookup below throws, the cache stays null and the next call
		// recomputes instead of reusing an old value.
		instantAppCache = null;
		if (VERSION.SDK_INT >= 26)
		{
			instantAppCache = applicationContext.getPackageManager().isInstantApp();
		}
		else
		{
			// Before API 26 there is no platform query, so the answer is whether the instant-app
			// runtime class can be loaded through this context's class loader.
			ClassLoader loader = context.getClassLoader();
			try
			{
				// Do nothing. We just care whether the class exists.
				loader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
				instantAppCache = Boolean.TRUE;
			}
			catch (ClassNotFoundException ex)
			{
				instantAppCache = Boolean.FALSE;
			}
		}
		
		appContext = applicationContext;
		return instantAppCache;
	}
	
	/**
	 * Polls active notifications every 200 ms, blocking the calling thread, until it finds this
	 * posting's fill alert (tag "bs_fill", id 0) or until 3 s after start. If expiry has already
	 * passed it cancels the alert; otherwise it re-posts it with a timeout equal to the remaining
	 * time (API 26+) and arms an alarm at expiry. All times are epoch milliseconds; with no
	 * NotificationManager it returns at once.
	 */
	public static void rescheduleFillAlert(Context context, long expiry, Long when, long start) throws InterruptedException
	{
		NotificationManager manager = context.getSystemService(NotificationManager.class);
		if (manager != null)
		{
			// The deadline counts from start, not from this call, so a late call still scans once
			// and then returns.
			long giveUpTime = start + 3000L;
			while (true)
			{
				StatusBarNotification foundFillAlert;
				foundFillAlert = null;
				
				for (StatusBarNotification sbn : manager.getActiveNotifications())
				{
					// areEqual is null-safe, so notifications without a tag are skipped rather
					// than throwing.
					if (Intrinsics.areEqual(sbn.getTag(), "bs_fill") &&
							sbn.getId() == 0)
					{
						foundFillAlert = sbn;
						break;
					}
				}
				
				if (foundFillAlert != null)
				{
					Notification n = foundFillAlert.getNotification();
					long notifWhen = n.when;
					long postTime = foundFillAlert.getPostTime();
					
					// The alert is taken as ours if its when equals the expected value, or else if
					// it was posted no more than 2 s before start. Example: start 10,000 accepts
					// post times of 8,000 or later and keeps polling until the clock reaches
					// 13,000.
					if ((when != null && notifWhen == when) ||
							postTime >= start - 2000L)
					{
						// Example: expiry 15,000 with the clock at 11,000 gives a 4,000 ms
						// timeout; a clock at or past 15,000 cancels instead.
						long timeRemain = expiry - System.currentTimeMillis();
						if (timeRemain <= 0L)
						{
							manager.cancel("bs_fill", 0);
							return;
						}
						
						if (VERSION.SDK_INT >= 26)
						{
							// recoverBuilder rebuilds from the posted notification so its content
							// is kept; setOnlyAlertOnce keeps the re-post from alerting the user
							// again.
							Notification.Builder builder = Notification.Builder.recoverBuilder(context, n)
									.setTimeoutAfter(timeRemain)
									.setOnlyAlertOnce(true);
							
							Notification newNotif = builder.build();
							manager.notify("bs_fill", 0, newNotif);
						}
						
						long alarmWhen = foundFillAlert.getNotification().when;
						AlarmManager alarman = context.getSystemService(AlarmManager.class);
						if (alarman == null)
							return;
						
						// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a
						// later call replaces the "when" extra. set() with an equal PendingIntent
						// replaces the earlier alarm, so only the latest expiry stays armed. RTC
						// does not wake a sleeping device.
						alarman.set(AlarmManager.RTC,
								expiry,
								PendingIntent.getBroadcast(
										context,
										0,
										new Intent(context, FillAlertExpiredReceiver.class)
												.putExtra("when", alarmWhen),
										PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
						return;
					}
				}
				
				// Checked after each scan, so at least one scan runs even when the deadline has
				// already passed.
				if (System.currentTimeMillis() >= giveUpTime)
					return;
				
				Thread.sleep(200L);
			}
		}
	}
	
	public static void startForegroundServiceCompat(Context context, Intent intent)
	{
		context.startForegroundService(intent);
	}
	
	public static Notification.Builder newNotificationBuilder(Context context, String channelId)
	{
		return new Notification.Builder(context, channelId);
	}
	
	public static void clearSettingsText(Notification.Builder builder)
	{
		builder.setSettingsText(null);
	}
	
	public static Icon createAdaptiveIcon(Bitmap bitmap)
	{
		return Icon.createWithAdaptiveBitmap(bitmap);
	}
	
	public static void setTimeoutAfter2(Notification.Builder builder, long timeoutAfter)
	{
		builder.setTimeoutAfter(timeoutAfter);
	}
	
	public static void disableBadgeIcon(Notification.Builder builder)
	{
		builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
	}
	public static void setShortcutId(Notification.Builder builder, String shortcutId)
	{
		builder.setShortcutId(shortcutId);
	}
	public static void setColorized(Notification.Builder builder, boolean value)
	{
		builder.setColorized(value);
	}
	public static void setGroupAlertBehavior(Notification.Builder builder, int value)
	{
		builder.setGroupAlertBehavior(value);
	}
	public static void setAllowDataType(RemoteInput.Builder builder, String mimeType)
	{
		// True adds this MIME type to the data the remote input accepts; false would remove it.
		builder.setAllowDataType(mimeType, true);
	}
	
	public static boolean moveFile(File source, File target)
	{
		try {
			// REPLACE_EXISTING overwrites an existing target. Any IOException, including a missing
			// source, becomes false with no detail kept.
			Files.move(
					source.toPath(),
					target.toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException ex) {
			return false;
		}
	}
	
	public static Intent registerNotExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler scheduler)
	{
		// A null permission means senders need none. The Handler picks the thread onReceive runs
		// on. NOT_EXPORTED limits delivery to this app and the system. Returns the matching sticky
		// broadcast or null.
		return context.registerReceiver(receiver, filter,
				null,
				scheduler,
				Context.RECEIVER_NOT_EXPORTED);
	}
	
	public static Intent registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler scheduler)
	{
		// Same as above, except EXPORTED lets other apps deliver to this receiver.
		return context.registerReceiver(receiver, filter,
				null,
				scheduler,
				Context.RECEIVER_EXPORTED);
	}
	
	/** Sets the capture request flag from the capture mode when the HDR+ quirk is present. */
	public static final void applyHdrPlusCaptureMode(CaptureRequestBuilder builder, CameraOptions options) {
		// A direct field reference, so options set here land in the builder's own options and show
		// up in the request it later builds.
		CaptureOptionsBuilder optionsBuilder = builder.optionsBuilder;
		
		// With the quirk absent, or no capture mode in the options, the request is left untouched.
		if (QuirkRegistry.getInstance().getQuirk(ImageCapturePixelHDRPlusQuirk.class) != null)
		{
			OptionKey captureModeKey = CameraOptions.CAPTURE_MODE;
			if (options.containsOption(captureModeKey))
			{
				int captureMode = (Integer) options.retrieveOption(
						captureModeKey);
				// Mode 0 turns zero-shutter-lag on and mode 1 turns it off; any other mode leaves
				// CONTROL_ENABLE_ZSL unset.
				if (captureMode == 0) {
					CaptureRequest.Key key = CaptureRequest.CONTROL_ENABLE_ZSL;
					optionsBuilder.setOption(
							CaptureKeyOption.fromKey(key),
							Boolean.TRUE);
				} else if (captureMode == 1) {
					CaptureRequest.Key key = CaptureRequest.CONTROL_ENABLE_ZSL;
					optionsBuilder.setOption(
							CaptureKeyOption.fromKey(key),
							Boolean.FALSE);
				}
			}
		}
	}
	
	
	public static void setIconTintList(MenuItem item, ColorStateList iconTintList)
	{
		item.setIconTintList(iconTintList);
	}
	
	public static void setTooltipText(MenuItem item, CharSequence tooltipText)
	{
		item.setTooltipText(tooltipText);
	}
	
	
	public static void setContentDescription(MenuItem item, CharSequence contentDescription)
	{
		item.setContentDescription(contentDescription);
	}
	
	public static void setAlphabeticShortcut(MenuItem item, char alphaChar, int alphaModifiers)
	{
		item.setAlphabeticShortcut(alphaChar, alphaModifiers);
	}
	
	public static void setNumericShortcut(MenuItem item, char numericChar, int numericModifiers)
	{
		item.setNumericShortcut(numericChar, numericModifiers);
	}
	
	public static void setIconTintMode(MenuItem item, PorterDuff.Mode iconTintMode)
	{
		item.setIconTintMode(iconTintMode);
	}
	
	public static final void dispatchCaptureQueueEmpty(
			CameraCaptureSession cameraCaptureSession,
			CaptureCallbackList set)
	{
		// getClass() on each argument throws NullPointerException on null before any callback
		// runs.
		cameraCaptureSession.getClass();
		set.getClass();
		
		// An exception from one callback stops the loop, so callbacks after it miss the event.
		for (CameraCaptureSession.StateCallback stateCallback : set.stateCallbacks)
		{
			stateCallback.onCaptureQueueEmpty(cameraCaptureSession);
		}
	}
	
}
