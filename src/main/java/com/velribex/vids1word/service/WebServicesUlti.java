package com.velribex.vids1word.service;

import android.app.Activity;

import com.velribex.vids1word.R;
import com.velribex.vids1word.ulti.Ulti;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the code service of the game server.
 */
public class WebServicesUlti {
	// coins granted by the last accepted code
	public static int bonusCoins;

	/**
	 * Sends a gift code with the device id. Returns 0 when the server can't be reached, else its
	 * answer: 2 accepted (bonusCoins set), 3 no such code, 4 used by this device already.
	 */
	public static int enterCode(Activity context, String code) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					context.getString(R.string.code_link)).openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(("code=" + URLEncoder.encode(code, "UTF-8") + "&device="
					+ URLEncoder.encode(Ulti.getImei(context), "UTF-8")).getBytes("UTF-8"));
			out.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			// the answer is "<result> <coins>"
			String[] answer = reader.readLine().trim().split(" ");
			reader.close();
			int result = Integer.parseInt(answer[0]);
			if (result == 2) {
				bonusCoins = Integer.parseInt(answer[1]);
			}
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
