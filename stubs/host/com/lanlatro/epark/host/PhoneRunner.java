// Test runner of the phone driver (part of stubs/host): Robolectric's runner that, before the app is created,
// points the app's server setting (system property epark.server) at a free port on this machine, where
// Phone starts the backend replacement; the phone's time zone is the city's (Asia/Shanghai).
package com.lanlatro.epark.host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.TimeZone;

public class PhoneRunner extends RobolectricTestRunner {
    public PhoneRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // 手机的时区：城市所在的北京时间
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        if (System.getProperty("epark.server") == null) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                System.setProperty("epark.server", "http://127.0.0.1:" + free.getLocalPort());
            } catch (IOException e) {
                throw new InitializationError(e);
            }
        }
    }
}
