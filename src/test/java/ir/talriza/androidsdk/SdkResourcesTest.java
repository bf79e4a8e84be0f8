/*
 * Checks that the SDK's resources resolve through the ids its R declares. An attribute built from
 * R.attr.token must reach AdadBannerAd's token, every NotificationIcon's drawable must load, and
 * six player icons must decode to bitmaps. The NATIVE graphics mode makes BitmapFactory produce
 * real pixels to compare.
 */
package ir.talriza.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import ir.talriza.androidsdk.push_notification.NotificationIcon;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The SDK's resources under the fixed ids of its hand-written R.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bannerGetsTheTokenOfItsLayout() {
        // The attributes a layout gives the view, compiled against the app's resources.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.token, "container-7").build();

        assertEquals("container-7", new AdadBannerAd(context, attrs).getAdContainerToken());
    }

    @Test
    public void iconsResolveByTheirFixedIds() {
        // getDrawable throws Resources.NotFoundException for an id with no resource; the icon's
        // name labels a null result.
        for (NotificationIcon icon : NotificationIcon.values())
            assertNotNull(icon.getName(), context.getDrawable(icon.getIconRes()));

        int[] player = {R.drawable.ic_adad_play_arrow_24px, R.drawable.ic_adad_pause_24px,
                R.drawable.ic_adad_volume_off_24px, R.drawable.ic_adad_volume_up_24px,
                R.drawable.ic_adad_skip_next_24px, R.drawable.ic_adad_clear_24px};
        // Colours are compared at pixel (24, 24) of each decoded icon; if two ids gave the same
        // image, or images alike at that point, the set would hold fewer than six and the test
        // fails.
        Set<Integer> colours = new HashSet<>();
        for (int id : player)
            colours.add(BitmapFactory.decodeResource(context.getResources(), id).getPixel(24, 24));
        assertEquals(player.length, colours.size());
    }
}
