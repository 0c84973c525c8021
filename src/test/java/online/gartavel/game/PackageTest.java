/*
 * Packages the app resources with aapt, then checks the reported package identity against
 * BuildConfig and every R field against the resource dump.
 */
package online.gartavel.game;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class PackageTest {
  @Test
  public void packagesIdentityAndEveryResource() throws Exception {
    // The && chain stops at the first failing aapt step, and merged stderr lands in out, which
    // becomes the failure message.
    Process p = new ProcessBuilder("sh", "-c", "aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ && aapt dump badging target/app.ap_ && aapt dump resources target/app.ap_").redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertTrue(out, p.waitFor() == 0 && out.contains("package: name='" + BuildConfig.APPLICATION_ID + "' versionCode='" + BuildConfig.VERSION_CODE + "' versionName='" + BuildConfig.VERSION_NAME + "'"));
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field f : type.getFields()) {
        // Resource names may contain dots that R fields show as underscores, so either character
        // is matched.
        assertTrue(f.getName(), out.matches("(?s).*:" + type.getSimpleName() + "/" + f.getName().replace("_", "[_.]") + ":.*"));
      }
    }
  }
}
