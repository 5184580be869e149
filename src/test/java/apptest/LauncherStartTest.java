/*
 * Drives the app from its launcher intent, through the splash screen, into the drawer, and checks
 * that the home fragment fills the content frame. One test runs with the media permissions already
 * held and the other with them first denied and then granted. Each test starts from
 * TestSupport.setUpDevice. Each screen is then created from the intent its predecessor fired, via
 * TestSupport.start and nextStarted, so the chain of screens is the same one a user would see.
 */
package apptest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.fragment.app.Fragment;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;
import magic.video.maker.magicvideomaker.magiHomeFragment;
import magic.video.maker.magicvideomaker.magiSplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The program's start: launcher splash → drawer with the home fragment. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void launcherSplashOpensDrawerWithHome() throws Exception {
        Application app = TestSupport.setUpDevice();
        // The package manager's launch intent must resolve to the splash screen, so the test also
        // checks the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(magiSplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = TestSupport.start(launch);
        // A one-slot array lets the lambda below keep the intent it finds, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // The splash gets up to 45 s to fire its next intent; the assignment inside the condition
        // stores the non-null intent for the checks that follow.
        assertTrue(TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(splash)) != null, 45000));
        assertEquals(magiDrawerActivity.class.getName(), next[0].getComponent().getClassName());
        // The splash must finish itself when it hands over, so Back from the drawer cannot return
        // to it.
        assertTrue(splash.isFinishing());
        magiDrawerActivity drawer = TestSupport.start(next[0]);
        // Home must be attached, added and have a view in flContent; a fragment merely created but
        // not committed would fail the combined check.
        Fragment home = drawer.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(home instanceof magiHomeFragment && home.isAdded() && home.getView() != null);
    }

    /** Without the media permissions the drawer asks for them (code 200) and shows home once granted. */
    @Test
    public void drawerAsksForMediaPermissionsBeforeHome() throws Exception {
        Application app = TestSupport.setUpDevice();
        // Denying the permissions before launch makes the drawer take its request path instead of
        // showing home straight away.
        shadowOf(app).denyPermissions(TestSupport.USER_PERMISSIONS);
        magiDrawerActivity drawer = TestSupport.launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(drawer).getLastRequestedPermission();
        assertEquals(200, asked.requestCode);
        assertArrayEquals(drawer.mediaPermissions, asked.requestedPermissions);
        // While the request is pending, nothing is placed in flContent.
        assertNull(drawer.getSupportFragmentManager().findFragmentById(R.id.flContent));

        shadowOf(app).grantPermissions(TestSupport.USER_PERMISSIONS);
        // The grant array lines up with requestedPermissions, one PERMISSION_GRANTED per entry,
        // three in all here.
        drawer.onRequestPermissionsResult(200, asked.requestedPermissions, new int[] {
            PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A condition that never holds makes the wait use its whole 100 ms, giving the drawer time
        // to commit the home fragment before the check.
        TestSupport.waitFor(() -> false, 100);
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof magiHomeFragment);
    }
}
