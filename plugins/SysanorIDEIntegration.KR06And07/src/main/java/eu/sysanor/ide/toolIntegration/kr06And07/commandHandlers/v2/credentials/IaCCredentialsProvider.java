package eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.v2.credentials;

import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.apache.http.HttpHeaders;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicHeader;

/**
 * HTTP clients for the IaC scan runner (v2), which answers only requests with basic auth.
 */
public class IaCCredentialsProvider {

	/**
	 * A client that sends the KR06_07.user and KR06_07.password preferences as basic auth with
	 * every request.
	 */
	public static HttpClient getHttpClientWithUsernameAndPassAuth() {
		// Read on every call, so a changed preference applies to the next client.
		String user = ToolCustomizationUtils.getPreference(IaCCredentialsProvider.class, "KR06_07.user");
		String password = ToolCustomizationUtils.getPreference(IaCCredentialsProvider.class, "KR06_07.password");
		// User "u" and password "p" give "u:p", which is sent as "Basic dTpw". A colon inside the
		// user would be read as the separator.
		String token = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		// Default headers go with every request this client sends.
		return HttpClientBuilder.create().setDefaultHeaders(List.of(new BasicHeader(HttpHeaders.AUTHORIZATION, "Basic " + token))).build();
	}
}
