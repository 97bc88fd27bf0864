/*
 * Checks the news list, a news item's detail and its image full screen against the test service.
 * Screens are reached by clicking through from the main screen, and each started intent is taken
 * with nextStarted and then launched, so the extras each screen passes on are checked too. Image
 * loads are awaited by the bitmap width, which tells a downloaded image from the 16-pixel
 * placeholder: news images are 40 pixels wide and the sponsor image 60.
 */
package com.zalvitra.futmobil;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvitra.futmobil.data.SQSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The news list, a news item and its image full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends TestHost {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Waits for the view to show a downloaded image of that width, the placeholder being 16 pixels wide. */
	private static void waitForImage(ImageView image, int width) throws Exception {
		// The instanceof test comes before the cast, so a drawable of another type only means not
		// yet loaded.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width);
	}

	/** The news list, opened from the main screen's recent news. */
	private static NewsActivity openNews() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		// The click starts the news list, and its intent is launched in turn.
		main.findViewById(R.id.lyRecentNews).performClick();
		return launch(NewsActivity.class, nextStarted());
	}

	@Test
	public void newsListShowsTheServiceNewsInOrderWithLongDescriptionsCut() throws Exception {
		NewsActivity activity = openNews();
		ListView list = activity.getListView();
		// The service has three news items, listed in its order.
		waitFor(() -> list.getCount() == 3);
		assertEquals(View.GONE, activity.findViewById(R.id.lyRecentNewsLoading).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lyNoNewsFound).getVisibility());
		String[] titles = { "Leones toman el liderato de la Liga Mayor", "Arranca el Torneo Juvenil", "Nueva cancha para la Copa Fútbol 7" };
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], text(list.getAdapter().getView(i, null, list), R.id.title));
		}
		View first = list.getAdapter().getView(0, null, list);
		// The first description is cut to 99 characters, starting with its first 34; the second is
		// short enough to show whole.
		assertEquals(99, text(first, R.id.desc).length());
		assertEquals("Con dos goles en el segundo tiempo", text(first, R.id.desc).substring(0, 34));
		assertEquals("11/12/2026", text(first, R.id.fecha));
		assertEquals("Dieciséis equipos Sub-17 buscan el título este fin de semana.", text(list.getAdapter().getView(1, null, list), R.id.desc));
		// Row images load on their own after the list is filled, so the test waits for the
		// 40-pixel download.
		waitForImage((ImageView) first.findViewById(R.id.imageNew), 40);
	}

	@Test
	public void newsListShowsNoNewsFoundOnAnError() throws Exception {
		service.stop();
		// Launched directly, with the service already stopped, so the only request fails.
		NewsActivity activity = launch(NewsActivity.class, new Intent());
		waitFor(() -> activity.findViewById(R.id.lyNoNewsFound).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.lyRecentNewsLoading).getVisibility());
		// On an error the list stays empty and the loading view is hidden.
		assertEquals(0, activity.getListView().getCount());
	}

	@Test
	public void tappedNewsOpensItsDetailAndItsImageFullScreen() throws Exception {
		// Downloaded settings give the detail its sponsor image
		SQSettings settings = new SQSettings(RuntimeEnvironment.getApplication());
		// Called on the test thread before any screen opens, so the sponsor image address is
		// already stored when the detail reads it.
		settings.DownloadData();
		settings.Close();

		NewsActivity news = openNews();
		ListView list = news.getListView();
		waitFor(() -> list.getCount() == 3);
		// The second row is clicked, so the detail shows news item 2.
		list.getAdapter().getView(1, null, list).performClick();
		Intent intent = nextStarted();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		NewsDetailActivity detail = launch(NewsDetailActivity.class, intent);
		View content = detail.getWindow().getDecorView();
		assertEquals("Arranca el Torneo Juvenil", text(content, R.id.tvTitle));
		assertEquals("10/12/2026", text(content, R.id.tvDate));
		assertEquals("Ana Reyes", text(content, R.id.tvAuthor));
		assertEquals("http://webservice.example/autores/areyes", text(content, R.id.tvAuthorURL));
		assertEquals("Dieciséis equipos Sub-17 buscan el título este fin de semana.", text(content, R.id.tvDescription));
		waitForImage((ImageView) detail.findViewById(R.id.imgNews), 40);
		// The sponsor image is 60 pixels wide, which tells it apart from the 40-pixel news image.
		waitForImage((ImageView) detail.findViewById(R.id.imgAdSponsor), 60);

		detail.findViewById(R.id.imgNews).performClick();
		intent = nextStarted();
		assertEquals(ImageFullscreenActivity.class.getName(), intent.getComponent().getClassName());
		// The full-screen screen gets the news item's image address in ImageURL and loads the same
		// 40-pixel image.
		assertEquals("http://webservice.example/images/news2.png", intent.getExtras().getString("ImageURL"));
		ImageFullscreenActivity fullscreen = launch(ImageFullscreenActivity.class, intent);
		waitForImage((ImageView) fullscreen.findViewById(R.id.imgFullScreen), 40);
	}
}
