/*
 * Robolectric tests for AndroidWebView, which places one WebView in a shared WebViewLayout
 * container over the activity content and reports page events to Unity under the name passed to
 * create. A custom WebView shadow records POSTs and throws when goBack or reload run off the main
 * thread, so the tests can prove that calls from another thread are posted to the UI thread. Each
 * test starts from a fresh wrapper created on a set-up GalneniaGameActivity.
 */
package com.galnenia.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.galnenia.plugin.GalneniaGameActivity;
import com.lorberen.toramquick.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidWebViewTest.PostRecordingWebView.class)
public class AndroidWebViewTest {
	/** Robolectric's WebView keeps no record of a POST, nor refuses other threads as Android does: this one does. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * Set by postUrl and read through Shadow.extract after postURL.
		 */
		String postedUrl;
		byte[] postedData;

		@Implementation
		protected void goBack() {
			checkThread();
			super.goBack();
		}

		@Implementation
		protected void reload() {
			checkThread();
			super.reload();
		}

		private static void checkThread() {
			if (Looper.myLooper() != Looper.getMainLooper()) throw new RuntimeException("WebView called off the UI thread");
		}

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			postedData = postData;
		}
	}

	private AndroidWebView web;

	@Before
	public void createOnUnityActivity() {
		Robolectric.setupActivity(GalneniaGameActivity.class);
		web = new AndroidWebView();
		// Navigation calls made before create, while no WebView exists, must not throw.
		web.goBackPage();
		web.goForwardPage();
		web.reloadPage();
		// Web becomes the prefix of every Unity message this view sends.
		web.create("Web");
	}

	@Test
	public void createPutsAHiddenWebViewOverTheActivityThatRectAndVisibilityMove() {
		FrameLayout container = WebViewLayout.getInstance().container;
		assertSame(container, web.webView.getParent());
		// The shared container sits directly inside the activity's content view, and a new WebView
		// starts hidden.
		assertEquals(android.R.id.content, ((View) container.getParent()).getId());
		assertEquals(View.GONE, web.webView.getVisibility());

		web.setRect(10, 20, 300, 200);
		// setRect takes x, y, width and height, with x and y becoming the left and top margins:
		// (10, 20, 300, 200) gives margins 10 and 20 and a size of 300 by 200.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web.webView.getLayoutParams();
		assertEquals(List.of(10, 20, 300, 200), List.of(params.leftMargin, params.topMargin, params.width, params.height));
		web.setVisibility(true);
		assertEquals(View.VISIBLE, web.webView.getVisibility());
		web.setVisibility(false);
		assertEquals(View.GONE, web.webView.getVisibility());
	}

	@Test
	public void loadsAndNavigatesInTheWebView() throws InterruptedException {
		web.loadURL("https://example.com/a");
		assertEquals("https://example.com/a", shadowOf(web.webView).getLastLoadedUrl());
		web.loadData("<p>hi</p>", "text/html", "utf-8");
		// loadData goes through loadDataWithBaseURL, which is where the shadow records it.
		assertEquals("<p>hi</p>", shadowOf(web.webView).getLastLoadDataWithBaseURL().data);
		byte[] form = {1, 2};
		web.postURL("https://example.com/post", form);
		PostRecordingWebView posted = Shadow.extract(web.webView);
		assertEquals("https://example.com/post", posted.postedUrl);
		// assertSame shows that the form bytes reach postUrl as the same array.
		assertSame(form, posted.postedData);

		shadowOf(web.webView).setCanGoBack(true);
		// Called from a non-main thread, goBack and reload would throw in the shadow unless posted
		// to the main looper. Joining and then idling runs them there, once each.
		Thread unity = new Thread(() -> {
			web.goBackPage();
			web.reloadPage();
		});
		unity.start();
		unity.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
		assertEquals(1, shadowOf(web.webView).getReloadInvocations());
	}

	@Test
	public void addedSchemesGoToUnityAndPageEventsAreSent() {
		WebView view = web.webView;
		// The client is read before addSchema, so the scheme set is consulted for each URL and is
		// not fixed when the client is installed.
		WebViewClient client = shadowOf(view).getWebViewClient();
		web.addSchema("game");
		// A URL with an added scheme returns true, so the WebView does not load it, and the URL is
		// sent to Unity. Once the scheme is removed, the same check returns false and sends
		// nothing.
		assertTrue(client.shouldOverrideUrlLoading(view, "game://buy?id=1"));
		web.removeSchema("game");
		assertFalse(client.shouldOverrideUrlLoading(view, "game://buy?id=2"));

		client.onPageStarted(view, "https://example.com", null);
		client.onPageFinished(view, "https://example.com");
		client.onReceivedError(view, -2, "lookup", "https://example.com");
		// Page start, finish and error each send a message with empty parentheses; the error code
		// and description are not passed on.
		assertEquals(List.of("Web.OnShouldOverrideLoading(game://buy?id=1)", "Web.OnPageStarted()",
				"Web.OnPageFinished()", "Web.OnReceivedError()"), MainActivityTest.logs("UnityPlayer"));
	}

	@Test
	public void destroyRemovesAndDestroysTheWebView() {
		WebView view = web.webView;
		web.destroy();
		// From the main thread, destroy takes effect at once: the field is null, and the view is
		// detached and destroyed.
		assertNull(web.webView);
		assertNull(view.getParent());
		assertTrue(shadowOf(view).wasDestroyCalled());
		// With the WebView gone, reloadPage must do nothing and not throw.
		web.reloadPage();
	}
}
