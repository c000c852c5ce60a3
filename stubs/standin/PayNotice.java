// Stand-in for the payment services' notice to the merchant's server (Alipay's and WeChat's, which can't be had):
// the PayTask and WXAPIFactory stand-ins send it when, and only when, they answer paid.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PayNotice {

	/** Posts the form to the URL (through the JVM's proxy settings, as the app's requests go) and waits for the answer. */
	public static void send(String url, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				// The answer's body is read but ignored and nothing is retried, unlike Alipay's
				// and WeChat's notices.
				in.readAllBytes();
			}
		} catch (IOException e) {
			throw new IllegalStateException("payment notice not delivered to " + url, e);
		}
	}
}
