/*
 * Tests the gift-code dialog on the home screen against a local game server: a listed code pays
 * once, a repeated or unknown code is refused, an unreachable server reports an internet failure
 * and a blank code is ignored.
 */
package com.velribex.vids1word;

import static com.velribex.vids1word.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.velribex.vids1word.ulti.SharePreferences;

import gameserver.GameServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GiftCodeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private GameServer server;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		// The permission and a fixed device id let the app read an id to send with each code.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(context().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		writeDataFile(1);
		home = startApp();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void aListedCodeGivesItsCoinsOnce() throws Exception {
		server = startServer(folder.newFolder(), Collections.singletonMap("GIFT50", 50));
		AlertDialog alert = enterCode("GIFT50");
		assertEquals(home.getString(R.string.text_congratulations), shadowOf(alert).getTitle().toString());
		assertEquals("You got 50 coins!", shadowOf(alert).getMessage().toString());
		// 150 is the 100 starting coins plus the code's 50.
		assertEquals(150, SharePreferences.getCoins(context()));

		// The same device sending the same code again is refused, and the coins stay at 150.
		assertEquals(home.getString(R.string.code_used), shadowOf(enterCode("GIFT50")).getMessage().toString());
		assertEquals(home.getString(R.string.code_not_found), shadowOf(enterCode("NOSUCH")).getMessage().toString());
		assertEquals(150, SharePreferences.getCoins(context()));
	}

	@Test
	public void stoppedServerSaysInternetFail() {
		// No server is started in this test, so the request cannot connect.
		assertEquals(home.getString(R.string.Internet_fail), shadowOf(enterCode("GIFT50")).getMessage().toString());
	}

	@Test
	public void emptyCodeDoesNothing() {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Dialog dialog = openCodeDialog("  ");
		dialog.findViewById(R.id.btn_ok).performClick();
		idle();
		// A code of spaces leaves the dialog open and shows no alert, so the latest alert is still
		// the one from before.
		assertTrue(dialog.isShowing());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	private Dialog openCodeDialog(String code) {
		home.findViewById(R.id.btn_enter_code).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txt_code)).setText(code);
		return dialog;
	}

	/**
	 * Idling runs what was posted to the main thread, so the alert answering the code has been
	 * shown.
	 */
	private AlertDialog enterCode(String code) {
		openCodeDialog(code).findViewById(R.id.btn_ok).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
