/*
 * Checks UploadUtil.uploadImage against the shared server. Each test passes a Kotlin callback,
 * which returns null as Unit from Java, then waits until it has been called. A successful upload
 * must hand back a URL whose path leads to the same bytes in the store's files. A missing file
 * must hand back an empty string.
 */
package com.eldara.carmaster.im.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldara.carmaster.TestLogin;
import com.eldara.carmaster.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

/** The Retrofit upload: a file goes to {upload}/v1/upload/image and the callback gets its URL; a failure gets "". */
@RunWith(RobolectricTestRunner.class)
public class UploadUtilTest {

    @Test
    public void uploadImageHandsBackTheStoredFilesUrl() throws Exception {
        Store store = TestServer.get().store();
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), bytes);
        AtomicReference<String> url = new AtomicReference<>();

        UploadUtil.INSTANCE.uploadImage(file.getPath(), u -> {
            url.set(u);
            return null;
        });
        TestLogin.await(() -> url.get() != null);

        // Only the path is compared, so the test does not depend on the host or port in the URL.
        String path = new URL(url.get()).getPath();
        assertTrue(url.get(), path.startsWith("/files/image/"));
        // The store is locked while read because server threads write to it.
        synchronized (store) {
            assertArrayEquals(bytes, store.files.get(path));
        }
    }

    @Test
    public void aFailedUploadHandsBackAnEmptyUrl() {
        TestServer.get();
        AtomicReference<String> url = new AtomicReference<>();

        UploadUtil.INSTANCE.uploadImage(new File("missing.jpg").getAbsolutePath(), u -> {
            url.set(u);
            return null;
        });
        TestLogin.await(() -> url.get() != null);

        assertEquals("", url.get());
    }
}
