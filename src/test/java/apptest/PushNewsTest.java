/*
 * Checks the app's push path under Robolectric in two tests, each starting from the Application
 * that TestSupport.setUpDevice returns. The first confirms the news topic subscription and that
 * the messaging-event action resolves to MyFirebaseMessagingService. It then checks that a
 * delivered message's notification title and body end up in that service's fields. The second
 * posts two notifications and confirms that NotificationCancelReceiver removes only the id carried
 * in its intent.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.video.lyricalvideo.magilyricalvideo.magifirebase.MyFirebaseMessagingService;
import com.video.lyricalvideo.magilyricalvideo.magifirebase.NotificationCancelReceiver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app subscribes to the news topic; a pushed message reaches its messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushNewsTest {
    @Test
    public void deliveredNewsMessageReachesTheService() throws Exception {
        Application app = TestSupport.setUpDevice();
        // Nothing in the test subscribes, so the subscription must already exist once device setup
        // returns.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("MagicalVideoStatusNews"));
        // FCM finds the app's service by the messaging filter of the manifest
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // get(0) throws if the query finds no service, and only the first match is compared.
        assertEquals(MyFirebaseMessagingService.class.getName(), found.get(0).serviceInfo.name);

        // The messaging library reads the gcm.n.title and gcm.n.body extras as the notification's
        // title and body, and "from" gives the topic path.
        Intent message = new Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("from", "/topics/MagicalVideoStatusNews")
                .putExtra("gcm.n.title", "New templates")
                .putExtra("gcm.n.body", "Diwali templates are here");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, message)
                .create().startCommand(0, 1).get();
        assertEquals("New templates", service.title);
        assertEquals("Diwali templates are here", service.body);
        // When the message carries no image, the expected value is the four-letter string, not a
        // null reference.
        assertEquals("null", service.imageUrl); // no image in the message
    }

    @Test
    public void cancelReceiverCancelsTheIdItIsSent() throws Exception {
        Application app = TestSupport.setUpDevice();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // A small icon is set because the platform rejects a notification posted without one.
        Notification n = new Notification.Builder(app, "news").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // Posting two ids lets the test tell a cancel of one id from a cancel of everything.
        nm.notify(7, n);
        nm.notify(8, n);
        app.sendBroadcast(new Intent(app, NotificationCancelReceiver.class).putExtra("notificationId", 7));
        // With a condition that never holds, waitFor only pauses for 50 ms, so the broadcast is
        // handled before the checks.
        TestSupport.waitFor(() -> false, 50);
        assertNull(shadowOf(nm).getNotification(7));
        assertNotNull(shadowOf(nm).getNotification(8));
    }
}
