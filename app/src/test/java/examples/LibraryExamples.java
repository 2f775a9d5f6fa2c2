package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alipay.security.mobile.module.client.SecurityClientProvider;
import com.alipay.security.mobile.module.client.impl.SecurityClient;
import com.alipay.security.mobile.module.client.model.DeviceReportParams;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUISongListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUISongListManagerImpl;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineJni;
import com.welnefen.ads.internals.scene.SceneAdService;
import com.welnefen.ads.internals.sdkbridge.AdSpaceConfig;
import com.welnefen.ads.internals.service.ServiceContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The README's examples of the library parts (build/examples.sh runs them): each calls its part as its caller would,
 * under Robolectric, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExamples {

    /** The Alipay device-security client: a device report, the app-list query and a log, with no gateway here. */
    @Test
    public void securityClient() {
        SecurityClient client = SecurityClientProvider.getClient(RuntimeEnvironment.getApplication());
        DeviceReportParams params = new DeviceReportParams();
        params.os = "android";
        params.apdid = "apdid-1";
        System.out.println("security client: device report " + client.reportDeviceData(params)
                + ", app list " + client.queryAppList("android", "user-1", "token-1", "apdid-1")
                + ", log sent " + client.submitLog("app started"));
    }

    /** The TUIKit song list: two songs requested, the second moved up and played. */
    @Test
    public void songList() {
        TUISongListManager songs = new TUISongListManagerImpl(new TUIRoomEngineJni(), 0);
        songs.addSong(Arrays.asList(song("s1", "Blue Sky"), song("s2", "Night Drive")), null);
        songs.setNextSong("s2", null);
        songs.playNextSong(null);
        songs.getWaitingList(null, 20, print("waiting"));
        songs.getPlayedList(null, 20, print("played"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scene module's ad-scene service: an ad space shown on an activity, then removed. */
    @Test
    public void adScene() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SceneAdService ads = (SceneAdService) new ServiceContext(activity).getService(SceneAdService.class);
        AdSpaceConfig banner = new AdSpaceConfig();
        banner.adSpaceId = "home_banner";
        ads.addAdSpace(banner);
        ads.showAdSpace("home_banner");
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 100 && decor.findViewWithTag("home_banner") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("ad scene: home_banner shows in scene " + decor.findViewWithTag("home_banner").getContentDescription());
        ads.removeAdSpace("home_banner");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ad scene: home_banner removed, on screen " + (decor.findViewWithTag("home_banner") != null));
    }

    private static TUISongListManager.SongInfo song(String id, String name) {
        TUISongListManager.SongInfo song = new TUISongListManager.SongInfo();
        song.songId = id;
        song.songName = name;
        return song;
    }

    private static TUISongListManager.SongListCallback print(String list) {
        return new TUISongListManager.SongListCallback() {
            @Override
            public void onSuccess(TUISongListManager.SongListResult result) {
                StringBuilder names = new StringBuilder();
                for (TUISongListManager.SongInfo s : result.songList) names.append(names.length() == 0 ? "" : ", ").append(s.songName);
                System.out.println("song list: " + list + " " + result.totalCount + " [" + names + "]");
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                System.out.println("song list: " + list + " failed: " + message);
            }
        };
    }
}
