/*
 * Tests the invite poster screen, which loads three share images as thumbnails, draws a QR code
 * onto the chosen one and shares the poster as a PNG. Native graphics mode gives bitmaps real
 * pixels to test. near compares colours within RGB_565 rounding, and decodeQr reads a code back
 * with ZXing. The pixel helpers read the activity field, so openSignedIn or the test must set it
 * first. Holding the server's lock delays its answers, which lets a test act before images arrive.
 */
package com.pelbelia.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelbelia.TestSupport;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.activity.SharePrenticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePrenticeActivityTest {

    /** Colours of the served share images and of the check icon (stubs/server/img, res/mipmap). */
    private static final int[] SHARE_COLORS = {0xef6c00, 0x8e24aa, 0x00897b};
    private static final int CHECK_COLOR = 0xfdd835;
    /**
     * Every QR code read from a poster must decode to exactly this link.
     */
    private static final String SHARE_URL = "http://127.0.0.1:8666/h5/invite.html?code=AAA111&type=2";

    private StubServer server;
    /**
     * Set by openSignedIn or by the test itself; bitmap and centre read from it.
     */
    private SharePrenticeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    private void openSignedIn() throws Exception {
        TestSupport.signIn("13800000001", "123456");
        activity = Robolectric.buildActivity(SharePrenticeActivity.class).setup().get();
        // Waits for the poster and thumbnails 2 and 3; thumbnail 1 holds the check mark while it
        // is selected, so it is not waited on.
        TestSupport.waitFor(() -> bitmap(R.id.sle_image) != null && bitmap(R.id.image_share2) != null && bitmap(R.id.image_share3) != null);
    }

    private Bitmap bitmap(int id) {
        ImageView view = (ImageView) activity.findViewById(id);
        // Null until a BitmapDrawable is set, so waitFor can poll for a loaded image.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** The colour at the centre of the view's bitmap. */
    private int centre(int id) {
        Bitmap b = bitmap(id);
        // The mask drops alpha, leaving 0xRRGGBB.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xffffff;
    }

    /** True when the colours differ by less than the RGB_565 rounding in each channel. */
    private static boolean near(int a, int b) {
        // Shifts 0, 8 and 16 pick blue, green and red. A 5-bit channel steps by 8, so a gap over 8
        // means a different colour.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

    private static String decodeQr(Bitmap b, int x, int y, int size) throws Exception {
        int[] pixels = new int[size * size];
        // Copies a size by size square starting at x,y; a stride of size packs its rows tightly.
        b.getPixels(pixels, 0, size, x, y, size, size);
        // HybridBinarizer turns the pixels black and white for QRCodeReader; decode throws when no
        // code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)))).getText();
    }

    @Test
    public void posterShowsPickedImageWithQrAndIsShared() throws Exception {
        openSignedIn();
        Bitmap poster = bitmap(R.id.sle_image);
        // The first image is selected by default: the poster shows colour 0, and thumbnail 1 shows
        // the check.
        assertTrue(near(SHARE_COLORS[0], poster.getPixel(10, 10) & 0xffffff));
        assertTrue(near(CHECK_COLOR, centre(R.id.image_share1)));
        // The 200 px square at (80, 950) holds the 180 px code at (90, 960) with a 10 px margin on
        // each side.
        assertEquals(SHARE_URL, decodeQr(poster, 80, 950, 200));

        // Tapping thumbnail 3 selects it and puts the check mark on it.
        activity.findViewById(R.id.image_share3).performClick();
        assertTrue(near(CHECK_COLOR, centre(R.id.image_share3)));
        // Thumbnail 1 gets its own image back only after it reloads, so it is waited on.
        TestSupport.waitFor(() -> near(SHARE_COLORS[0], centre(R.id.image_share1)));
        // The poster is redrawn over image 3.
        assertTrue(near(SHARE_COLORS[2], bitmap(R.id.sle_image).getPixel(10, 10) & 0xffffff));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Sharing starts a chooser wrapping an ACTION_SEND whose stream is a content uri for the
        // saved poster.
        activity.findViewById(R.id.share_prentice_commit).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pelbelia.main.h5sdk.fileprovider", uri.getAuthority());
        // The provider's "cache" path is the cache folder.
        assertTrue(uri.getPath().startsWith("/cache/"));
        // substring(7) drops the 7 characters of "/cache/", leaving the file's path inside
        // getCacheDir().
        byte[] png = Files.readAllBytes(new File(activity.getCacheDir(), uri.getPath().substring(7)).toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The shared PNG keeps the poster's 600 px width and its QR code.
        assertEquals(600, shared.getWidth());
        assertTrue(near(SHARE_COLORS[2], shared.getPixel(10, 10) & 0xffffff));
        assertEquals(SHARE_URL, decodeQr(shared, 80, 950, 200));
    }

    @Test
    public void aTapBeforeTheThumbnailLoadsIsSkippedAndGlideLetsGoWhenTheScreenCloses() throws Exception {
        TestSupport.signIn("13800000001", "123456");
        ActivityController<SharePrenticeActivity> controller;
        // The server answers once it is let go.
        synchronized (server) {
            // The server cannot answer while the lock is held, so the screen is built and tapped
            // before any image arrives.
            controller = Robolectric.buildActivity(SharePrenticeActivity.class).setup();
            activity = controller.get();
            // This tap comes while thumbnail 2 has no image and is skipped, so the check stays on
            // thumbnail 1.
            activity.findViewById(R.id.image_share2).performClick();
        }
        TestSupport.waitFor(() -> bitmap(R.id.sle_image) != null && bitmap(R.id.image_share2) != null);
        assertTrue(near(CHECK_COLOR, centre(R.id.image_share1)));

        // firstImageTarget is private and read by reflection; once the screen is destroyed, its
        // Glide request is cleared.
        Target<?> target = ReflectionHelpers.getField(activity, "firstImageTarget");
        controller.pause().stop().destroy();
        assertNull(target.getRequest());

        // Closed before the server answers, the screen loads nothing.
        synchronized (server) {
            // Built and destroyed while the server still holds its answers, so they arrive only
            // after the screen is gone.
            Robolectric.buildActivity(SharePrenticeActivity.class).setup().pause().stop().destroy();
        }
        TestSupport.finishRequests();
    }

    @Test
    public void qrCodeSitsInsideTheLowerLeftOfThePoster() throws Exception {
        openSignedIn();
        Bitmap poster = bitmap(R.id.sle_image);
        // 600x1200 image: the 180px code starts at x = 600/6-10 = 90, y = 1200/10*8 = 960.
        assertTrue(near(SHARE_COLORS[0], poster.getPixel(89, 1000) & 0xffffff));
        assertTrue(near(SHARE_COLORS[0], poster.getPixel(150, 959) & 0xffffff));
        assertTrue(near(SHARE_COLORS[0], poster.getPixel(270, 1000) & 0xffffff));
        assertTrue(near(SHARE_COLORS[0], poster.getPixel(150, 1140) & 0xffffff));
        // The code's first and last pixels, (90, 960) and (269, 1139), are white.
        assertEquals(0xffffff, poster.getPixel(90, 960) & 0xffffff);
        assertEquals(0xffffff, poster.getPixel(269, 1139) & 0xffffff);
        // (100, 970) lies inside the code and is black.
        assertEquals(0, poster.getPixel(100, 970) & 0xffffff);
        // Decoding exactly the code's own square, with no margin, also works.
        assertEquals(SHARE_URL, decodeQr(poster, 90, 960, 180));
    }

    @Test
    public void signedOutGoesToSignIn() {
        // Built with nobody signed in: the screen starts sign-in and finishes itself.
        activity = Robolectric.buildActivity(SharePrenticeActivity.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
