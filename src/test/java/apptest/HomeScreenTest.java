package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import magic.video.maker.magicvideomaker.R;
import magic.video.maker.magicvideomaker.magiDrawerActivity;
import magic.video.maker.magicvideomaker.magiHomeFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The drawer's home shows the server's categories and trending templates. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /** Served order: Love 3, Birthday 1, Festival 4, Daily News 2, Friendship 5, Funny 6 (cate_sequance). */
    static final List<String> CATEGORIES = Arrays.asList("Birthday", "Love", "Festival", "Friendship", "Funny");
    /** Served order 201..206 with is_new 0,1,1,0,1,0: new ones first, server order kept within each group. */
    static final List<String> TRENDING = Arrays.asList(
            "Happy Birthday Cake", "Diwali Lights", "Smile Please", "Love Heart", "Best Friends", "Rose Day");

    /**
     * Replaces the network info the app's ConnectivityManager reports, as connected or
     * disconnected Wi-Fi. The setting holds until the next call, so a test that goes offline stays
     * offline unless it calls this again.
     */
    static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    static magiHomeFragment home(magiDrawerActivity drawer) {
        // Returns null while flContent holds no fragment, as it does behind the offline dialog.
        // Any other fragment there throws ClassCastException.
        return (magiHomeFragment) drawer.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** Waits for both lists and returns the rows of one, in adapter order. */
    static List<View> rows(magiDrawerActivity drawer, int list) {
        magiHomeFragment home = home(drawer);
        // The lists count as loaded only when three things hold: an adapter is set, the loader is
        // GONE and no refresh is running. Waiting for the adapter alone could read a list that is
        // about to be replaced.
        assertTrue("lists loaded", TestSupport.waitFor(() -> home.trendingRecycler.getAdapter() != null
                && home.loader.getVisibility() == View.GONE && !home.refreshLayout.isRefreshing(), 10000));
        TestSupport.waitFor(() -> false, 300); // the second load (onResume) lands too
        // findViewHolderForAdapterPosition gives null for rows that were never laid out, so
        // without this layout pass the loop below fails with a NullPointerException.
        TestSupport.layOut(drawer);
        RecyclerView rv = drawer.findViewById(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rows.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    static List<String> texts(List<View> rows, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows) out.add(((TextView) row.findViewById(id)).getText().toString());
        return out;
    }

    @Test
    public void homeShowsCategoriesAndTrendingInCodeOrder() throws Exception {
        TestSupport.setUpDevice();
        magiDrawerActivity drawer = TestSupport.launch();
        // Expected order is cate_sequance ascending (1, 3, 4, 5, 6). Daily News (2) is not
        // expected among the rows.
        assertEquals(CATEGORIES, texts(rows(drawer, R.id.rvCategory), R.id.txtCategory));
        List<View> trending = rows(drawer, R.id.rvTrending);
        assertEquals(TRENDING, texts(trending, R.id.txtName));
        // Only the three is_new=1 items (202, 203, 205) sort to positions 0 to 2, so exactly those
        // rows show txtNew.
        for (int i = 0; i < trending.size(); i++) {
            assertEquals(TRENDING.get(i), i < 3, trending.get(i).findViewById(R.id.txtNew).getVisibility() == View.VISIBLE);
        }
        assertEquals(View.VISIBLE, trending.get(1).findViewById(R.id.txtHot).getVisibility()); // Diwali Lights is hot
        assertEquals(View.GONE, trending.get(0).findViewById(R.id.txtHot).getVisibility());
    }

    /** Offline the drawer shows its network dialog instead of home; retry once online loads home. */
    @Test
    public void offlineShowsNetworkDialogAndRetryLoadsHome() throws Exception {
        TestSupport.setUpDevice();
        network(false);
        magiDrawerActivity drawer = TestSupport.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog returns the network dialog only because launch shows no other alert
        // before it.
        assertTrue(dialog.isShowing());
        assertNull(home(drawer));
        TextView retry = dialog.findViewById(R.id.txtRetry);
        retry.performClick(); // still offline: stays
        assertTrue(dialog.isShowing());

        network(true);
        retry.performClick();
        // The condition never holds, so this is a fixed 100 ms wait for the dismissal to run.
        TestSupport.waitFor(() -> false, 100);
        assertTrue(!dialog.isShowing());
        assertEquals(CATEGORIES, texts(rows(drawer, R.id.rvCategory), R.id.txtCategory));
    }

    /** Pull-to-refresh reloads both lists and stops the spinner; offline it only warns. */
    @Test
    public void pullToRefreshReloadsOnlineAndWarnsOffline() throws Exception {
        TestSupport.setUpDevice();
        magiDrawerActivity drawer = TestSupport.launch();
        rows(drawer, R.id.rvTrending);
        magiHomeFragment home = home(drawer);
        // trendingAdapter is static, so the instance is captured here to prove that a refresh
        // builds a new adapter.
        RecyclerView.Adapter<?> before = magiHomeFragment.trendingAdapter;

        pull(home.refreshLayout);
        assertEquals(TRENDING, texts(rows(drawer, R.id.rvTrending), R.id.txtName));
        assertNotSame(before, magiHomeFragment.trendingAdapter);

        network(false);
        // Offline, the same adapter instance must stay, which shows the pull reloaded nothing.
        RecyclerView.Adapter<?> shown = magiHomeFragment.trendingAdapter;
        pull(home.refreshLayout);
        TestSupport.waitFor(() -> false, 300);
        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown == magiHomeFragment.trendingAdapter);
    }

    /** What the widget does when the user pulls far enough: spinner on, then the app's listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // The spinner is switched on first, so rows() can only pass after the listener's reload
        // has switched it off again.
        layout.setRefreshing(true);
        // The widget has no public way to fire its listener, so the private field is read by name.
        // If the library renames it, this throws NoSuchFieldException.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }
}
