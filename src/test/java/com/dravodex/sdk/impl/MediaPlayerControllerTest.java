/*
 * Checks that MediaPlayerController forwards each call to its PlayerEngine in order and with
 * unchanged arguments, using a recording dynamic proxy as the engine.
 */
package com.dravodex.sdk.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaPlayerControllerTest {
    @Test
    public void everyCallReachesEngine() throws Exception {
        List<List<Object>> calls = new ArrayList<>();
        PlayerEngine engine = (PlayerEngine) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PlayerEngine.class}, (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>(Arrays.asList(method.getName()));
                    // Methods without parameters get null args, so only the method name is
                    // recorded for them.
                    if (args != null) {
                        call.addAll(Arrays.asList(args));
                    }
                    calls.add(call);
                    // Returning null suits every engine method, since none of them returns a
                    // value.
                    return null;
                });
        // An empty temp file is enough because the proxy never reads it; it is opened read-only
        // and closed by try-with-resources.
        File media = File.createTempFile("media", ".bin");
        media.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(media, "r")) {
            MediaPlayerController controller = new MediaPlayerController(engine);
            controller.setDataSource(file, 16L);
            controller.prepare();
            controller.setLooping(true);
            controller.setPlaybackRange(100, 900);
            controller.start();
            controller.pause();
            controller.release();
            // Expected values are boxed like the proxy's args, 16L as Long, 100 and 900 as Integer
            // and true as Boolean, so equals matches.
            assertEquals(Arrays.asList(Arrays.asList("setDataSource", file, 16L), Arrays.asList("prepare"),
                    Arrays.asList("setLooping", true), Arrays.asList("setPlaybackRange", 100, 900),
                    Arrays.asList("start"), Arrays.asList("pause"), Arrays.asList("release")), calls);
        }
    }
}
