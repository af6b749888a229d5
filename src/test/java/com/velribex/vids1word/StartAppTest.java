package com.velribex.vids1word;

import static com.velribex.vids1word.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.velribex.vids1word.activity.HomeActivity;
import com.velribex.vids1word.activity.LoadingDataActivity;
import com.velribex.vids1word.ulti.AnswerUlti;
import com.velribex.vids1word.ulti.Ulti;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The launch job; also the README's start command, which prints the screen it reached. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void extractsTheLevelDataAndOpensHome() throws Exception {
		writeDataFile(1, 2);
		Activity screen = startApp();
		System.out.println("Reached: " + screen.getClass().getSimpleName());
		assertTrue(screen instanceof HomeActivity);
		assertTrue(videoOnPhone(2, 4).isFile());
		assertTrue(new File(Ulti.getResourcePath(context()), ".nomedia").isFile());
	}

	@Test
	public void opensHomeAtOnceWhenEveryLevelsVideosAreThere() throws Exception {
		int[] levels = new int[AnswerUlti.getAnswerArray(context()).size()];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = i + 1;
		}
		writeVideos(videoOnPhone(1, 1).getParentFile(), levels);
		assertTrue(startApp() instanceof HomeActivity);
	}

	@Test
	public void missingDataFileShowsUnzipErrorAndStays() {
		Activity screen = startApp();
		System.out.println("Reached: " + screen.getClass().getSimpleName());
		assertTrue(screen instanceof LoadingDataActivity);
		assertEquals("Unzip error", ShadowToast.getTextOfLatestToast());
	}
}
