/*
 * Installs a Picasso singleton that downloads through OkHttp with a wrapped TLS socket factory,
 * only on devices below API 21, while newer devices keep Picasso's default setup.
 */
package pelretia.disney.com.shdr;

import android.content.Context;
import android.os.Build;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import javax.net.ssl.SSLContext;

public class PicassoManager {
    public static void init(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            // On pre-Lollipop devices, download images through a custom SSL socket factory
            OkHttpClient okHttpClient = new OkHttpClient();
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null arguments select the platform's default key managers, trust managers and
                // random source.
                sslContext.init(null, null, null);
                okHttpClient.setSslSocketFactory(
                        new PicassoSslSocketFactory(sslContext.getSocketFactory()));
            } catch (Exception exception) {
                // On failure the client keeps its default socket factory, and the singleton is
                // still installed.
                exception.printStackTrace();
            }
            Picasso.Builder builder = new Picasso.Builder(context);
            builder.downloader(new OkHttpDownloader(okHttpClient));
            Picasso.setSingletonInstance(builder.build());
        }
    }
}
