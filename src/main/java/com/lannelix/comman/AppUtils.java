/*
 * Static helpers used across the app: converting a UTC timestamp to local time, a modal HTML
 * message dialog that can finish its activity, hiding the keyboard, email and emptiness checks, a
 * Wi‑Fi and mobile connectivity probe, and day-level checks of date strings against today. The
 * methods keep no state; the three public static strings are global values any caller can read or
 * overwrite.
 */
package com.lannelix.comman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.lannelix.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	public static String gcmRegistrationId = "";
	public static String gcmSenderId;
	public static String lastText = "";
	/**
	 * Input layout for convertUTCDateTimeToLocal; changing it changes which strings that method
	 * accepts.
	 */
	static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Parses dateTime as UTC using dateTimeFormat, then prints the same instant in the device's
	 * default zone as day-month-year with a 12-hour clock. On a device at UTC+05:30, an input time
	 * of 20:15:00 prints as 1:45 AM on the following day. Returns null when the text does not
	 * parse.
	 */
	public static String convertUTCDateTimeToLocal(String dateTime) {
		String ret = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

			TimeZone timeZoneInsta = Calendar.getInstance().getTimeZone();

			SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy h:mm a");
			sdf2.setTimeZone(timeZoneInsta);
			ret = sdf2.format(sdf.parse(dateTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Nothing is shown when the trimmed message has fewer than two characters, or once the
	 * activity is finishing. The message is rendered as HTML and scrolls inside the dialog. cont
	 * is cast to Activity, so it must be one. A null message throws on trim().
	 */
	public static void displayDialog(String tag, String DialogMessage, Context cont, boolean isFinish) {
		if (DialogMessage.trim().length() > 1) {
			Dialog alertDialog = new Dialog(cont, R.style.TransparantBlackDialog);

			LayoutInflater li = LayoutInflater.from(cont);
			View dialogView = li.inflate(R.layout.alert_dialog, null);

			alertDialog.setContentView(dialogView);
			// Back presses and outside taps are ignored, so the OK button is the only way to close
			// it; with isFinish true that button also finishes cont.
			alertDialog.setCancelable(false);

			TextView titleTextView = (TextView) dialogView.findViewById(R.id.alert_dialog_tv_tital);
			TextView messageTextView = (TextView) dialogView.findViewById(R.id.alert_dialog_tv_messahg);
			Button cancelButton = (Button) dialogView.findViewById(R.id.alert_dialog_btn_ok);
			titleTextView.setText(tag);
			messageTextView.setText(Html.fromHtml(DialogMessage));
			messageTextView.setMovementMethod(new ScrollingMovementMethod());
			cancelButton.setOnClickListener(new DialogDismissListener(alertDialog, isFinish, cont));

			// Checked after the views are built, so for a finishing activity the dialog is built
			// but never shown.
			if (((Activity) cont).isFinishing() || alertDialog.isShowing())
				return;
			alertDialog.show();
		}
	}

	public static void hideSoftKeyboard(final Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Acts only when the input method is active and some view holds focus, because the hide
		// call needs the focused view's window token.
		if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * matches() needs the whole string to fit: a local part, one @, a domain, then a final dot and
	 * two to four letters. Five or more letters after the last dot fails.
	 */
	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Checks only the mobile and Wi‑Fi network types. It returns false for a null context or a
	 * missing service, and false when neither type is available; otherwise it returns true if
	 * either type is connected or still connecting.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		if (ctx == null) return false;
		boolean connected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) return connected;
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		boolean mobileAvailable = false;
		if (mobileInfo != null) mobileAvailable = mobileInfo.isAvailable();

		boolean wifiAvailable = false;
		if (wifiInfo != null) wifiAvailable = wifiInfo.isAvailable();

		boolean mobileConnected = false;
		if (mobileInfo != null) mobileConnected = mobileInfo.isConnectedOrConnecting();

		boolean wifiConnected = false;
		if (wifiInfo != null) wifiConnected = wifiInfo.isConnectedOrConnecting();

		if (!wifiAvailable && !mobileAvailable) return false;
		if ((mobileConnected || wifiConnected)) connected = true;

		return connected;
	}

	/**
	 * True when value has at least one non-whitespace character; a whitespace-only string gives
	 * false, and null throws on trim().
	 */
	public static boolean isNotEmpty(String value) {
		boolean flag = true;

		if (value.trim().toString().length() <= 0) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Compares calendar days only, because the pattern's time part is fixed text, so both today
	 * and the inputs parse to midnight. The four branches together mean fromDate is on or before
	 * today and toDate is on or after today. From yesterday to tomorrow gives true; from tomorrow
	 * gives false. Text that fails to parse leaves the result false.
	 */
	public static Boolean isValidDateBoth(String fromDate, String toDate) {
		boolean flag = false;
		try

		{
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
			String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

			if (sdf.parse(fromDate).equals(sdf.parse(currentDateandTime)) && sdf.parse(toDate).equals(sdf.parse(currentDateandTime))) {
				flag = true;
			} else if (sdf.parse(fromDate).before(sdf.parse(currentDateandTime)) && sdf.parse(toDate).after(sdf.parse(currentDateandTime))) {
				flag = true;
			} else if (sdf.parse(fromDate).before(sdf.parse(currentDateandTime)) && sdf.parse(toDate).equals(sdf.parse(currentDateandTime))) {
				flag = true;
			} else if (sdf.parse(fromDate).equals(sdf.parse(currentDateandTime)) && sdf.parse(toDate).after(sdf.parse(currentDateandTime))) {
				flag = true;
			} else {
				flag = false;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * True when fromDate is today or earlier, using the same day-level comparison; unparseable
	 * text gives false.
	 */
	public static Boolean isValidForFromDateBoth(String fromDate) {
		boolean flag = false;
		try

		{
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
			String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

			if (sdf.parse(fromDate).equals(sdf.parse(currentDateandTime))) {
				flag = true;
			} else if (sdf.parse(fromDate).before(sdf.parse(currentDateandTime))) {
				flag = true;
			} else {
				flag = false;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * True when toDate is today or later; unparseable text gives false.
	 */
	public static Boolean isValidForToDateBoth(String toDate) {
		boolean flag = false;
		try

		{
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
			String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

			if (sdf.parse(toDate).equals(sdf.parse(currentDateandTime))) {
				flag = true;
			} else if (sdf.parse(toDate).after(sdf.parse(currentDateandTime))) {
				flag = true;
			} else {
				flag = false;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}
}
