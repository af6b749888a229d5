/*
 * Robolectric tests of launching the app through LoadingDataActivity. With a data file present,
 * launch extracts the videos and a .nomedia file and opens HomeActivity. With every level's videos
 * already present and no data file, it opens home without extracting. Without either, it shows
 * "Unzip error" and stays. The last test recreates the screen while its background job is held
 * back and checks that home opens only once.
 */
package com.velribex.vids1word;

import static com.velribex.vids1word.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velribex.vids1word.activity.HomeActivity;
import com.velribex.vids1word.activity.LoadingDataActivity;
import com.velribex.vids1word.ulti.AnswerUlti;
import com.velribex.vids1word.ulti.Ulti;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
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
		// Level 2's fourth video proves both levels written at 246 were extracted.
		assertTrue(videoOnPhone(2, 4).isFile());
		// .nomedia tells Android's media scanner to skip the folder, so the videos stay out of the
		// gallery.
		assertTrue(new File(Ulti.getResourcePath(context()), ".nomedia").isFile());
	}

	@Test
	public void opensHomeAtOnceWhenEveryLevelsVideosAreThere() throws Exception {
		// One level per answer, numbered 1 to n, so every level has its videos.
		int[] levels = new int[AnswerUlti.getAnswerArray(context()).size()];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = i + 1;
		}
		// No data file is written, and the missing-data test shows launch stops without one, so
		// reaching home proves extraction was skipped.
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

	@Test
	public void screenMadeAgainDuringTheUnzipOpensHomeOnce() throws Exception {
		writeDataFile(1);
		List<Runnable> tasks = new ArrayList<>();
		// AsyncTasks are queued in the list instead of running, so the unzip is still pending when
		// recreate runs.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ActivityController<LoadingDataActivity> launcher = Robolectric.buildActivity(LoadingDataActivity.class).setup();
		launcher.recreate();
		// Runs tasks in order until none are left, including any a task queues while it runs.
		while (!tasks.isEmpty()) {
			tasks.remove(0).run();
		}
		idle();
		assertEquals(HomeActivity.class.getName(), shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity removes the intent it returns, so null here shows that home was
		// started once, not once per screen instance.
		assertNull(shadowOf(launcher.get()).getNextStartedActivity());
	}
}
